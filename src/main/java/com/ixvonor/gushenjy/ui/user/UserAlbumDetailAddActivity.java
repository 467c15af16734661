/*
 * Adds one picture to an album: the user takes a photo or picks one from the gallery, the image is
 * previewed and uploaded, and the returned URL is then posted to the album. onActivityResult
 * receives the image, shows a thumbnail and calls uploadFile, which shrinks it on a background
 * executor and hands it to the media service. mListener's completion callback stores the uploaded
 * URL in imagePath. Submit does nothing until imagePath is set, so a picture can only be added
 * after its upload finishes. addPic2Album sends the album id, user id, caption and URL, then
 * returns RESULT_OK and closes on success.
 */
package com.ixvonor.gushenjy.ui.user;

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
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.ixvonor.gushenjy.task.HttpAlbumListDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;

/**
 * 相册添加
 */
@ContentView(R.layout.user_album_detail_add_view)
public class UserAlbumDetailAddActivity extends BaseActivity{
	@ViewInject(R.id.title_back)ImageView title_back;
	@ViewInject(R.id.title_name)TextView title_name;
	@ViewInject(R.id.uaav_add_submit)TextView uaav_add_submit;
	@ViewInject(R.id.uadav_add_edit)EditText uadav_add_edit;
	@ViewInject(R.id.uadav_add_img)ImageView uadav_add_img;
	public String mFilePath;
	/**
	 * Uploaded image URL; it stays empty until onUploadComplete fills it, and the submit button
	 * checks this.
	 */
	public String imagePath = "";
	/**
	 * Fixed file in the external storage root that the camera writes to, so each capture
	 * overwrites the previous one.
	 */
	public String mFilePathoto;
	public  String mTaskId;
	public UploadListener mListener;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2431;
	private String albumid = "";
	@Override
	public void releaseMemory() {}
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		albumid = getIntent().getStringExtra("albumid");
		mFilePathoto = Environment.getExternalStorageDirectory().getPath();
		mFilePathoto = mFilePathoto + "/" + "photo.png";
		initTitle();
		initUpload();
	}
	private void initTitle(){
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("添加相片");
	}
	@OnClick({R.id.title_back,R.id.uaav_add_submit,R.id.uadav_add_img})
	private void onClick(View view){
		switch(view.getId()){
		case R.id.title_back:
			this.finish();
			break;
		case R.id.uadav_add_img:
			menuWindow = new SelectPicPopupWindow(UserAlbumDetailAddActivity.this, itemsOnClick);
			menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER | Gravity.BOTTOM, 0, 0); 
			break;
		case R.id.uaav_add_submit:
			if(imagePath.equals("")){
			}else{
				// The filename is sent empty, and the same uploaded URL is sent as both filepath
				// and slfilepath; the button is disabled until the reply re-enables it.
				addPic2Album(albumid, FileManagement.getUser().getUserid(), "", uadav_add_edit.getText().toString(), imagePath, imagePath);
				uaav_add_submit.setEnabled(false);
			}
			break;
		}
	}
	SelectPicPopupWindow menuWindow;
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				Intent intentCapture = new Intent(				
						MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera save the full image at mFilePathoto, which
				// onActivityResult then reads from that path.
				Uri photoUri = Uri.fromFile(new File(mFilePathoto));
				intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intentCapture, REQUEST_CODE_CAPTURE_CAMEIA);
				break;
			case R.id.btn_pick_photo:
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setType("image/*");//相片类型
				// Request code 1 is the value of REQUEST_CODE_PICK_FILES, which onActivityResult
				// routes to the gallery branch.
				startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
		}

	};
	private void initUpload(){
		mListener =	new UploadListener() {
            @Override
            public void onUploading(UploadTask uploadTask) {
                updateProgress(uploadTask.getCurrent(), uploadTask.getTotal());
            }

            @Override
            public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
                UploadTask.Result result = uploadTask.getResult();
                if (result != null) {
                    String requestId = result.requestId;
                }
                // Closes the dialog opened in onActivityResult, so the screen can be used again
                // after a failed upload.
                closeProgressDialog();
                showShortToast("上传失败");
            }

            @Override
            public void onUploadComplete(UploadTask uploadTask) {
                UploadTask.Result res = uploadTask.getResult();
                System.out.println(res.url);
                // This URL is what submit later posts as the picture path.
                imagePath = res.url;
                closeProgressDialog();
                mFilePath = null;
                mTaskId = null;
            }

            @Override
            public void onUploadCancelled(UploadTask uploadTask) {
                mFilePath = null;
                mTaskId = null;
            }
        };
	}
	public void uploadFile(final String path, final boolean compress) {
        if (TextUtils.isEmpty(path)) {
        	showShortToast("请选择图片!!!!");
            return;
        }
        // A random UUID alias gives each upload its own name in the /pic directory, so repeated
        // captures of photo.png don't collide.
        final String fileName = "image_" + StringUtils.getUUID();
        final File file = new File(path);
        final UploadOptions options = new UploadOptions.Builder()
                .tag(String.valueOf(SystemClock.elapsedRealtime()))
                .dir("/pic")//上传目录
                .aliases(fileName)//用于重命名文件，随机重新命名
                .build();
        if (!compress) {
        	//上传文件
        	//file 参数上传的文件
            mTaskId = SpecialCollectionApp.mediaService.upload(file, "YOUR_NAMESPACE", options, mListener);
        } else {
            // Decoding and compressing run off the UI thread; the listener callbacks then report
            // the upload result.
            Utils.SERVICE.submit(new Runnable() {
                @Override
                public void run() {
                    // The image is scaled for a 640×960 target at quality 100 before it is
                    // uploaded as bytes.
                    byte[] data = BitmapUtils.getSmallBitmapBytes(path, 640, 960, 100);
                    if (data != null) {
                        mTaskId = SpecialCollectionApp.mediaService.upload(data, fileName, "YOUR_NAMESPACE", options, mListener);
                    }
                }
            });
        }
    }
	private static final int REQUEST_CODE_PICK_FILES = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_FILES:
                	// The dialog stays open from here until an upload callback closes it, or until
                	// an early break closes it.
                	showProgressDialog();
                    mFilePath = getFilePath(data);
                    // A null or empty path, or one that is not an existing regular file, ends this
                    // branch without an upload.
                    if (null == mFilePath || mFilePath.isEmpty()) {
                        closeProgressDialog();
                        break;
                    }

                    File file = new File(mFilePath);

                    if (!file.exists() || !file.isFile()) {
                        closeProgressDialog();
                        break;
                    }

                    Bitmap bm = convertResToBm(mFilePath);
                    // A null bitmap means the file could not be decoded, so nothing is uploaded
                    // and the path is cleared.
                    if(bm != null){
						uploadFile(mFilePath, true);
						uadav_add_img.setImageBitmap(bm);
                	}else{
                		mFilePath = null;
                	}
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA:
                	showProgressDialog();
                	// Unlike the gallery branch, the camera file is read directly from the fixed
                	// capture path.
                	Bitmap bmBitmap = convertResToBm(mFilePathoto);
					uploadFile(mFilePathoto, true);
					uadav_add_img.setImageBitmap(bmBitmap);
                    break;
                default:
                break;
            }
        }
    }
	private Bitmap convertResToBm(String path) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// The file is decoded at full size and then cut to a 640×960 thumbnail; if decoding gives
		// null, the result is null.
		option.inSampleSize = 1;
		option.inJustDecodeBounds = false;

		Bitmap bm = ThumbnailUtils.extractThumbnail(
				BitmapFactory.decodeFile(path, option), 640, 960);
		return bm;
	}
    private void updateProgress(final long current, final long total) {
        if (current != total) {
            int percent = (int) ((100.0 * current / total));
        }
    }
    private String getFilePath(Intent data) {
        String filePath = null;
        try {
			ContentResolver cr = getContentResolver();
			// The gallery returns a content URI; its DATA column gives the file's path on disk.
			Uri uri = data.getData();
			
			// 可以解析成bitmap对象，这样就可以获得图片对象了
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
			// 创建一个字符串数据，用于指定你所要检索的时候用到的数据列
			String[] proj = { MediaStore.Images.Media.DATA };
			// 获得查询游标
			Cursor cursor = managedQuery(uri, proj, null, null, null);
			if (cursor == null) {
				return null;
			}
			// 获得_data这个字段的下标
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			// 将游标移动到存储_data这个字段的第一个位置
			if (column_index >= 0 && cursor.moveToFirst()) {
				filePath = cursor.getString(column_index);
			}
		} catch (IOException e) {}

        return filePath;
    }
    //相册添加图片
    public void addPic2Album(String albumid,String user_id,String filename,String title,String filepath,String slfilepath){
		showProgressDialog();
		HttpAlbumListDetailTask task = new HttpAlbumListDetailTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				uaav_add_submit.setEnabled(true);
				HttpAlbumListDetailTask userTask = (HttpAlbumListDetailTask) msg.obj;
				if(userTask.getCode() == null && userTask.getErrormsg() == null ){
					showShortToast("请检查网络");
					return;
				}
				if (userTask.getCode().equals("1")) {
					showShortToast("添加成功");
					Intent mIntent = new Intent();
					setResult(RESULT_OK, mIntent);
					UserAlbumDetailAddActivity.this.finish();
				} else {
					String error = "";
					if(userTask.getErrormsg().equals("")){
						error = "请检查网络";
					}else{
						error = userTask.getErrormsg();
					}
					showShortToast(error);
				}
			}
		}, 2);
		String url = "http://api.album.example/api/app?module=user&do=addPic2Album";
		// Keys and values are paired by position, so both arrays must keep the same order and
		// length.
		String key[] = {"albumid","user_id","filename","title","filepath","slfilepath"};
		Object value[] = {albumid,user_id,filename,title,filepath,slfilepath};
		String clazz[] = null;
		// Unlike the album screen's calls, which use mode 1 with empty arrays, this request uses
		// mode 2 with the six key/value pairs.
		task.sendRequest(url, 2, key, value, clazz);
	}
}
