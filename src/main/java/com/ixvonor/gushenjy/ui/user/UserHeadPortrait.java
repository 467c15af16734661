/*
 * Lets the user replace their avatar with a camera shot or a gallery image. A popup menu starts
 * the matching activity, and onActivityResult previews a 640×960 thumbnail, opens the progress
 * dialog and calls uploadFile. uploadFile compresses the image on a background executor and
 * uploads it through the media service. The upload listener passes the returned URL to
 * uploadUsericon, which stores it on the server, then in the saved User, and refreshes two other
 * screens. The progress dialog is closed only by a failed upload or by the server's answer to
 * uploadUsericon.
 */
package com.ixvonor.gushenjy.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.User;
import com.ixvonor.gushenjy.task.HttpMemberBasicDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;

/**
 * The popup is anchored to the view with id main, so the layout must contain it.
 */
@ContentView(R.layout.user_head_portrait_view)
public class UserHeadPortrait extends BaseActivity {
    public static final String TAG = "UserHeadPortrait";

    @ViewInject(R.id.title_back)
    ImageView title_back_one;// 标题左边按钮
    @ViewInject(R.id.title_name)
    TextView title_name_one;// 标题
    @ViewInject(R.id.title_meun)
    ImageView title_meun_one;// 标题右边按钮
    @ViewInject(R.id.head_portrait_img)
    ImageView head_portrait_img;// 头像

    /**
     * Camera request code; gallery picks use request code 1.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 0x000003AF;

    /**
     * mFilePath is the picked gallery file and is cleared when an upload completes or is
     * cancelled. mFilePathoto is the fixed capture file, overwritten by each camera shot.
     */
    public String mFilePath, mFilePathoto;
    public UploadListener mListener;// 上传监听
    /**
     * Upload id returned by the media service; cleared on completion or cancellation.
     */
    public String mTaskId;
    SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
    private String avatar_url;

    @Override
    public void onPreOnCreate( Bundle savedInstanceState ) {
        // The capture path is set before any click, so the camera intent always has a target file.
        mFilePathoto = Environment.getExternalStorageDirectory().getPath();
        mFilePathoto = mFilePathoto + "/" + "photo.png";
        initTitle();
        initUpload();
    }

    private void initTitle() {
        this.title_name_one.setText( "头像管理" );
        this.title_back_one.setImageResource( R.drawable.back_img );
        this.title_meun_one.setImageResource( R.drawable.more_img );
        ImageUtils.loadImage( Tools.getPhotoOption(), head_portrait_img, FileManagement.getUser().getUsericon(), null );
    }

    @Override
    public void releaseMemory() {
    }

