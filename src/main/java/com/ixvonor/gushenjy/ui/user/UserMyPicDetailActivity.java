/*
 * Shows the pictures of one album as a non-looping slider with a page counter and caption, and
 * lets the user set the showing picture as the album cover or delete it from a popup menu.
 * onPreOnCreate reads the title and album id from the launching Intent, sets up the title bar,
 * then fetches the picture list. The response fills data, which loadhomeGalleryHelper turns into
 * slider views. The page listener keeps index in step with the visible slide, so the popup actions
 * act on data.get(index). Each request shows a progress dialog, which its main-looper Handler
 * closes when the finished task arrives in msg.obj.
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
import com.ixvonor.gushenjy.entity.AlbumListDetailEntity;
import com.ixvonor.gushenjy.entity.HomeCarouselFigure;
import com.ixvonor.gushenjy.task.HttpAlbumListDetailTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.widget.SelectAlbumPicPopupWindow;

import java.util.ArrayList;

@ContentView(R.layout.user_pic_detail_view)
public class UserMyPicDetailActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener {
    @ViewInject(R.id.marquee_relayout)
    InfiniteIndicatorLayout infiniteIndicatorLayout;
    @ViewInject(R.id.title_back)
    ImageView title_back;
    @ViewInject(R.id.title_meun)
    ImageView title_meun;
    @ViewInject(R.id.title_name)
    TextView title_name;
    @ViewInject(R.id.user_pic_detail_page)
    TextView user_pic_detail_page;
    @ViewInject(R.id.user_pic_detail_content)
    TextView user_pic_detail_content;

    /**
     * Slides in display order; each entry holds the image path, the caption (name) and the picture
     * id (ad_code) copied from one album entry. The slider, the page listener and both popup
     * actions share it, so removing an entry shifts the position of every later one.
     */
    ArrayList<HomeCarouselFigure> data = new ArrayList<HomeCarouselFigure>();

    String title;
    private String albumid;
    /**
     * Zero-based data position of the slide on screen. The page listener sets it, a delete resets
     * it to 0, and the popup actions read it to pick the picture.
     */
    private int index = 0;


    /**
     * Copied from data.size() after each load or delete; the page listener divides by it and shows
     * it as the counter's total.
     */
    private int listsize = 0;

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        albumid = getIntent().getStringExtra("albumid");
        initTitle();
        // getAlbumList appends to data without clearing it, and it is called only here.
        getAlbumList(albumid);
    }

    private void initTitle() {
        title_name.setText(title);
        title_back.setImageResource(R.drawable.back_img);
        title_meun.setImageResource(R.drawable.more_img);
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title_meun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and kept in menuWindow so itemsOnClick can
                // dismiss it; it is anchored at the bottom centre of the view with id main.
                menuWindow = new SelectAlbumPicPopupWindow(UserMyPicDetailActivity.this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Rebuilds the slider from scratch: removeRecyleAdapter drops the old slides, then one
     * DefaultSliderView per entry is added in list order, fitted to its frame and reporting clicks
     * to this activity. Nothing happens if the layout view was not injected.
     */
    public void loadhomeGalleryHelper(ArrayList<HomeCarouselFigure> data) {
        if (infiniteIndicatorLayout != null) {
            infiniteIndicatorLayout.removeRecyleAdapter();
            for (int i = 0; i < data.size(); i++) {
                HomeCarouselFigure d = data.get(i);
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                textSliderView.image(d.getImage()).setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                infiniteIndicatorLayout.addSlider(textSliderView);
            }
            infiniteIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
            infiniteIndicatorLayout.setStopScrollWhenTouch(true);
            // With auto scroll stopped and infinite mode off, pager positions map one to one onto
            // data positions.
            infiniteIndicatorLayout.stopAutoScroll();
            infiniteIndicatorLayout.setInfinite(false);
            infiniteIndicatorLayout.initFirstPage();
            ViewPager vp = infiniteIndicatorLayout.getmViewPager();
            // The listener is attached here, but the first-page counter and caption are not set
            // here; both callers set them after this method returns.
            vp.setOnPageChangeListener(linstener);

        }
    }

    @Override
    public void releaseMemory() {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    ViewPager.OnPageChangeListener linstener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The slide number of the page, one-based; a number above listsize falls back to 1.
            int slideSize = position % listsize + 1;
            if (slideSize > listsize) {
                slideSize = 1;
            }
            user_pic_detail_page.setText(slideSize + "/" + listsize);
            // With listsize 4 and position 2, the counter reads 3/4 and index becomes 2, the data
            // position the popup actions will use.
            index = slideSize - 1;
            user_pic_detail_content.setText(data.get(slideSize - 1)
                    .getName());

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    SelectAlbumPicPopupWindow menuWindow;// 自定义的弹出框类

    /**
     * Dismisses the popup first, then btn_take_photo makes the showing picture the album cover and
     * btn_pick_photo deletes it; both pass the ad_code of data.get(index) as the picture id.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:

                    saveCover(albumid, data.get(index).getAd_code());
                    break;
                case R.id.btn_pick_photo:
                    delPic(data.get(index).getAd_code());
                    break;
                default:
                    break;
            }
        }

    };

    public void delPic(String picid) {
        showProgressDialog();
        // The Handler runs on the main looper, so the response code below may touch views
        // directly.
        HttpAlbumListDetailTask task = new HttpAlbumListDetailTask(new Handler(
                Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpAlbumListDetailTask task = (HttpAlbumListDetailTask) msg.obj;

                // A null code together with a null message is taken as a network failure. Code "1"
                // means success; any other code shows the server's message, or the same default
                // text when that message is empty.
                if (task.getCode() == null && task.getErrormsg() == null) {
                    showShortToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                } else if (task.getCode().equals("1")) {
                    showShortToast("\u5220\u9664\u6210\u529f");
                    // The entry is removed before index is reset, so the deleted picture is the
                    // one that was showing. The view then returns to the first slide; deleting
                    // slide 3 of 4 leaves three slides and a counter of 1/3.
                    data.remove(index);
                    index = 0;
                    loadhomeGalleryHelper(data);
                    infiniteIndicatorLayout.invalidate();
                    // listsize is refreshed after the rebuild so the counter uses the new count;
                    // the caption is only replaced when at least one slide remains.
                    listsize = data.size();
                    user_pic_detail_page.setText("1/" + listsize);
                    if (listsize > 0) {
                        user_pic_detail_content.setText(data.get(0)
                                .getName());
                    }
                } else {
                    String error = task.getErrormsg().equals("") ? "\u8bf7\u68c0\u67e5\u7f51\u7edc" : task.getErrormsg();
                    showShortToast(error);
                }
            }
        }, 1);
        task.sendRequest("http://service.example/api/app?module=user&do=delPic&picid=" + picid, 1, new String[]{}, new Object[]{},
                null);
    }

    /**
     * Asks the server to make picid the cover of albumid. The result is only reported with a
     * toast; no local state changes.
     */
    public void saveCover(String albumid, String picid) {
        showProgressDialog();
        HttpAlbumListDetailTask task = new HttpAlbumListDetailTask(new Handler(
                Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpAlbumListDetailTask userTask = (HttpAlbumListDetailTask) msg.obj;

                if (userTask.getCode() == null && userTask.getErrormsg() == null) {
                    showShortToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                } else if (userTask.getCode().equals("1")) {
                    showShortToast("\u8bbe\u7f6e\u5c01\u9762\u6210\u529f");
                } else {
                    String error = userTask.getErrormsg().equals("") ? "\u8bf7\u68c0\u67e5\u7f51\u7edc" : userTask.getErrormsg();
                    showShortToast(error);
                }
            }
        }, 1);
        task.sendRequest("http://service.example/api/app?module=user&do=saveCover&albumid=" + albumid + "&picid=" + picid, 1, new String[]{}, new Object[]{},
                null);
    }

    /**
     * Fetches the album's pictures and, on code "1", appends one entry per picture, mapping
     * filepath to image, title to name and picid to ad_code.
     */
    public void getAlbumList(String albumid) {
        showProgressDialog();
        HttpAlbumListDetailTask task = new HttpAlbumListDetailTask(new Handler(
                Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                closeProgressDialog();
                HttpAlbumListDetailTask userTask = (HttpAlbumListDetailTask) msg.obj;

                if (userTask.getCode() == null && userTask.getErrormsg() == null) {
                    showShortToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                } else if (userTask.getCode().equals("1")) {
                    ArrayList<AlbumListDetailEntity> mList = userTask.getAlbumList();
                    HomeCarouselFigure hcf;
                    for (int i = 0; i < mList.size(); i++) {
                        hcf = new HomeCarouselFigure();
                        hcf.setImage(mList.get(i).getFilepath());
                        hcf.setName(mList.get(i).getTitle());
                        hcf.setAd_code(mList.get(i).getPicid());
                        data.add(hcf);
                    }
                    // The slider, listsize and the 1/n counter are set only after data is filled;
                    // the caption shows the entry at index, which starts at 0.
                    loadhomeGalleryHelper(data);
                    listsize = data.size();
                    user_pic_detail_page.setText("1/" + listsize);
                    if (listsize > 0) {
                        user_pic_detail_content.setText(data.get(index)
                                .getName());
                    }

                } else {
                    String error = userTask.getErrormsg().equals("") ? "\u8bf7\u68c0\u67e5\u7f51\u7edc" : userTask.getErrormsg();
                    showShortToast(error);
                }
            }
        }, 1);
        task.sendRequest("http://service.example/api/app?module=user&do=getPicListByAlbumId&albumid=" + albumid, 1, new String[]{}, new Object[]{},
                null);
    }
}
