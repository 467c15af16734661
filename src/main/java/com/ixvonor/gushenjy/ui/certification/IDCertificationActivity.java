/*
 * Collects three identity photos, uploads each one to a media service and posts the returned URLs
 * to a server endpoint. On creation it asks the server for any earlier submission. If that reply
 * carries all three URLs, they fill listUrl and the grid, and the status picks a badge. A tap one
 * slot past the last image opens a camera-or-gallery menu. onActivityResult saves the picked
 * bitmap, shows it and passes its file path to ImageUploadUtil, whose listener appends the
 * returned URL to listUrl and rebuilds the grid from listUrl. lists (shown items) and listUrl
 * (uploaded URLs) are shared state matched by index.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.google.gson.Gson;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.IDCertificationAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.app.vo.IdcardTmp;
import com.ixvonor.gushenjy.app.vo.Parameter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.FileUtils;
import com.ixvonor.gushenjy.utils.ImageItem;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;
import com.ixvonor.gushenjy.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_idcertification)
public class IDCertificationActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.noScrollGridView)
    NoScrollGridView noScrollgridview;
    @ViewInject(R.id.setImgType)
    ImageView setImgType;
    @ViewInject(R.id.titleMsg)
    LinearLayout titleMsg;
    @ViewInject(R.id.submit)
    Button submit;
    /**
     * Its indexes line up with listUrl once uploads finish, which is why a deletion removes the
     * same index from both lists.
     */
    private List<ImageItem> lists;// 上传图片显示列表
    private IDCertificationAdapter adapter;
    /**
     * Both codes are routed in onActivityResult; the camera launch passes the literal 1, which
     * equals CAMERA_REQUEST_CODE.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Same view as submit, fetched again in onPreOnCreate so this activity can be attached as its
     * click listener.
     */
    private Button submitButon;
    private BottomPopupWindow bottompopupwindow;
    private ImageUploadUtil imageUploadUtil;
    private IdcardTmp person;
    /**
     * Grid index picked for deletion, kept between the tap and the confirm dialog that reads it.
     */
    private int position;
    /**
     * Shared by both request callbacks and overwritten on every parse, including the nested parse
     * of the data field.
     */
    private Map<String, Object> resultMap = null;

    @Override
    @OnClick({R.id.submit, R.id.title_back})
    public void onClick(View v) {

        // Submission needs exactly three uploaded URLs; with two, four or none the user only sees
        // a toast and nothing is sent.
        switch (v.getId()) {
            case R.id.submit:
                if (listUrl.size() == 3) {
                    request();
                } else {
                    showShortToast("请上传至少三张认证图片");
                }
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the user id and the three URLs as query parameters; the screen closes after either
     * server answer, but stays open on a network failure so the user can retry.
     */
    private void request() {
        showProgressDialog();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("module", "auth");
        params.put("do", "idcard_edit");
        params.put("user_id", FileManagement.getUser().getUserid());
        // Index 0 becomes hold, 1 front and 2 back, the same order requestID uses when it refills
        // listUrl.
        for (int i = 0; i < listUrl.size(); i++) {
            if (i == 0) {
                params.put("hold", listUrl.get(i));
            }
            if (i == 1) {
                params.put("front", listUrl.get(i));
            }
            if (i == 2) {
                params.put("back", listUrl.get(i));
            }
        }
        String url = "http://open.service.example/api/app?" + params.toString();
        client.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                closeProgressDialog();
                resultMap = JsonUtil.getMapForJson(content);
                // With code "1" the data field is itself JSON and is parsed again for msg; any
                // other code shows errormsg from the outer object instead.
                if (resultMap.get("code").toString().equals("1")) {
                    String data = resultMap.get("data").toString();
                    resultMap = JsonUtil.getMapForJson(data);
                    String msg = resultMap.get("msg").toString();
                    showShortToast(msg);
                    finish();
                } else {
                    String msg = resultMap.get("errormsg").toString();
                    showShortToast(msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                closeProgressDialog();
                showShortToast("请检查网络");
            }
        });
    }

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        // Both lists must exist before Init hands lists to the adapter and before requestID's
        // callback adds to them.
        lists = new ArrayList<ImageItem>();
        listUrl = new ArrayList<String>();
        title_name.setText("身份认证");
        submitButon = (Button) findViewById(R.id.submit);
        submitButon.setOnClickListener(this);
        title_back.setImageResource(R.drawable.back_img);
        Init();
        imageUploadUtil = new ImageUploadUtil(IDCertificationActivity.this);
        // Runs after Init because its success callback calls adapter.update on the adapter that
        // Init creates.
        requestID();

    }

    /**
     * Loads the earlier submission so a returning user sees their images and review badge instead
     * of an empty grid.
     */
    private void requestID() {
        showProgressDialog();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("module", "auth");
        params.put("do", "idcard");
        params.put("user_id", FileManagement.getUser().getUserid());
        String url = "http://open.service.example/api/app?" + params.toString();
        client.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                closeProgressDialog();
                resultMap = JsonUtil.getMapForJson(content);
                String code = resultMap.get("code").toString();
                String data = resultMap.get("data").toString();
                if (code.equals("1")) {
                    Gson gson = new Gson();
                    person = gson.fromJson(data, IdcardTmp.class);
                    if (person != null) {
                        // A non-empty status refills the screen only when hold, front and back are
                        // all present; an empty status hides the badge and leaves the grid empty.
                        if (!"".equals(person.getStatus())) {
                            if (person.getBack() != null && person.getFront() != null && person.getHold() != null) {

                                listUrl.add(person.getHold());
                                listUrl.add(person.getFront());
                                listUrl.add(person.getBack());
                                ImageItem imageItem = new ImageItem();
                                imageItem.setImgUrl(person.getHold());
                                ImageItem imageItem2 = new ImageItem();
                                imageItem2.setImgUrl(person.getFront());
                                ImageItem imageItem3 = new ImageItem();
                                imageItem3.setImgUrl(person.getBack());
                                lists.add(imageItem);
                                lists.add(imageItem2);
                                lists.add(imageItem3);
                                adapter.update(lists, person.getStatus());
                                // Status "1", "2" and "3" each pick a badge; "2" also makes submit
                                // unclickable, so that submission cannot be sent again.
                                if (person.getStatus().equals("1")) {
                                    setImgType.setImageResource(R.drawable.attestation_d);
                                    setImgType.setVisibility(View.VISIBLE);
                                }
                                if (person.getStatus().equals("2")) {
                                    setImgType.setImageResource(R.drawable.attestation_t);
                                    submit.setClickable(false);
                                    setImgType.setVisibility(View.VISIBLE);
                                }
                                if (person.getStatus().equals("3")) {
                                    setImgType.setImageResource(R.drawable.attestation_w);
                                    setImgType.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            setImgType.setVisibility(View.GONE);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                closeProgressDialog();
                showShortToast("请检查网络");
            }
        });
    }

    /**
     * Sets up the grid with a transparent selector so taps show no highlight, and routes item taps
     * to either adding or deleting an image.
     */
    private void Init() {
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new IDCertificationAdapter(this, 3);
        adapter.update(lists);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at index lists.size(), one past the last image, opens the photo-source
                // menu; a tap on any lower index asks to delete that image.
                if (position == lists.size()) {
                    bottompopupwindow = new BottomPopupWindow(IDCertificationActivity.this, startItemsOnClick, 1, "在线拍照", "取消",
                            "本地上传");

                    bottompopupwindow.showAtLocation((View) findViewById(R.id.submit), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 显示窗口
                    bottompopupwindow.update();
                } else {
                    if (person != null) {
                        // With an earlier record, deletion is offered unless the status is "2":
                        // status "3" opens the dialog, "2" does nothing. With no record (person
                        // null), deletion is always offered.
                        if (!person.getStatus().equals("2") || "".equals(person.getStatus())) {
                            IDCertificationActivity.this.position = position;
                            MyAlertdialogUtil.showAlertWindow(IDCertificationActivity.this, "确定要删除吗?", delteItemsOnClick);
                        }
                    } else {
                        IDCertificationActivity.this.position = position;
                        MyAlertdialogUtil.showAlertWindow(IDCertificationActivity.this, "确定要删除吗?", delteItemsOnClick);
                    }

                }
            }
        });
    }

    /**
     * Each menu button closes the popup first: buttonMenu01 starts the camera, buttonMenu02 opens
     * the image picker, and buttonMenu03 only closes.
     */
    private View.OnClickListener startItemsOnClick = new View.OnClickListener() {

        // 实现onClick方法
        public void onClick(View v) {
            Intent intentFromGallery = new Intent();
            switch (v.getId()) {
                case R.id.buttonMenu01:
                    bottompopupwindow.close();
                    Intent intentFromGalleryt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera intent has no output file set, so the result arrives as a bitmap
                    // in the "data" extra, which the camera branch reads.
                    startActivityForResult(intentFromGalleryt, 1);
                    break;
                case R.id.buttonMenu02:
                    bottompopupwindow.close();
                    // 直接从相册获取
                    intentFromGallery.setType("image/*");
                    intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    break;
                case R.id.buttonMenu03:
                    bottompopupwindow.close();
                    break;
                default:
                    break;
            }

        }
    };
    private View.OnClickListener delteItemsOnClick = new View.OnClickListener() {

        // 实现onClick方法
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.closeTextView:
                    MyAlertdialogUtil.close();// 点击取消释放资源
                    break;
                case R.id.submitTextView:
                    MyAlertdialogUtil.close();
                    // The item is taken before any removal, so the stored position still refers to
                    // the tapped cell.
                    ImageItem imageItem = lists.get(position);
                    // The size check is needed because a local image whose upload has not finished
                    // has no URL yet, so lists can be longer than listUrl. Example: three shown
                    // and two uploaded, deleting index 2 removes no URL.
                    if (listUrl.size() > position) {
                        listUrl.remove(position);
                    }

                    lists.remove(imageItem);
                    adapter.update(lists, "3");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Set to the current time in milliseconds on each result, giving each saved photo its own base
     * name.
     */
    private String imgname = null;
    List<String> listUrl = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shown before the result is checked, so every branch that starts no upload has to close
        // it again.
        showProgressDialog();
        Bitmap bitmap = null;
        ImageItem imageItem = null;
        imgname = System.currentTimeMillis() + "";
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        ImageItem imageItem2 = new ImageItem();
                        uri = Uri.parse(uri.toString());
                        Bitmap bp = BitmapUtil.getBitmapFromUri(this, uri);
                        FileUtils.saveBitmap(bp, imgname);
                        imageItem2.setBitmap(bp);
                        // The upload reads the file at Parameter.imgPath + imgname + ".JPEG", so
                        // this path must match where FileUtils.saveBitmap wrote the bitmap.
                        imageItem2.setImagePath(Parameter.imgPath + imgname + ".JPEG");
                        lists.add(imageItem2);
                        // The local bitmap is shown at once; showUploaded later rebuilds the grid
                        // from listUrl once the upload finishes or fails.
                        adapter.update(lists, null);
                        imageUploadUtil.uploadFile(imageItem2.getImagePath(), true);
                    } else {
                        closeProgressDialog();
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    bitmap = (Bitmap) data.getParcelableExtra("data");// 获取相机返回的数据，并转换为Bitmap图片格式
                    if (bitmap != null) {
                        imageItem = new ImageItem();
                        // The file is saved before ratio scales the bitmap, so the upload uses the
                        // camera bitmap and only the grid shows the 168 by 168 copy.
                        FileUtils.saveBitmap(bitmap, imgname);
                        imageItem.setImagePath(Parameter.imgPath + imgname + ".JPEG");
                        bitmap = BitmapUtil.ratio(bitmap, 168, 168);
                        imageItem.setBitmap(bitmap);
                        lists.add(imageItem);
                        adapter.update(lists, null);
                        imageUploadUtil.uploadFile(imageItem.getImagePath(), true);
                    } else {
                        closeProgressDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            closeProgressDialog();
        }
    }

    /**
     * Wraps the media service upload with one listener shared by every upload; mTaskId holds the
     * latest task id and is cleared on completion or cancellation.
     */
    class ImageUploadUtil {
        private static final String TAG = "ImageUploadUtil";
        private String mTaskId;
        private UploadListener mListener;

        public ImageUploadUtil(final Context context) {
            mListener = new UploadListener() {

                @Override
                public void onUploading(UploadTask uploadTask) {
                    updateProgress(uploadTask.getCurrent(), uploadTask.getTotal());
                }

                @Override
                public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
                    // Any request id is only read into a local; the visible effect of a failure is
                    // the toast and the rebuild.
                    UploadTask.Result result = uploadTask.getResult();
                    if (result != null) {
                        final String requestId = result.requestId;
                    }
                    // Rebuilding from listUrl removes the failed local image from the grid,
                    // because only uploaded URLs are kept.
                    showUploaded(context, "图片上传失败");
                }

                @Override
                public void onUploadComplete(UploadTask uploadTask) {
                    UploadTask.Result res = uploadTask.getResult();
                    // URLs are added in completion order, so with overlapping uploads the hold,
                    // front and back order follows which upload finishes first, not which photo
                    // was picked first.
                    listUrl.add(res.url);
                    showUploaded(context, "图片上传成功");
                    mTaskId = null;
                }

                @Override
                public void onUploadCancelled(UploadTask uploadTask) {
                    mTaskId = null;
                }
            };
        }

        /** Shows the message and only the uploaded images, so the list matches listUrl. */
        private void showUploaded(Context context, String text) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
            toast.show();
            // The rebuilt items carry only URLs, so the local bitmaps added in onActivityResult
            // are dropped from the grid at this point.
            lists.clear();
            for (int i = 0; i < listUrl.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImgUrl(listUrl.get(i));
                lists.add(imageItem);
            }
            adapter.update(lists, "3");
        }

        private void updateProgress(long current, long total) {
            // Skipping equal values keeps a finished upload, and also a zero-byte one with 0 of 0,
            // away from the division. Example: 512 of 2048 gives 25.
            if (current != total) {
                int percent = (int) ((100.0 * current) / total);
            }
        }

        public void uploadFile(final String path, boolean compress) {
            // An empty path starts no upload and no listener callback, so nothing is added to
            // listUrl.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // A random UUID alias stores each image under a distinct name in the "/pic" directory,
            // and the tag is the elapsed realtime at call time.
            final String fileName = "image_" + StringUtils.getUUID();
            final File file = new File(path);
            final UploadOptions options = new UploadOptions.Builder().tag(String.valueOf(SystemClock.elapsedRealtime()))
                    .dir("/pic").aliases(fileName).build();
            // Without compression the file goes straight to the service; with it, image bytes are
            // first read from the path in a task submitted to Utils.SERVICE.
            if (!compress) {
                mTaskId = SpecialCollectionApp.mediaService.upload(file, "YOUR_MEDIA_NAMESPACE", options, mListener);
            } else {

                Utils.SERVICE.submit(new Runnable() {

                    @Override
                    public void run() {
                        byte[] data = BitmapUtils.getSmallBitmapBytes(path, 640, 960, 100);
                        if (data != null) {
                            // The progress dialog closes once the bytes are ready, so it covers
                            // loading the image but not the network transfer, which the listener
                            // reports.
                            closeProgressDialog();
                            mTaskId = SpecialCollectionApp.mediaService.upload(data, fileName, "YOUR_MEDIA_NAMESPACE", options,
                                    mListener);
                        } else {
                            // If no bytes come back, the dialog is still closed and only a log
                            // line is written, so the local image stays in the grid without a URL.
                            closeProgressDialog();
                            Log.e(TAG, "getSmallBitmapBytes  fail");
                        }
                    }

                });
            }
        }
    }

    /**
     * Left empty, so the bitmaps held in lists remain referenced until the activity itself is
     * released.
     */
    @Override
    public void releaseMemory() {

    }
}