    @OnClick( { R.id.title_meun } )
    private void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.title_meun:// 标题右边选项按钮事件
                // A new popup is made on each tap. itemsOnClick reads menuWindow to dismiss it, so
                // this must be assigned before any item is clicked.
                menuWindow = new SelectPicPopupWindow( this, itemsOnClick );
                // 显示窗口
                menuWindow.showAtLocation( (View) UserHeadPortrait.this.findViewById( R.id.main ),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0 ); // 设置layout在PopupWindow中显示的位置
                break;
        }
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick( View v ) {
            // Dismissed first so that any item, including unknown ones, closes the menu.
            menuWindow.dismiss();
            switch ( v.getId() ) {
                case R.id.btn_take_photo:// 拍照
                    Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                    // Because the camera is told to write the full image to this file, the result
                    // handler reads mFilePathoto instead of the returned Intent.
                    Uri imageUri = Uri.fromFile( new File( mFilePathoto ) );
                    intent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri );
                    startActivityForResult( intent, REQUEST_CODE_CAPTURE_CAMEIA );
                    break;
                case R.id.btn_pick_photo:// 相册选择图片
                    Intent pic_list = new Intent( Intent.ACTION_PICK );
                    pic_list.setType( "image/*" );
                    // Request code 1 is matched by the gallery branch in onActivityResult.
                    startActivityForResult( pic_list, 1 );
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化上传参数
     */
    private void initUpload() {
        // Failure closes the dialog here. On completion the dialog is left open until
        // uploadUsericon's response handler closes it.
        mListener = new UploadListener() {
            @Override
            public void onUploading( UploadTask task ) {
                updateProgress( task.getCurrent(), task.getTotal() );
            }

            @Override
            public void onUploadFailed( UploadTask task, FailReason failed ) {
                UploadTask.Result result = task.getResult();
                // Logs the request id, or "-1" when the task has no result.
                Log.e( TAG, "###########onUploadFailed:" + ( result == null ? "-1" : result.requestId ) );
                closeProgressDialog();
                showShortToast( "图片上传失败" );
            }

            @Override
            public void onUploadComplete( UploadTask task ) {
                UploadTask.Result res = task.getResult();
                System.out.println( res.url );
                // The hosted URL is kept and passed on to the server update.
                avatar_url = res.url;
                uploadUsericon( FileManagement.getUser().getUserid(), avatar_url );
                Log.e( TAG, "###########onUploadComplete:" + task.getResult().requestId );
                mFilePath = null;
                mTaskId = null;
            }

            @Override
            public void onUploadCancelled( UploadTask task ) {
                mFilePath = null;
                mTaskId = null;
            }

        };
    }

    /**
     * 上传文件
     * 
     * @param path
     *            文件路径
     */
    public void uploadFile( String path, boolean compress ) {
        if ( TextUtils.isEmpty( path ) ) {
            showShortToast( "请选择图片!!!!" );
        } else {
            // Each upload gets a unique alias under /pic, tagged with the current elapsed-realtime
            // milliseconds.
            final String fileName = "image_" + StringUtils.getUUID();
            File file = new File( path );
            final String tag = String.valueOf( SystemClock.elapsedRealtime() );
            final UploadOptions options = new UploadOptions.Builder().tag( tag ).dir( "/pic" ).aliases( fileName ).build();

            // Without compression the File is uploaded from the calling thread. With compression,
            // decoding and upload run on Utils.SERVICE. If decoding returns null, nothing is
            // uploaded and only a log line is written.
            if ( !compress ) {
                mTaskId = SpecialCollectionApp.mediaService.upload( file, "gushenjiaoyou", options, mListener );
            } else {
                Utils.SERVICE.submit( new Runnable() {
                    @Override
                    public void run() {
                        byte[] data = BitmapUtils.getSmallBitmapBytes( path, 640, 960, 100 );
                        if ( data != null ) {
                            mTaskId = SpecialCollectionApp.mediaService.upload( data, fileName, "gushenjiaoyou", options, mListener );
                        } else {
                            Log.e( TAG, "getSmallBitmapBytes  fail" );
                        }
                    }
                } );
            }
        }
    }

    @SuppressLint( "NewApi" )
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Cancelled or failed pickers are ignored.
        if ( resultCode == Activity.RESULT_OK ) {
            switch ( requestCode ) {
                case 1:// 来自相册
                    mFilePath = getFilePath( data );
                    // An unresolvable or missing file returns before any dialog is shown.
                    if ( mFilePath == null || mFilePath.isEmpty() ) {
                        return;
                    }
                    File file = new File( mFilePath );
                    if ( !file.exists() || !file.isFile() ) {
                        return;
                    }
                    Bitmap bm = convertResToBm( mFilePath );
                    if ( bm != null ) {
                        showProgressDialog();
                        head_portrait_img.setImageBitmap( bm );
                        uploadFile( mFilePath, true );
                    } else {
                        // A file that can't be decoded clears the path so no stale value remains.
                        mFilePath = null;
                    }

                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA: // 来自相机
                    // The preview and the upload both read the fixed capture file.
                    showProgressDialog();
                    Bitmap bmm = convertResToBm( mFilePathoto );
                    uploadFile( mFilePathoto, true );
                    head_portrait_img.setImageBitmap( bmm );
                    break;
            }
        }
    }

    /**
     * Decodes at full size (sample size 1), then crops around the center and scales to exactly
     * 640×960 for the preview.
     */
    private Bitmap convertResToBm( String path ) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile( path, option );
        return ThumbnailUtils.extractThumbnail( bm, 640, 960 );
    }

    private void updateProgress( long current, long total ) {
        // 显示上传进度
        if ( current != total ) {
            // Percentage of bytes sent, computed only while incomplete; 512 of 2048 gives 25.
            int progress = ( int ) ( ( double ) current * 100.0d / ( double ) total );
        }
    }

    /**
     * Turns the picked content URI into a file path by reading the media DATA column of the first
     * row. It returns null when an IOException is caught.
     */
    private String getFilePath( Intent data ) {
        String FilePath = null;
        try {
            ContentResolver resolver = getContentResolver();
            // 照片的原始资源地址
            Uri originalUri = data.getData();
            // 使用ContentProvider通过URI获取原始图片
            MediaStore.Images.Media.getBitmap( resolver, originalUri );
            String[] proj = { MediaStore.Images.Media.DATA };
            // 查询媒体库中该图片的记录
            Cursor cursor = managedQuery( originalUri, proj, null, null, null );
            // 获得图片路径所在列的索引值
            int column_index = cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA );
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            // 最后根据索引值获取图片路径
            FilePath = cursor.getString( column_index );
        } catch ( IOException e ) {
            Log.e( TAG, e.toString() );
        }
        return FilePath;
    }

    /**
     * 请求网络接口:上传头像<br>
     */
    public void uploadUsericon( String user_id, final String avatar_url ) {
        // On code "1" the new URL is written into the stored User and saved back. setUserIcon is
        // then called through the static getInterest fields of UserActivity and UserEditActivity,
        // so both must be set at that point.
        HttpMemberBasicDetailTask messageTask = new HttpMemberBasicDetailTask( new Handler( Looper.getMainLooper() ) {
            @Override
            public void handleMessage( Message msg ) {
                super.handleMessage( msg );
                // Closes the dialog opened in onActivityResult, for every outcome.
                closeProgressDialog();
                HttpMemberBasicDetailTask userTask = ( HttpMemberBasicDetailTask ) msg.obj;
                if ( userTask.getCode() == null && userTask.getErrormsg() == null ) {
                    showShortToast( "请检查网络" );
                } else if ( userTask.getCode() != null && userTask.getCode().equals( "1" ) ) {
                    User userTwo = FileManagement.getUser();
                    userTwo.setUsericon( avatar_url );
                    FileManagement.setUser( userTwo );
                    showShortToast( "上传成功" );
                    UserActivity.getInterest.setUserIcon();
                    UserEditActivity.getInterest.setUserIcon();
                } else {
                    String erromsg = "";
                    if ( userTask.getErrormsg().equals( "" ) ) {
                        erromsg = "请检查网络";
                    } else {
                        erromsg = userTask.getErrormsg();
                    }
                    showShortToast( erromsg );
                }
            }
        }, 1 );
        // The user id and new avatar URL go as query parameters, so the name/value arrays are
        // empty.
        messageTask.sendRequest( "http://api.example/api/app?module=user&do=uploadUsericon&user_id=" + user_id + "&avatar_url=" + avatar_url, 1,
                new String[] {}, new Object[] {}, null );
    }
}
