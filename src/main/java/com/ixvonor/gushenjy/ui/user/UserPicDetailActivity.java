/*
 * Shows a user's album photos in a swipeable pager, opened at a chosen position, with a menu to
 * make the current photo the album cover or delete it. onPreOnCreate turns the "picList" extra
 * into HomeCarouselFigure items, then loadhomeGalleryHelper builds one slide per item. The page
 * listener keeps index, the page label and the caption in step with the visible slide. The menu
 * and the confirmation dialog read that shared index to pick which picture's ad code goes to
 * saveCover or delPic. Each request reports back on the main thread through its own Handler.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.entity.HomeCarouselFigure;
import com.ixvonor.gushenjy.task.HttpAlbumListDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.widget.SelectAlbumPicPopupWindow;

import java.util.ArrayList;

/**
 * 照片详情
 */
@ContentView(R.layout.user_pic_detail_view)
public class UserPicDetailActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener {
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.title_meun)
    ImageView title_meun;
    @ViewInject(R.id.marquee_relayout)
    InfiniteIndicatorLayout infiniteIndicatorLayout;
    @ViewInject(R.id.user_pic_detail_page)
    TextView user_pic_detail_page;
    @ViewInject(R.id.user_pic_detail_content)
    TextView user_pic_detail_content;

    /**
     * Created anew each time the menu icon is tapped; itemsOnClick dismisses it before acting.
     */
    SelectAlbumPicPopupWindow menuWindow;
    String title;
    private String albumid;
    /**
     * Zero-based position of the first photo to show, passed as a string and parsed with
     * Integer.parseInt.
     */
    private String position;
    /**
     * Each entry is a "-"-separated triple of image, name and ad code.
     */
    private ArrayList<String> pinList;
    /**
     * Parsed photos in the same order as pinList; the pager, the page label and both server calls
     * all index into this list.
     */
    ArrayList<HomeCarouselFigure> data = new ArrayList<>();
    private ViewPager vp;
    /**
     * Zero-based position of the photo now shown; the cover and delete actions use it.
     */
    private int index = 0;
    /**
     * Photo count, used as the modulus and denominator of the page label.
     */
    private int listsize = 0;

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        albumid = getIntent().getStringExtra("albumid");
        pinList = getIntent().getStringArrayListExtra("picList");
        position = getIntent().getStringExtra("position");
        // An entry "a-b-c" gives image "a", name "b" and ad code "c"; each entry needs at least
        // two dashes, or pt[1] or pt[2] throws.
        for (int i = 0; i < pinList.size(); i++) {
            HomeCarouselFigure hcf = new HomeCarouselFigure();
            String[] pt = pinList.get(i).toString()
                    .split("-");
            hcf.setImage(pt[0]);
            hcf.setName(pt[1]);
            hcf.setAd_code(pt[2]);
            data.add(hcf);
        }
        initTitle();
        // index has to be set before the gallery is built, because loadhomeGalleryHelper ends with
        // setCurrentItem(index).
        index = Integer.parseInt(position);
        listsize = data.size();
        // 加载轮播图
        loadhomeGalleryHelper(data);
        // Page label is one-based: position "2" with 5 photos shows "3/5".
        user_pic_detail_page.setText(new StringBuilder(String.valueOf(Integer.parseInt(position) + 1)).append("/").append(listsize).toString());
        user_pic_detail_content.setText(data.get(Integer.parseInt(position)).getName());
    }

    private void initTitle() {
        title_name.setText(title);
        title_back.setImageResource(R.drawable.back_img);
        title_meun.setImageResource(R.drawable.more_img);
        // The back icon only closes this screen.
        title_back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        title_meun.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                menuWindow = new SelectAlbumPicPopupWindow(UserPicDetailActivity.this, itemsOnClick);
                // The popup is anchored to the bottom centre of the view with id main.
                menuWindow.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        user_pic_detail_content.setText(data.get(index).getName());
    }

    @Override
    public void releaseMemory() {
    }

    /**
     * Turns the selected page into a one-based label, caption and index. For example, page 7 with
     * 5 photos gives 7 % 5 + 1 = 3, so the label reads "3/5" and index becomes 2.
     */
    ViewPager.OnPageChangeListener linstener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            int b = arg0 % listsize + 1;
            if (b > listsize) {
                b = 1;
            }
            user_pic_detail_page.setText(new StringBuilder(String.valueOf(b)).append("/")
                    .append(listsize).toString());
            index = b - 1;
            user_pic_detail_content.setText(data.get(b - 1)
                    .getName());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Popup menu actions. btn_take_photo sends the current photo's ad code as the album cover.
     * btn_pick_photo only asks for confirmation; the delete happens in listener.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(android.view.View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    saveCover(albumid, data.get(index).getAd_code());
                    break;
                case R.id.btn_pick_photo:
                    MyAlertdialogUtil.showAlertWindow(UserPicDetailActivity.this, "确定要删除这张相片吗？", listener);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Buttons of the delete confirmation dialog. Submit starts delPic for the photo at index and
     * then closes the dialog. Close only closes the dialog.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.closeTextView:
                    MyAlertdialogUtil.close();
                    break;
                case R.id.submitTextView:
                    delPic(data.get(index).getAd_code());
                    MyAlertdialogUtil.close();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 加载轮播图
     */
    public void loadhomeGalleryHelper(ArrayList<HomeCarouselFigure> data) {
        if (infiniteIndicatorLayout != null) {
            // Clears any earlier slides so that calling this again does not add a second copy of
            // every photo.
            infiniteIndicatorLayout.removeRecyleAdapter();

            for (int i = 0; i < data.size(); i++) {
                HomeCarouselFigure d = data.get(i);
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                // CenterInside scales the whole photo to fit inside the slide without cropping it.
                textSliderView
                        .image(d.getImage())
                        .setScaleType(BaseSliderView.ScaleType.CenterInside)
                        .setOnSliderClickListener(this);
                infiniteIndicatorLayout.addSlider(textSliderView);
            }

            infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Top);//设置选择器的位置
            infiniteIndicatorLayout.setStopScrollWhenTouch(true);
            // Auto-scroll is stopped and infinite looping is turned off, so the pager moves only
            // when the user swipes, and its page numbers match positions in data.
            infiniteIndicatorLayout.stopAutoScroll();
            infiniteIndicatorLayout.setInfinite(false);

            // The first page is set up before the pager is fetched and moved to index.
            infiniteIndicatorLayout.initFirstPage();

            // 获取ViewPager
            vp = infiniteIndicatorLayout.getmViewPager();
            vp.setOnPageChangeListener(linstener);
            vp.setCurrentItem(index);
        }
    }

    /**
     * 删除照片
     */
    public void delPic(String picid) {
        // The progress dialog stays up until handleMessage runs closeProgressDialog.
        showProgressDialog();
        HttpAlbumListDetailTask task = new HttpAlbumListDetailTask(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeProgressDialog();
                        HttpAlbumListDetailTask task = (HttpAlbumListDetailTask) msg.obj;
                        // Both code and error message null means no reply was parsed, so a network
                        // hint is shown.
                        if (task.getCode() == null && task.getErrormsg() == null) {
                            showShortToast("请检查网络");
                        } else {
                            // Code "1" means the photo was deleted; the screen then closes,
                            // because its list still holds the removed photo.
                            if (task.getCode().equals("1")) {
                                showShortToast("删除成功");
                                finish();
                            } else {
                                String error;
                                // A failure with an empty message falls back to the same network
                                // hint.
                                if (task.getErrormsg().equals("")) {
                                    error = "请检查网络";
                                } else {
                                    error = task.getErrormsg();
                                }
                                showShortToast(error);
                            }
                        }
                    }
                },
                1);
        // Only picid is sent, appended to the query string without encoding.
        task.sendRequest(
                new StringBuilder("http://service.example/api/app?")
                        .append("module=user&do=delPic&picid=")
                        .append(picid)
                        .append("").toString(), 1, new String[]{},
                new Object[]{}, null);
    }

    /**
     * 设置封面
     */
    public void saveCover(String albumid, String picid) {
        // Same request-and-reply pattern as delPic, but on success the screen stays open, since
        // the photo list does not change.
        showProgressDialog();
        HttpAlbumListDetailTask task = new HttpAlbumListDetailTask(
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        closeProgressDialog();
                        HttpAlbumListDetailTask task = (HttpAlbumListDetailTask) msg.obj;
                        if (task.getCode() == null && task.getErrormsg() == null) {
                            showShortToast("请检查网络");
                        } else {
                            if (task.getCode().equals("1")) {
                                showShortToast("设置封面成功");
                            } else {
                                String error;
                                if (task.getErrormsg().equals("")) {
                                    error = "请检查网络";
                                } else {
                                    error = task.getErrormsg();
                                }
                                showShortToast(error);
                            }
                        }
                    }
                },
                1);
        // Both ids go into the query string as they are, with no encoding.
        task.sendRequest(
                new StringBuilder("http://service.example/api/app?")
                        .append("module=user&do=saveCover&albumid=")
                        .append(albumid)
                        .append("&picid=")
                        .append(picid)
                        .append("").toString(), 1, new String[]{},
                new Object[]{}, null);
    }
}
