/*
 * Lets the user build a show-order post with up to three photos and a text, then publish it.
 * gridList backs the grid through TheSunAdapter: each entry holds either an uploaded picture URL
 * or the sentinel "add", which draws the add tile. Tapping the tile opens a popup to take a photo
 * or pick one. onActivityResult then calls uploadFile, and mListener appends the returned URL to
 * gridList. Tapping a picture asks whether to delete it. Submit joins the URLs, asks for
 * confirmation, and publishShowOrder sends them with the text, finishing the screen when the
 * server answers code "1".
 */
package com.ixvonor.gushenjy.ui.user;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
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
import com.ixvonor.gushenjy.adapter.TheSunAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.TheSunGridEntity;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@ContentView(R.layout.user_the_sun_release_view)
public class UserTheSunReleaseActivity extends BaseActivity {

    @ViewInject(R.id.the_sun_release_edit)
    EditText the_sun_release_edit;
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.the_sun_release_gridview)
    GridView the_sun_release_gridview;

    private ArrayList<TheSunGridEntity> gridList = new ArrayList<TheSunGridEntity>();
    private TheSunAdapter adapter;

    SelectPicPopupWindow menuWindow;

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        albumid = getIntent().getStringExtra("albumid");
        // The camera always writes to this one fixed file, photo.png at the external storage root,
        // so each capture overwrites the previous one.
        mFilePathoto = Environment.getExternalStorageDirectory().getPath();
        mFilePathoto = mFilePathoto + "/" + "photo.png";
        initTitle();
        initUpload();
        // Seeds the grid with the sentinel entry; both the click handler and the upload cap look
        // for the literal "add" to tell the tile apart from real pictures.
        TheSunGridEntity ts = new TheSunGridEntity();
        ts.setImageUrl("add");
        gridList.add(ts);
        adapter = new TheSunAdapter(UserTheSunReleaseActivity.this, gridList);
        the_sun_release_gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        the_sun_release_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes gridList directly, so the adapter must show entries in list
                // order for this lookup to hit the tapped item.
                if (gridList.get(position).getImageUrl().equals("add")) {
                    //创建 PopupWindow 对象
                    menuWindow = new SelectPicPopupWindow(UserTheSunReleaseActivity.this, itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置层级,显示方式,提示偏移
                } else {
                    getDialog(position);
                }
            }
        });
    }

    private void initTitle() {
        title_back.setImageResource(R.drawable.back_img);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name.setText("发布晒单");
    }

    /**
     * Joins every non-sentinel URL with a trailing ";", e.g. two pictures give "u1;u2;" and a grid
     * holding only the tile gives an empty string.
     */
    @OnClick(R.id.the_sun_release_submit)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.the_sun_release_submit:
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < gridList.size(); i++) {
                    if (!gridList.get(i).getImageUrl().equals("add")) {
                        sb.append(gridList.get(i).getImageUrl()).append(";");
                    }
                }
                // The joined string is fixed now; the text field is read only later, when the user
                // confirms.
                MyAlertdialogUtil.showAlertWindow(this, "确定发布此晒单吗?", getClickListener(sb.toString()));
                break;
        }
    }

    /**
     * The ids come from the confirmation window's layout; submit publishes with the logged-in
     * user's id and the edit text as it reads at that moment.
     */
    private View.OnClickListener getClickListener(final String sb) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.closeTextView:
                        MyAlertdialogUtil.close();
                        break;
                    case R.id.submitTextView:
                        publishShowOrder(FileManagement.getUser().getUserid(), sb, the_sun_release_edit.getText().toString());
                        MyAlertdialogUtil.close();
                        break;
                }
            }
        };
        return clickListener;
    }

    private void initUpload() {
        // Each upload ends in exactly one of the failed, complete or cancelled callbacks, and each
        // one clears mFilePath and mTaskId so the next pick starts fresh.
        mListener = new UploadListener() {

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
                // The progress dialog opened in onActivityResult is closed here on failure, and on
                // success in onUploadComplete.
                closeProgressDialog();
                mFilePath = null;
                mTaskId = null;
                showShortToast("图片上传失败");
            }

            @Override
            public void onUploadComplete(UploadTask uploadTask) {
                UploadTask.Result res = uploadTask.getResult();
                System.out.println(res.url);
                // imagePath keeps only the most recent URL; the full set of URLs lives in
                // gridList.
                imagePath = res.url;
                closeProgressDialog();
                TheSunGridEntity ts = new TheSunGridEntity();
                ts.setImageUrl(imagePath);
                gridList.add(ts);
                // The list starts with one sentinel, so a size of 4 means three pictures plus the
                // tile. Removing the tile then blocks further picks: after the third upload,
                // [add,u1,u2,u3] becomes [u1,u2,u3].
                if (gridList.size() >= 4) {
                    for (int i = 0; i < gridList.size(); i++) {
                        if (gridList.get(i).getImageUrl().equals("add")) {
                            gridList.remove(i);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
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

    public String mFilePath;
    public String mTaskId;
    public UploadListener mListener;
    public String imagePath = "";
    private String albumid = "";

    /**
     * An empty path only shows a toast. Otherwise the file goes to "/pic" under a random "image_"
     * alias, tagged with the current elapsed time. With compress false the file is uploaded as is.
     * With compress true, a 640x960-bounded JPEG-quality-100 byte array is built on the
     * Utils.SERVICE executor, off the main thread, and those bytes are uploaded instead; a null
     * decode result skips the upload.
     */
    public void uploadFile(String path, boolean compress) {
        if (TextUtils.isEmpty(path)) {
            showShortToast("请选择图片!!!!");
        } else {
            final String fileName = "image_" + StringUtils.getUUID();
            File file = new File(path);
            //设置上传文件目录和文件别名(不含扩展名)
            final UploadOptions options = new UploadOptions.Builder()
                    .tag(String.valueOf(SystemClock.elapsedRealtime()))
                    .dir("/pic")
                    .aliases(fileName)
                    .build();
            if (!compress) {
                mTaskId = SpecialCollectionApp.mediaService.upload(file, "YOUR_NAMESPACE", options, mListener);
            } else {
                Utils.SERVICE.submit(new Runnable() {
                    @Override
                    public void run() {
                        byte[] data = BitmapUtils.getSmallBitmapBytes(path, 640, 960, 100);
                        if (data != null) {
                            mTaskId = SpecialCollectionApp.mediaService.upload(data, fileName, "YOUR_NAMESPACE", options, mListener);
                        }
                    }
                });
            }
        }
    }

    /**
     * Request code for the camera; the gallery pick uses request code 1.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2431;

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before either activity starts, so it is not left showing when
            // the user returns.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera save to mFilePathoto, which is why the camera
                    // branch of onActivityResult never reads the result intent.
                    Uri uri = Uri.fromFile(new File(mFilePathoto));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
                    break;
                case R.id.btn_pick_photo:
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                    break;

                default:
                    break;
            }
        }
    };
    public String mFilePathoto;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored, and no progress
        // dialog is opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    showProgressDialog();
                    // A picked image is uploaded only if its path resolves, the file exists and it
                    // decodes to a bitmap. Any failed check sets mFilePath to null so the dialog
                    // is closed below. When the upload starts, the dialog stays open for the
                    // upload listener to close.
                    mFilePath = getFilePath(data);
                    if (mFilePath != null && !mFilePath.isEmpty()) {
                        File file = new File(mFilePath);
                        if (file.exists() && file.isFile()) {
                            Bitmap bm = convertResToBm(mFilePath);
                            if (bm != null) {
                                uploadFile(mFilePath, true);
                            } else {
                                mFilePath = null;
                            }
                        } else {
                            mFilePath = null;
                        }
                    }
                    if (TextUtils.isEmpty(mFilePath)) {
                        closeProgressDialog();
                    }
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    showProgressDialog();
                    // The decoded bitmap is discarded here; the upload always uses the captured
                    // file path.
                    convertResToBm(mFilePathoto);
                    uploadFile(mFilePathoto, true);
                    break;
            }
        }
    }

    /**
     * Decodes at full resolution (sample size 1), then scales and crops to a 640x960 thumbnail;
     * the gallery branch uses a non-null result as proof that the file is a readable image.
     */
    private Bitmap convertResToBm(String path) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path, option), 640, 960);
    }

    private void updateProgress(final long current, final long total) {
        if (current != total) {
            // For example, current 512 of total 1024 gives 50; current equal to total is skipped.
            int p = (int) (100.0 * current / total);
        }
    }

    /**
     * Resolves the picked content URI to a file path by reading the MediaStore DATA column from
     * the first row of the query. If loading the bitmap throws IOException, it shows a toast and
     * returns null.
     */
    private String getFilePath(Intent data) {
        String ImgPath = null;
        try {
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData();
            Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(originalUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            ImgPath = cursor.getString(column_index);
        } catch (IOException e) {
            e.printStackTrace();
            showShortToast("读取图片失败");
        }
        return ImgPath;
    }

    @Override
    public void releaseMemory() {

    }


    /**
     * The task posts back to a main-looper handler with itself in msg.obj. Null code and null
     * errormsg together mean the request got no answer. Code "1" means success and closes the
     * screen. Any other code shows errormsg, falling back to the network hint when errormsg is
     * empty.
     */
    public void publishShowOrder(final String user_id, final String imgpath, String content) {
        showProgressDialog();
        HttpUpdateInvestmentTask task = new HttpUpdateInvestmentTask(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeProgressDialog();
                        HttpUpdateInvestmentTask task = (HttpUpdateInvestmentTask) msg.obj;
                        if (task.getCode() == null && task.getErrormsg() == null) {
                            showShortToast("请检查网络");
                        } else {
                            if (task.getCode().equals("1")) {
                                showShortToast("发布晒单成功");
                                finish();
                            } else {
                                showShortToast(task.getErrormsg().equals("") ? "请检查网络" : task.getErrormsg());
                            }
                        }
                    }
                }, 1);
        // Only the content is URI-encoded; the user id and the ";"-joined URL list are appended to
        // the query as they are.
        task.sendRequest("http://open.api-host.example/api/app?module=user&do=publishShowOrder&user_id=" + user_id
                + "&imgpath=" + imgpath + "&content=" + Uri.encode(content), 1, new String[]{}, new Object[]{}, null);
    }

    /**
     * Removes the picture at index after confirmation and puts the add tile back at the end if
     * none is left. For example, deleting u2 from [u1,u2,u3] gives [u1,u3], then [u1,u3,add].
     */
    private void getDialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除此图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gridList.remove(index);
                if (gridList.size() <= 4) {
                    boolean isAdd = false;
                    for (int i = 0; i < gridList.size(); i++) {
                        if (gridList.get(i).getImageUrl().equals("add")) {
                            isAdd = true;
                        }
                    }
                    if (!isAdd) {
                        TheSunGridEntity ts = new TheSunGridEntity();
                        ts.setImageUrl("add");
                        gridList.add(ts);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

}
