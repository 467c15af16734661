/*
 * Lets the user view and edit two sets of certificate images, an education set and a training set,
 * each shown in its own grid. On start it fetches the saved image URLs and status for the user,
 * fills both grids, and sets a badge per set. Adding an image goes through a camera-or-gallery
 * popup, saves the bitmap locally, uploads it through the media upload service and appends the
 * returned URL. Submitting joins each URL list with ";" and sends two chained POSTs, education
 * first and then training. The shared fields clicktype, clicdelete and position record which grid
 * and item the pending pick, upload or deletion belongs to, so only one is tracked at a time.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.ixvonor.gushenjy.adapter.EducationProveAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.app.vo.EduTmp;
import com.ixvonor.gushenjy.app.vo.Parameter;
import com.ixvonor.gushenjy.app.vo.TrainTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.FileUtils;
import com.ixvonor.gushenjy.utils.ImageItem;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The annotation library inflates this layout and fills the ViewInject fields; onPreOnCreate
 * already uses title_name and title_back, so they must be set by the time it runs.
 */
@ContentView(R.layout.activity_educationprove)
public class EducationProveActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.submit)
    Button submit;
    @ViewInject(R.id.noScrollGridView01)
    GridView noScrollgridview01;
    @ViewInject(R.id.noScrollGridView02)
    GridView noScrollgridview02;

    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.setImgType01)
    ImageView setImgType01;
    @ViewInject(R.id.setImgType02)
    ImageView setImgType02;

    /**
     * Created with the activity, so posted Runnables run on the thread that built the activity;
     * network callbacks and the upload executor use it to get back there.
     */
    Handler handler = new Handler();
    /**
     * Shared by every response callback; each one overwrites it first with the outer JSON and then
     * with the parsed "data" object.
     */
    private Map<String, Object> resultMap = null;

    public static final String TAG = "EducationProveActivity";
    private BottomPopupWindow bottompopupwindow;

    // 标识请求照相功能的activity
    private static final int CAMERA_REQUEST_CODE = 1;
    // 标识从图库选择的activity
    private static final int IMAGE_REQUEST_CODE = 0;

    private EducationProveAdapter adapter01;
    private EducationProveAdapter adapter02;
    /**
     * The item lists are what the grids show, while eduarr and trainarr hold only the URLs that
     * get submitted. An item list can hold one extra entry with a local bitmap while its upload
     * runs, so the two lists of a set do not always have the same length.
     */
    private List<ImageItem> listsImageItemsedu = null;
    private List<ImageItem> listsImageItemstrain = null;
    private List<String> trainarr = null;
    private List<String> eduarr = null;

    private AsyncHttpClient client = null;
    private RequestParams params = null;

    /**
     * Stay null until request() parses them; while a record is null its grid allows adding and
     * deleting without a status check.
     */
    private TrainTmp traintmp = null;
    private EduTmp edutmp=null;

    /**
     * 1 selects the education grid and 2 the training grid; it is set when the add popup opens and
     * read later by onActivityResult, the upload callbacks and showUploadFailed.
     */
    private int clicktype;
    /**
     * Same 1 or 2 meaning for deletion; together with position it is read only when the user
     * confirms the delete dialog.
     */
    private int clicdelete;
    private int position;
    // 用于标识当前上传的任务id
    public String mTaskId;
    // 上传任务监听器
    public UploadListener mListener;

    /**初始化完毕*/
    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        // The lists must exist before request() starts, because its callback appends into them.
        listsImageItemsedu = new ArrayList<ImageItem>();
        listsImageItemstrain = new ArrayList<ImageItem>();
        trainarr = new ArrayList<String>();
        eduarr = new ArrayList<String>();
        // The caller must start this activity with extras that include a "title" string.
        Bundle bundle = getIntent().getExtras();
        title_name.setText(bundle.getString("title"));
        title_back.setImageResource(R.drawable.back_img);
        // Init sets the grid click listeners and creates mListener before the fetch starts, so a
        // tap or upload never finds them unset.
        Init();
        request();
    }

    /**
     * Sends a GET with module=auth, do=edu and the user id in the query. The reply must hold
     * "code" and "data"; only code "1" is handled, and then "data" is parsed again into a map that
     * may carry "edu" and "train" objects.
     */
    private void request() {
        showProgressDialog();
        client = new AsyncHttpClient();
        params = new RequestParams();
        params.put("module", "auth");
        params.put("do", "edu");
        params.put("user_id", FileManagement.getUser().getUserid());
        String url = "http://api.example/api/app?" + params.toString();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                closeProgressDialog();
                resultMap = JsonUtil.getMapForJson(content);
                // Both keys are read before the code check, so every reply, success or not, must
                // contain "code" and "data".
                String code = resultMap.get("code").toString();
                String data = resultMap.get("data").toString();
                if(code.equals("1")){
                    resultMap = JsonUtil.getMapForJson(data);
                    //教育证书
                    if(data.indexOf("edu")!=-1 && resultMap.get("edu")!=null){
                        String resultedu = resultMap.get("edu").toString();
                        Gson gson=new Gson();
                        edutmp=gson.fromJson(resultedu,EduTmp.class);
                        if (edutmp!=null){
                            if(edutmp.getEdu_img()!=null) {
                                // The stored string is split on ";", e.g. "a.jpg;b.jpg" gives two
                                // URLs; each goes into eduarr for submitting and into a new
                                // ImageItem for display.
                                String[] sourceStrArray = edutmp.getEdu_img().split(";");
                                for (int i = 0; i < sourceStrArray.length; i++) {
                                    eduarr.add(sourceStrArray[i]);
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setImgUrl(sourceStrArray[i]);
                                    listsImageItemsedu.add(imageItem);
                                }
                                adapter01 = new EducationProveAdapter(EducationProveActivity.this, 5);
                                // The status string is passed on to the adapter along with the
                                // items.
                                adapter01.update(listsImageItemsedu, edutmp.getStatus());
                                noScrollgridview01.setAdapter(adapter01);
                                // Each status picks one badge; status "2" also makes submit
                                // unclickable, and the grid listeners in Init refuse edits for
                                // that same status.
                                if(edutmp.getStatus().equals("1")){
                                    setImgType01.setImageResource(R.drawable.attestation_d);
                                }
                                if(edutmp.getStatus().equals("2")){
                                    setImgType01.setImageResource(R.drawable.attestation_t);
                                    submit.setClickable(false);
                                }
                                if(edutmp.getStatus().equals("3")){
                                    setImgType01.setImageResource(R.drawable.attestation_w);
                                }
                            }else{
                                // A record with no image string still gets an adapter, here over
                                // the empty list and without a status.
                                adapter01 = new EducationProveAdapter(EducationProveActivity.this, 5);
                                adapter01.update(listsImageItemsedu);
                                noScrollgridview01.setAdapter(adapter01);
                            }
                        }
                    }
                    //从业资格证
                    if(data.indexOf("train")!=-1) {
                        String resulttrain = resultMap.get("train").toString();
                        Gson gson=new Gson();
                        traintmp=gson.fromJson(resulttrain,TrainTmp.class);
                        if (traintmp!=null){
                            if(traintmp.getTrain_img()!=null) {
                                String[] sourceStrArray = traintmp.getTrain_img().split(";");
                                for (int i = 0; i < sourceStrArray.length; i++) {
                                    trainarr.add(sourceStrArray[i]);
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.setImgUrl(sourceStrArray[i]);
                                    listsImageItemstrain.add(imageItem);
                                }
                                adapter02 = new EducationProveAdapter(EducationProveActivity.this, 5);
                                adapter02.update(listsImageItemstrain, traintmp.getStatus());
                                noScrollgridview02.setAdapter(adapter02);
                                if(traintmp.getStatus().equals("1")){
                                    setImgType02.setImageResource(R.drawable.attestation_d);
                                }
                                if(traintmp.getStatus().equals("2")){
                                    setImgType02.setImageResource(R.drawable.attestation_t);
                                    submit.setClickable(false);
                                }
                                if(traintmp.getStatus().equals("3")){
                                    setImgType02.setImageResource(R.drawable.attestation_w);
                                }
                            }else{
                                adapter02 = new EducationProveAdapter(EducationProveActivity.this, 5);
                                adapter02.update(listsImageItemstrain);
                                noScrollgridview02.setAdapter(adapter02);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The annotation binds this handler to the submit button and the title back arrow.
     */
    @OnClick({R.id.submit,R.id.title_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // List.toString gives "[a, b]"; stripping the brackets and turning ", " into ";"
                // gives "a;b", the same format request() splits. An empty list gives "", which
                // triggers the warning toast.
                String stredu = eduarr.toString().replaceAll("\\[|\\]", "")
                        .replaceAll(", ", ";");
                String strtrain = trainarr.toString().replaceAll("\\[|\\]", "")
                        .replaceAll(", ", ";");
                // Education images are checked first, so with both sets empty only the education
                // message appears.
                if(stredu.length()>0){
                    if(strtrain.length()>0){
                        reuqestedu(stredu,strtrain);
                    }else{
                        showLongToast("从业资格证书图片不能为空");
                    }
                }else{
                    showLongToast("教育证书图片不能为空");
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }

    }

    /**
     * Second step of submitting, started only by reuqestedu. It closes the progress dialog that
     * step opened, and on code "1" shows the "msg" from the nested data and finishes the activity;
     * any other code only closes the dialog.
     */
    private void reuqesttrain(String strtrain) {
        client = new AsyncHttpClient();
        params = new RequestParams();
        params.put("module", "auth");
        // Uses the same "edu_edit" action as the education step but sends only train_img.
        params.put("do", "edu_edit");
        params.put("train_img", strtrain);
        params.put("user_id", FileManagement.getUser().getUserid());
        String url = "http://api.example/api/app?" + params.toString();
        // All parameters travel in the query string of the POST URL, not in a request body.
        client.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                closeProgressDialog();
                resultMap = JsonUtil.getMapForJson(content);
                if (resultMap.get("code").toString().equals("1")) {
                    String data = resultMap.get("data").toString();
                    resultMap = JsonUtil.getMapForJson(data);
                    String msg = resultMap.get("msg").toString();
                    showLongToast(msg);
                    finish();
                }
            }
        });
    }

    /**
     * First step of submitting: posts edu_img with the edu_edit action and, only when the reply
     * code is "1", posts reuqesttrain through the handler, so training images are sent only after
     * the education images are accepted. A non-"1" code or a failed request closes the dialog and
     * shows a failure toast.
     */
    private void reuqestedu(String stredu, final String strtrain) {
        showProgressDialog();
        client = new AsyncHttpClient();
        params = new RequestParams();
        params.put("module", "auth");
        params.put("do", "edu_edit");
        params.put("edu_img", stredu);
        params.put("user_id", FileManagement.getUser().getUserid());
        String url = "http://api.example/api/app?" + params.toString();
        client.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                resultMap = JsonUtil.getMapForJson(content);
                if (resultMap.get("code").toString().equals("1")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            reuqesttrain(strtrain);
                        }
                    });
                } else {
                    closeProgressDialog();
                    showLongToast("提交失败");
                }
            }

            // Network errors land here, so the dialog opened at the start of this method is closed
            // on that path too.
            public void onFailure(Throwable error, String content) {
                closeProgressDialog();
                showLongToast("提交失败");
            }
        });
    }

    //关闭弹提示窗口
    public void closeAlertdialog(final AlertDialog myDialog, String close) {
        // After 1000 ms the task dismisses the dialog and finishes the activity; it runs on the
        // Timer's own background thread, not the main thread.
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
                myDialog.dismiss();
                finish();
            }
        };
        Timer timer=new Timer();
        timer.schedule(task,1000);
    }

    @Override
    public void releaseMemory() {
    }


    /**
     * Handles the add popup: buttonMenu03 only closes it, buttonMenu01 starts a camera capture and
     * buttonMenu02 a gallery pick. Each launch shows the progress dialog at once, and
     * onActivityResult closes it on cancel or on an empty result.
     */
    private View.OnClickListener startItemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            Intent intentFromGallery = new Intent();
            switch (v.getId()) {
                case R.id.buttonMenu03:
                    bottompopupwindow.close();
                    break;
                case R.id.buttonMenu01:
                    bottompopupwindow.close();
                    // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail in the
                    // "data" extra, which the CAMERA_REQUEST_CODE case reads.
                    Intent intentFromGalleryt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intentFromGalleryt, CAMERA_REQUEST_CODE);
                    showProgressDialog();
                    break;
                case R.id.buttonMenu02:
                    bottompopupwindow.close();
                    // 进入系统图库选择图片
                    intentFromGallery.setType("image/*"); // 设置文件类型
                    intentFromGallery
                            .setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intentFromGallery,
                            IMAGE_REQUEST_CODE);
                    showProgressDialog();
                    break;
                default:
                    break;
            }

        }
    };

    /*显示弹窗按钮事件*/
    private View.OnClickListener delteItemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.closeTextView:
                    MyAlertdialogUtil.close();
                    break;
                case R.id.submitTextView:
                    MyAlertdialogUtil.close();
                    if(clicdelete==1){
                        ImageItem imageItem = listsImageItemsedu.get(position);
                        // The size check is needed because the display list can hold a pending
                        // local item past the end of the URL list, as with a URL list of 2 and an
                        // item at index 2 still uploading.
                        if(eduarr.size()>position) {
                            String str = eduarr.get(position);
                            eduarr.remove(str);
                        }
                        listsImageItemsedu.remove(imageItem);
                        adapter01.update(listsImageItemsedu, "3");
                    }else{
                        ImageItem imageItem = listsImageItemstrain.get(position);
                        if(trainarr.size()>position) {
                            String str = trainarr.get(position);
                            trainarr.remove(str);
                        }
                        listsImageItemstrain.remove(imageItem);
                        adapter02.update(listsImageItemstrain, "3");
                    }
                    break;
            }
        }
    };

    /**
     * Builds the one listener passed with every upload; its callbacks reset mTaskId on failure,
     * completion and cancel, and use clicktype to pick the set.
     */
    private void initUpload() {

        mListener = new UploadListener() {
            @Override
            public void onUploading(UploadTask task) {
                updateProgress(task.getCurrent(), task.getTotal());
            }

            @Override
            public void onUploadFailed(UploadTask task, FailReason failReason) {
                UploadTask.Result result = task.getResult();
                if (result != null) {
                    String requestId = result.requestId;
                }
                // Clearing the id marks no upload running before the failed item is dropped from
                // the grid.
                mTaskId = null;
                showUploadFailed();
            }

            @Override
            public void onUploadComplete(UploadTask task) {
                closeProgressDialog();
                UploadTask.Result res = task.getResult();
                Toast toast = Toast.makeText(EducationProveActivity.this, "图片上传成功", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
                toast.show();
                if(clicktype==1) {
                    listsImageItemsedu.clear();
                    eduarr.add(res.url);
                    for (int i = 0; i < eduarr.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImgUrl(eduarr.get(i));
                        listsImageItemsedu.add(imageItem);
                        // The adapter is updated on each pass; the last pass leaves the grid
                        // showing every URL.
                        adapter01.update(listsImageItemsedu, "3");
                    }
                }else{
                    listsImageItemstrain.clear();
                    trainarr.add(res.url);
                    for (int i = 0; i < trainarr.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setImgUrl(trainarr.get(i));
                        listsImageItemstrain.add(imageItem);
                        adapter02.update(listsImageItemstrain, "3");
                    }
                }
                mTaskId = null;
            }

            @Override
            public void onUploadCancelled(UploadTask task) {
                mTaskId = null;
            }
        };
    }

    /**
     * Turns byte counts into a percentage, e.g. 512 of 2048 gives 25. When current equals total, p
     * stays 0, which also avoids dividing by a zero total.
     */
    private void updateProgress(long current, long total) {
        int p = 0;
        if (current != total) {
            p = (int) (100.0 * current / total);
        }
    }

    /**
     * From API 12 it uses getByteCount; earlier versions multiply row bytes by height, e.g. a
     * 100-pixel-high bitmap with 400 row bytes gives 40000.
     */
    @SuppressLint("NewApi")
    public long getBitmapsize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is shown again here and closed on cancel, on an empty camera result, or after
        // compression in uploadFile.
        showProgressDialog();
        // The current time in milliseconds names the saved file, so the upload path is
        // Parameter.imgPath plus that number plus ".JPEG".
        String imgname = System.currentTimeMillis() + "";
        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {
                // 从相册获取
                case IMAGE_REQUEST_CODE:
                    // The gallery result carries the picked image as a content Uri; its bitmap is
                    // saved locally, uploaded with compression, and shown at once as a pending
                    // item.
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        ImageItem bt = new ImageItem();
                        Uri _uri = Uri.parse(imageUri.toString());
                        // 从Uri读取图片
                        Bitmap bitmapImg = BitmapUtil.getBitmapFromUri(
                                this, _uri);
                        bt.setBitmap(bitmapImg);
                        FileUtils.saveBitmap(bitmapImg, imgname);
                        bt.setImagePath(Parameter.imgPath + imgname + ".JPEG");
                        uploadFile(bt.getImagePath(), true);
                        // clicktype, set when the popup opened, decides which grid gets the
                        // pending item.
                        if (clicktype == 1) {
                            listsImageItemsedu.add(bt);
                            adapter01.update(listsImageItemsedu);
                        } else {
                            listsImageItemstrain.add(bt);
                            adapter02.update(listsImageItemstrain);
                        }
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera thumbnail is scaled with ratio to 168 by 168 before being saved
                    // and uploaded like a gallery image.
                    Bitmap bitmapImg = (Bitmap) data.getParcelableExtra("data");
                    if (bitmapImg == null) {
                        closeProgressDialog();
                        break;
                    }
                    ImageItem bt = new ImageItem();
                    bitmapImg = BitmapUtil.ratio(bitmapImg, 168f, 168f);
                    bt.setBitmap(bitmapImg);
                    FileUtils.saveBitmap(bitmapImg, imgname);
                    bt.setImagePath(Parameter.imgPath + imgname + ".JPEG");
                    uploadFile(bt.getImagePath(), true);
                    if (clicktype == 1) {
                        listsImageItemsedu.add(bt);
                        adapter01.update(listsImageItemsedu);
                    } else {
                        listsImageItemstrain.add(bt);
                        adapter02.update(listsImageItemstrain);
                    }
                    break;
            }
        } else {
            // A cancelled pick or capture adds nothing and only closes the dialog.
            closeProgressDialog();
        }
    }

    /**
     * Rebuilds the display list of the current set from its URL list, dropping the pending local
     * item the failed upload left in it, and refreshes that grid's adapter.
     */
    private void showUploadFailed() {
        closeProgressDialog();
        showShortToast("图片上传失败");
        List<ImageItem> items = clicktype == 1 ? listsImageItemsedu : listsImageItemstrain;
        List<String> urls = clicktype == 1 ? eduarr : trainarr;
        items.clear();
        for (String url : urls) {
            ImageItem item = new ImageItem();
            item.setImgUrl(url);
            items.add(item);
        }
        (clicktype == 1 ? adapter01 : adapter02).update(items);
    }

    /**
     * Wires both grids to the same rules: a tap on the index equal to the item count, the slot
     * after the last item, opens the add popup, and a tap on any other index asks to confirm a
     * delete. When a server record exists, both actions are allowed only for a status other than
     * "2".
     */
    private void Init() {
        // A color of 0 is fully transparent, so grid taps show no selection highlight.
        noScrollgridview01.setSelector(new ColorDrawable(0));
        // adapter01 exists before any fetch so it is never null; request() later replaces it with
        // one built from the server data.
        adapter01 = new EducationProveAdapter(EducationProveActivity.this, 5);
        noScrollgridview01
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0,
                                            View arg1, int arg2, long arg3) {
                        // 选择相片
                        if (arg2 == listsImageItemsedu.size()) {
                            if(edutmp!=null){
                                // The second test only passes for an empty status, which is
                                // already not "2", so the check amounts to any status but "2".
                                if(!edutmp.getStatus().equals("2")||"".equals(edutmp.getStatus())){
                                    clicktype = 1;
                                    bottompopupwindow = new BottomPopupWindow(
                                            EducationProveActivity.this, startItemsOnClick, 1, "在线拍照", "取消", "本地上传");
                                    bottompopupwindow.showAtLocation((View) findViewById(R.id.submit),
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    bottompopupwindow.update();
                                }
                            }else{
                                clicktype = 1;
                                bottompopupwindow = new BottomPopupWindow(
                                        EducationProveActivity.this, startItemsOnClick, 1, "在线拍照", "取消", "本地上传");
                                bottompopupwindow.showAtLocation((View) findViewById(R.id.submit),
                                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                bottompopupwindow.update();
                            }
                        } else {
                            if(edutmp!=null){
                                if(!edutmp.getStatus().equals("2")||"".equals(edutmp.getStatus())){
                                    // The index is saved now and used only if the user confirms,
                                    // through delteItemsOnClick.
                                    clicdelete = 1;
                                    position = arg2;
                                    MyAlertdialogUtil.showAlertWindow(EducationProveActivity.this,"确定要删除吗?",
                                            delteItemsOnClick);
                                }
                            }else{
                                clicdelete = 1;
                                position = arg2;
                                MyAlertdialogUtil.showAlertWindow(EducationProveActivity.this,"确定要删除吗?",
                                        delteItemsOnClick);
                            }
                        }
                    }
                });
        noScrollgridview02.setSelector(new ColorDrawable(0));
        noScrollgridview02
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0,
                                            View arg1, int arg2, long arg3) {
                        // 选择相片
                        if (arg2 ==listsImageItemstrain.size() ) {
                            if(traintmp!=null){
                                if(!traintmp.getStatus().equals("2")||"".equals(traintmp.getStatus())){
                                    // Setting 2 routes the later result, upload and failure
                                    // handling to the training lists and adapter02.
                                    clicktype = 2;
                                    bottompopupwindow = new BottomPopupWindow(
                                            EducationProveActivity.this, startItemsOnClick, 1, "在线拍照", "取消", "本地上传");
                                    bottompopupwindow.showAtLocation((View) findViewById(R.id.submit),
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    bottompopupwindow.update();
                                }
                            }else{
                                clicktype = 2;
                                bottompopupwindow = new BottomPopupWindow(
                                        EducationProveActivity.this, startItemsOnClick, 1, "在线拍照", "取消", "本地上传");
                                bottompopupwindow.showAtLocation((View) findViewById(R.id.submit),
                                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                bottompopupwindow.update();
                            }
                        } else {
                            if(traintmp!=null){
                                if(!traintmp.getStatus().equals("2")||"".equals(traintmp.getStatus())){
                                    clicdelete = 2;
                                    position = arg2;
                                    MyAlertdialogUtil.showAlertWindow(EducationProveActivity.this,"确定要删除吗?",
                                            delteItemsOnClick);
                                }
                            }else{
                                clicdelete = 2;
                                position = arg2;
                                MyAlertdialogUtil.showAlertWindow(EducationProveActivity.this,"确定要删除吗?",
                                        delteItemsOnClick);
                            }

                        }
                    }
                });
        // Must run here so mListener is set before the first upload passes it to the media
        // service.
        initUpload();
    }

    /**
     * 上传文件
     */
    public void uploadFile(final String path, boolean compress) {

        // An empty path stops here with a toast and starts no upload.
        if (TextUtils.isEmpty(path)) {
            showShortToast("请选择图片!!!!");
            return;
        }

        final String fileName = "image_" + StringUtils.getUUID();
        final File file = new File(path);
        final UploadOptions options = new UploadOptions.Builder()
                .tag(String.valueOf(SystemClock.elapsedRealtime())) //可选，设置回调的tag，可以在task的回调对象里获取到
                .dir("/pic") //可选，设置在你空间内的路径
                .aliases(fileName) //可选，设置上传后的文件名
                .build();
        if (!compress) {
            mTaskId = SpecialCollectionApp.mediaService.upload(file, "YOUR_NAMESPACE", options, mListener);
        } else {
            Utils.SERVICE.submit(new Runnable() {
                @Override
                public void run() {
                    byte[] data = BitmapUtils.getSmallBitmapBytes(path, 640, 960, 100);
                    // A null byte array means the image could not be read; showUploadFailed is
                    // then posted to the handler so it runs on the activity's thread.
                    if (data != null) {
                        closeProgressDialog();
                        mTaskId = SpecialCollectionApp.mediaService.upload(data, fileName, "YOUR_NAMESPACE", options, mListener);
                    } else {
                        Log.e(TAG, "getSmallBitmapBytes  fail");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showUploadFailed();
                            }
                        });
                    }
                }
            });
        }
    }


}
