/*
 * Shows an identity-certification screen whose content depends on the "IdType" extra, and for type
 * "3" lets the user build a grid of photos taken with the camera or picked from the gallery.
 * Tapping the trailing grid cell opens a bottom menu whose buttons launch a capture or picker for
 * a result and show a progress dialog. onActivityResult scales the returned bitmap to 168 by 168
 * and appends it to lists, then closes the dialog. Tapping an image cell records its index in
 * position and asks for confirmation before removing that entry.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.GridAdapter;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.ImageItem;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_idcertification)
public class IDCertificationTypeActivity extends BaseActivity implements
        OnClickListener {
    @ViewInject(R.id.titleMsg)
    LinearLayout titleMsg;
    private ImageView imgtype;


    @ViewInject(R.id.noScrollGridView)
    GridView noScrollgridview;
    @ViewInject(R.id.buttonVS)
    ViewStub submitVs;
    /**
     * Created only in Init; update(lists) is called after every add or remove so the grid redraws
     * from the current list.
     */
    private GridAdapter adapter;
    /*相册和相机的请求码*/
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Both request codes are passed to startActivityForResult and matched in onActivityResult, so
     * they must stay distinct.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Rebuilt on each tap of the add cell; each of the three menu buttons closes it before doing
     * anything else.
     */
    private BottomPopupWindow bottompopupwindow;
    /*存放获取到的数据*/
    private List<ImageItem> lists;

    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;

    /**
     * 拍照选择图片菜单
     */
    private OnClickListener startItemsOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the buttonMenu02 branch uses this intent; the camera branch builds its own.
            Intent intentFromGallery = new Intent();
            switch (v.getId()) {
                case R.id.buttonMenu01:
                    bottompopupwindow.close();
                    // No output URI is supplied, so the camera returns its picture as a bitmap in
                    // the "data" extra, which onActivityResult reads.
                    Intent intentFromGalleryt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intentFromGalleryt, CAMERA_REQUEST_CODE);
                    // This dialog is closed in onActivityResult.
                    showProgressDialog();
                    break;
                case R.id.buttonMenu02:
                    bottompopupwindow.close();
                    intentFromGallery.setType("image/*"); // 设置文件类型
                    intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    showProgressDialog();
                    break;
                case R.id.buttonMenu03:
                    // Cancel launches nothing and shows no progress dialog, so no result comes
                    // back to close one.
                    bottompopupwindow.close();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 删除图片菜单
     */
    private OnClickListener delteItemsOnClick = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.closeTextView:
                    MyAlertdialogUtil.close();
                    break;
                case R.id.submitTextView:
                    MyAlertdialogUtil.close();
                    // position was stored by the grid's item click just before this dialog opened,
                    // so it indexes the image the user tapped.
                    ImageItem imageItem = lists.get(position);
                    lists.remove(imageItem);
                    adapter.update(lists);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    @OnClick({R.id.title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        title_name.setText("\u8eab\u4efd\u8ba4\u8bc1");
        title_back.setImageResource(R.drawable.back_img);
        imgtype = (ImageView) findViewById(R.id.setImgType);
        // The launching intent must carry an "IdType" string extra; "1", "2" and "3" each pick a
        // layout, and any other value leaves the layout's defaults.
        String IDType = this.getIntent().getExtras().getString("IdType");
        if (IDType.equals("1")) {
            // Types "1" and "2" only hide titleMsg and swap the image; they create no list and no
            // grid.
            titleMsg.setVisibility(View.GONE);
            imgtype.setImageResource(R.drawable.attestation_d);
        }
        if (IDType.equals("2")) {
            titleMsg.setVisibility(View.GONE);
            imgtype.setImageResource(R.drawable.attestation_t);
        }
        if (IDType.equals("3")) {
            imgtype.setImageResource(R.drawable.attestation_w);
            // Only this branch creates lists and the adapter, and the picker and delete paths can
            // be reached only through the grid wired here.
            lists = new ArrayList<>();
            // A ViewStub can be inflated only once, so this must run at most once per activity
            // instance.
            submitVs.inflate();
            Init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageItem bt = null;
        // A cancelled result skips straight to closing the progress dialog below.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE: //读取相册图片数据
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        bt = new ImageItem();
                        Uri bitmapUri = Uri.parse(imageUri.toString());
                        // The gallery returns only a content URI, so the bitmap is loaded from it
                        // before scaling.
                        Bitmap bitmapImg = BitmapUtil.getBitmapFromUri(this, bitmapUri);
                        bitmapImg = BitmapUtil.ratio(bitmapImg, 168, 168);//对图片进行等比缩放
                        bt.setBitmap(bitmapImg);
                        lists.add(bt);
                        adapter.update(lists);
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    Bitmap bitmapImg = (Bitmap) data.getParcelableExtra("data");
                    if (bitmapImg != null) {
                        bt = new ImageItem();
                        bitmapImg = BitmapUtil.ratio(bitmapImg, 168, 168);//对图片进行等比缩放
                        bt.setBitmap(bitmapImg);
                        lists.add(bt);
                        adapter.update(lists);
                    }
                    break;
            }
        }
        // Runs for every result, including a cancel, so the progress dialog opened when the picker
        // launched is always dismissed.
        closeProgressDialog();

    }

    /*获取到GridView*/
    private void Init() {
        // A transparent selector hides the default pressed highlight on grid cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this, 3);
        adapter.update(lists);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions below lists.size() are images and the one just past the last image is
                // the add cell; with two images, positions 0 and 1 ask to delete and position 2
                // opens the menu.
                if (position == lists.size()) {
                    //点击了添加按钮弹出拍照选择菜单
                    bottompopupwindow = new BottomPopupWindow(IDCertificationTypeActivity.this, startItemsOnClick, 1,
                            "在线拍照", "取消","本地上传");
                    bottompopupwindow.showAtLocation((View) findViewById(R.id.submit), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置弹出菜单显示位置
                    bottompopupwindow.update();
                } else {
                    /** 点击了删除按钮的事件*/
                    IDCertificationTypeActivity.this.position = position;
                    MyAlertdialogUtil.showAlertWindow(IDCertificationTypeActivity.this, "确定要删除吗?", delteItemsOnClick);

                }
            }
        });
    }

    /**
     * Index of the image awaiting deletion; written by the grid click and read by the confirm
     * button.
     */
    private int position;

    @Override
    public void releaseMemory() {

    }
}
