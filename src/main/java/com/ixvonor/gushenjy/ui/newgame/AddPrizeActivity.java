/*
 * Lets a user enter a prize's title, rank, prize name and type, attach one image, and write the
 * prize to a local SQLite table through AddPrizeDB, handing a result intent back to the caller.
 * The type comes from BaseTypeActivity through onActivityResult. Images come from the camera or a
 * content picker, are saved, shown as 168 by 168 thumbnails in the grid and uploaded by the media
 * service. The picker and the upload listener fill prizeObj's local image path and remote URL.
 * Submit then copies the text fields into prizeObj before an insert or update, so a save can only
 * follow a finished upload.
 */
package com.ixvonor.gushenjy.ui.newgame;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import com.ixvonor.gushenjy.adapter.GridAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.app.vo.Parameter;
import com.ixvonor.gushenjy.app.vo.Prize;
import com.ixvonor.gushenjy.db.AddPrizeDB;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.FileUtils;
import com.ixvonor.gushenjy.utils.ImageItem;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;
import com.ixvonor.gushenjy.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding a new prize or editing an existing one. Any intent extras mean edit mode. A
 * prize is saved only when title, rank, prize name and type are all filled and an image has been
 * picked and uploaded.
 */
@ContentView(R.layout.activity_addprize)
public class AddPrizeActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "AddPrizeActivity";
    @ViewInject(R.id.inputtitle)
    EditText inputtitle;
    @ViewInject(R.id.inputrank)
    EditText inputrank;
    @ViewInject(R.id.inputprize)
    EditText inputprize;
    private Intent intentaction;
    @ViewInject(R.id.settype)
    TextView settype;
    /**
     * Written only by the submit chain. Each check runs only if the one before it passed, so a
     * stale true left in a later flag never matters: an earlier false already blocks the save.
     */
    boolean titleValid = false;
    boolean file = false;
    boolean rankValid = false;
    boolean prizeValid = false;
    boolean typeValid = false;
    private BottomPopupWindow bottompopupwindow; //类选框
    /**
     * onActivityResult switches on these codes. The type picker's reply never reaches that switch,
     * because it returns result code 0.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private GridAdapter adapter;
    @ViewInject(R.id.noScrollGridView)
    NoScrollGridView noScrollgridview;
    /**
     * Backs the grid. Init's click handler treats the index equal to this list's size as the add
     * slot, and any smaller index as an existing image.
     */
    private List<ImageItem> lists;
    /**
     * Index of the image tapped in the grid, kept so the delete confirmation knows which item to
     * remove.
     */
    private int position;
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.title_meun)
    TextView title_meun;
    private Bundle bundle;
    /**
     * Non-null only when the launching intent carried "code". Submit inserts when it is null and
     * updates otherwise.
     */
    private String code = null;
    private Prize prizeObj;
    private AddPrizeDB addprizedb = null;
    private SQLiteDatabase db = null;
    /**
     * Base file name for the next saved image, taken from the clock at each activity result. Name
     * N gives the path Parameter.imgPath + N + ".JPEG".
     */
    private String imgname = null;

    @Override
    @OnClick({R.id.submit, R.id.click01, R.id.title_back})
    public void onClick(View v) {
        // A fresh bundle on each click; only the type-picker branch fills it.
        bundle = new Bundle();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.submit:
                String title = inputtitle.getText().toString().trim();
                String rank = null;
                String prize = null;
                String type = null;
                // Checks run in the order title, rank, prize, type. The first empty one shows its
                // alert and the later fields are not read, so their strings stay null.
                if (title.length() == 0) {
                    titleValid = false;
                    MyAlertdialogUtil.showAlertdialog(AddPrizeActivity.this, R.layout.mytoast, "奖项名称不能为空", 0);
                } else {
                    titleValid = true;
                    rank = inputrank.getText().toString().trim();
                    if (rank.length() == 0) {
                        rankValid = false;
                        MyAlertdialogUtil.showAlertdialog(AddPrizeActivity.this, R.layout.mytoast, "名次不能为空", 0);
                    } else {
                        rankValid = true;
                        prize = inputprize.getText().toString().trim();
                        if (prize.length() == 0) {
                            prizeValid = false;
                            MyAlertdialogUtil.showAlertdialog(AddPrizeActivity.this, R.layout.mytoast, "奖品名称不能为空", 0);
                        } else {
                            prizeValid = true;
                            type = settype.getText().toString().trim();
                            if (type.length() == 0) {
                                typeValid = false;
                                MyAlertdialogUtil.showAlertdialog(AddPrizeActivity.this, R.layout.mytoast, "奖项类型必须选择", 0);
                            } else {
                                typeValid = true;
                            }
                        }
                    }

                }
                // Both branches need the local path and the uploaded URL. With a path but no URL
                // yet, the alert says the image is still uploading.
                if (titleValid && rankValid && prizeValid && typeValid) {
                    if (code == null) {
                        // The image path is set only by picking or shooting an image and cleared
                        // when that image is deleted or its upload fails; the remote address is
                        // set once the upload is done. A prize is saved only with both.
                        if (prizeObj.getImagePath() != null && prizeObj.getImage() != null) {
                            prizeObj.setTitle(title);
                            prizeObj.setRank(rank);
                            prizeObj.setType(type);
                            prizeObj.setPrize(prize);
                            addprizedb.insert(db, prizeObj);
                            intentaction.setClass(AddPrizeActivity.this, GameInformationActivity.class);
                            // A new prize is reported to the caller with result code 0, "type" set
                            // to "7" and "istrue" set to "true".
                            intentaction.putExtra("type", "7");
                            intentaction.putExtra("istrue", "true");
                            setResult(0, intentaction);
                            finish();
                        } else {
                            MyAlertdialogUtil.showAlertdialog(AddPrizeActivity.this, R.layout.mytoast, prizeObj.getImagePath() == null ? "图片不能为空" : "图片上传中", 0);
                        }
                    } else {
                        if (prizeObj.getImagePath() != null && prizeObj.getImage() != null) {
                            prizeObj.setTitle(title);
                            prizeObj.setRank(rank);
                            prizeObj.setType(type);
                            prizeObj.setPrize(prize);
                            addprizedb.update(db, prizeObj);
                            intentaction.setClass(AddPrizeActivity.this, GameInformationActivity.class);
                            // Edits report "type" as "update" rather than "7" and set no "istrue".
                            intentaction.putExtra("type", "update");
                            setResult(0, intentaction);
                            finish();
                        } else {
                            MyAlertdialogUtil.showAlertdialog(AddPrizeActivity.this, R.layout.mytoast, prizeObj.getImagePath() == null ? "图片不能为空" : "图片上传中", 0);
                        }
                    }
                }
                break;
            case R.id.click01:
                bundle.putString("title", "奖项类型");
                bundle.putString("type", "1");
                // The chosen type comes back in onActivityResult as the "settype" extra.
                openActivityResult(BaseTypeActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        // One database handle is opened here and reused by insert, update and delete.
        addprizedb=new AddPrizeDB(this);
        db=addprizedb.getReadableDatabase();
        lists = new ArrayList<ImageItem>();
        intentaction = new Intent();
        title_back.setImageResource(R.drawable.back_img);
        // The listener has to exist before any upload starts, since uploadFile passes mListener to
        // the service as it stands.
        initUpload();
        // Edit mode: the prize's existing image path seeds the grid and the title menu becomes a
        // delete button.
        if (getIntent().getExtras() != null) {
            prizeObj = (Prize) getIntent().getExtras().getSerializable("Prize");
            code = getIntent().getExtras().getString("code");
            ImageItem item = new ImageItem();
            item.setImagePath(prizeObj.getImagePath());
            lists.add(item);
            Init("1");
            title_name.setText(prizeObj.getTitle());
            settype.setText(prizeObj.getType());
            inputtitle.setText(prizeObj.getTitle());
            inputrank.setText(prizeObj.getRank());
            inputprize.setText(prizeObj.getPrize());
            title_meun.setText("删除");
            title_meun.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    intentaction.setClass(AddPrizeActivity.this,
                            GameInformationActivity.class);
                    MyAlertdialogUtil.showAlertWindow(AddPrizeActivity.this,
                            "确定要删除此奖品吗?", delteprizeClick);
                }
            });
        } else {
            // Add mode starts from an empty Prize, so submit refuses to save until an image is
            // picked and uploaded.
            prizeObj = new Prize();
            Init(null);
            title_name.setText("添加奖品");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageItem item = new ImageItem();
        // A new name is taken on every result, type picker included, so each picked image gets its
        // own file.
        imgname = System.currentTimeMillis() + "";
        // 用户取消时没有返回数据
        if (data == null) {
            // The progress dialog opened when a picker was launched must still close when the user
            // backs out.
            closeProgressDialog();
            return;
        }
        // The type answer is read before resultCode is checked, because the type picker returns 0
        // and would be skipped by the switch below.
        if (data.getExtras() != null && data.getExtras().getString("settype") != null) {
            String prizetype = data.getExtras().getString("settype");
            prizeObj.setType(prizetype);
            settype.setText(prizeObj.getType());
        }
        // RESULT_CANCELED is 0, so only other result codes reach the image branches.
        if (resultCode != 0) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // 获取返回的图
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    if (bitmap != null) {
                        FileUtils.saveBitmap(bitmap, imgname);// 保存拍照得到的图片
                        // Scaling comes after saving, so the saved copy is made from the unscaled
                        // bitmap and only the grid shows the 168 by 168 version.
                        bitmap = BitmapUtil.ratio(bitmap, 168, 168);
                        item.setBitmap(bitmap);
                        // The upload below reads the image from this same path.
                        item.setImagePath(Parameter.imgPath + imgname + ".JPEG");
                        prizeObj.setImagename(imgname);
                        prizeObj.setImagePath(item.getImagePath());
                        lists.add(item);
                        adapter.update(lists);

                        // With compress true the image is shrunk and sent on a background task.
                        // Submit stays blocked until onUploadComplete stores the URL.
                        uploadFile(item.getImagePath(),true);
                    }
                    break;
                case IMAGE_REQUEST_CODE:
                    Uri uri = data.getData();
                    if (uri != null) {
                        Uri mUri = Uri.parse(uri.toString());
                        // Same steps as the camera branch, except the bitmap is loaded from the
                        // returned content URI.
                        Bitmap bm = BitmapUtil.getBitmapFromUri(this, mUri);
                        FileUtils.saveBitmap(bm, imgname);// 保存选择的图片
                        bm = BitmapUtil.ratio(bm, 168, 168);
                        item.setBitmap(bm);
                        item.setImagePath(Parameter.imgPath + imgname + ".JPEG");
                        prizeObj.setImagename(imgname);
                        prizeObj.setImagePath(item.getImagePath());
                        lists.add(item);
                        adapter.update(lists);

                        uploadFile(item.getImagePath(),true);
                    }
                    break;
            }
        }
        // Reached after any non-null result, including the type picker's, so the dialog always
        // closes.
        closeProgressDialog();
    }

    @Override
    public void releaseMemory() {

    }

    // 初始化
    private void Init(String code) {
        // A transparent selector keeps the grid from drawing the default press highlight over the
        // thumbnails.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 需点击时使用
        adapter = new GridAdapter(this, 1);
        adapter.update(lists, code);
        noScrollgridview.setAdapter(adapter);

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                    long arg3) {
                // The cell one past the last image opens the source chooser. Any earlier cell asks
                // whether to delete that image.
                if (index == lists.size()) {
                    bottompopupwindow = new BottomPopupWindow(AddPrizeActivity.this,
                            startItemsOnClick, 1, "在线拍照", "取消", "本地上传");
                    // 显示窗口
                    bottompopupwindow.showAtLocation(
                            (View) AddPrizeActivity.this.findViewById(R.id.submit),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    bottompopupwindow.update();
                } else {
                    position = index;
                    MyAlertdialogUtil.showAlertWindow(AddPrizeActivity.this, "确定要删除吗?",delteItemsOnClick);
                }
            }
        });
    }

    private View.OnClickListener startItemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intentFromGallery = new Intent();
            switch (v.getId()) {
                case R.id.buttonMenu01:
                    bottompopupwindow.close();
                    intentFromGallery = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The progress dialog stays up while the camera or gallery is open, and
                    // onActivityResult closes it either way.
                    startActivityForResult(intentFromGallery, CAMERA_REQUEST_CODE);
                    showProgressDialog();
                    break;
                case R.id.buttonMenu02:
                    bottompopupwindow.close();
                    intentFromGallery.setType("image/*");
                    intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    showProgressDialog();
                    break;
                case R.id.buttonMenu03:
                    bottompopupwindow.close();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 删除点击事件
     */
    private View.OnClickListener delteprizeClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.closeTextView:
                    MyAlertdialogUtil.close();
                    break;
                case R.id.submitTextView:
                    // Deletes the stored row by the id the prize carried in, then reports "type"
                    // as "delete" to the caller.
                    imgname = null;
                    addprizedb.delete(db, prizeObj.getId());
                    intentaction.setClass(AddPrizeActivity.this, GameInformationActivity.class);
                    intentaction.putExtra("type", "delete");
                    setResult(0, intentaction);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 删除点击事件
     */
    private View.OnClickListener delteItemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.closeTextView:
                    MyAlertdialogUtil.close();
                    break;
                case R.id.submitTextView:
                    // Clearing the path and address makes submit refuse to save until a new image
                    // is picked and uploaded. The local file is deleted as well.
                    prizeObj.setImagePath(null);
                    prizeObj.setImage(null);
                    MyAlertdialogUtil.close();
                    // position was stored by the grid click that opened this confirmation.
                    ImageItem item = lists.get(position);
                    String path = item.getImagePath();
                    FileUtils.deleteFile(new File(path));
                    lists.remove(item);
                    adapter.update(lists);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Id of the running upload, set when the service is called and cleared on completion or
     * cancel. In the compressed path it is written from the executor thread.
     */
    public String mTaskId;
    public UploadListener mListener;
    /**
     * Sends the image at path to the "gushenjiaoyou" space under /pic with a random "image_"
     * alias. With compress false, the file goes up directly from the calling thread. With compress
     * true, a task on Utils.SERVICE first reads the image through getSmallBitmapBytes with 640,
     * 960 and 100, then uploads those bytes. An empty path only shows a toast.
     */
    public void uploadFile(final String path,boolean compress) {
        if (TextUtils.isEmpty(path)) {
            showShortToast("请选择图片!!!!");
            return;
        }

        final String fileName = "image_" + StringUtils.getUUID();
        final File file = new File(path);

        final UploadOptions options = new UploadOptions.Builder().tag(String.valueOf(SystemClock.elapsedRealtime()))
                .dir("/pic")
                .aliases(fileName)
                .build();

        if (!compress) {//本地路径
            mTaskId = SpecialCollectionApp.mediaService.upload(file, "gushenjiaoyou", options, mListener);
        } else {//可采用二进制或者本地Url
            Utils.SERVICE.submit(new Runnable() {
                @Override
                public void run() {
                    byte[] data = BitmapUtils.getSmallBitmapBytes(path, 640, 960, 100);
                    // If the bytes can't be read, nothing is uploaded and no listener callback
                    // runs. prizeObj then never gets a URL, and submit keeps reporting that the
                    // upload is in progress.
                    if (data != null) {
                        mTaskId = SpecialCollectionApp.mediaService.upload(data, fileName, "gushenjiaoyou", options, mListener);
                    } else {
                        Log.e(TAG, "getSmallBitmapBytes  fail");
                    }
                }
            });
        }

    }


    /**
     * Builds the one listener shared by every upload. Its callbacks are where prizeObj gets its
     * remote URL or loses its local path.
     */
    private void initUpload() {
        mListener = new UploadListener() {

            @Override
            public void onUploading(UploadTask task) {
                updateProgress(task.getCurrent(), task.getTotal());
            }

            @Override
            public void onUploadFailed(UploadTask task, FailReason failReason) {
                UploadTask.Result res = task.getResult();
                if (res != null) {
                    String requestId = res.requestId;
                }
                // The image is dropped, so submit asks for a new one.
                showShortToast("图片上传失败");
                prizeObj.setImagePath(null);
                // Clearing the whole list also drops an image loaded in edit mode, not only the
                // one that failed.
                lists.clear();
                adapter.update(lists);
            }

            @Override
            public void onUploadComplete(UploadTask task) {
                UploadTask.Result res = task.getResult();
                // Only the remote URL is stored here, via setImage; submit waits for it. The local
                // imagePath is unchanged.
                prizeObj.setImage(res.url);
                mTaskId = null;
            }

            @Override
            public void onUploadCancelled(UploadTask task) {
                mTaskId = null;
            }
        };
    }

    /**
     * Computes a percentage only while the transfer is unfinished. For example, 512 of 2048 bytes
     * gives 25. When current equals total, nothing is computed, so a 0 of 0 report never divides.
     */
    private void updateProgress(long current, long total) {
        if (current != total) {
            int p = (int) (100.0 * current / total);
        }
    }
}
