/*
 * Shows the home screen: a header with an image carousel and shortcut buttons above a paged list
 * of users fetched from a remote API. Which role to request follows the signed-in user. With no
 * user, or a user whose role is not "1", it asks for role "1"; a user with role "1" gets role "2".
 * The list is reloaded from the first page on pull-to-refresh and whenever an account broadcast
 * arrives. A generation counter, bumped on every reload, makes responses from older requests be
 * dropped so they cannot append to a freshly cleared list. Setup runs only when no forced update
 * is pending.
 */
package com.ixvonor.gushenjy.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.HomePageAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.HomeCarouselFigure;
import com.ixvonor.gushenjy.entity.HomeListEntity;
import com.ixvonor.gushenjy.task.HttpHomeListTask;
import com.ixvonor.gushenjy.ui.NotSwipeBackBaseActivity;
import com.ixvonor.gushenjy.ui.certification.MeCertifiCationActivity;
import com.ixvonor.gushenjy.ui.simulate.SimulateIndexActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.ui.user.UserMyPageActivity;
import com.ixvonor.gushenjy.widget.PullToRefreshLayout;
import com.ixvonor.gushenjy.widget.PullableListViewNotSlide;

import java.util.ArrayList;

@ContentView(R.layout.home_page_view)
public class HomePageActivity extends NotSwipeBackBaseActivity implements
        BaseSliderView.OnSliderClickListener, View.OnClickListener {
    /**
     * Points to the most recently created instance, set at the start of onPreOnCreate, so other
     * code can reach this screen statically.
     */
    public static HomePageActivity getInterest = null;
    /** app */
    private SpecialCollectionApp myApplication;
    private boolean isFirstIn = false;
    private PullToRefreshLayout ptrl;
    private PullableListViewNotSlide listView;
    private TextView user_is_role, certification;
    private TextView simulateHome;
    private HomePageAdapter adapter;
    // 轮换图片
    private InfiniteIndicatorLayout infiniteIndicatorLayout;
    /**
     * Page counter used for load-more; reset to 0 on every full reload and pre-incremented before
     * each load-more request.
     */
    private int page = 0;
    private int pagesize = 10;
    /**
     * Reload generation. Each in-flight request captures this value, and any clear-and-reload
     * increments it, so only responses issued after the latest reload are applied.
     */
    private int listGeneration = 0;
    private TextView home_find_a_master, home_find_gold_master,
            home_cooperation, home_sun_plaza, home_graphic_live,
            home_firm_competition;

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        // The receiver is registered before initUpdateDome, so account broadcasts are heard even
        // if init is skipped for a forced update.
        getInterest = this;
        myApplication = SpecialCollectionApp.getInstance();
        // login, registration and logout announce themselves; the list follows the user
        IntentFilter accountFilter = new IntentFilter("com.xx.jeff");
        // One filter carries both actions; either one triggers the same reload.
        accountFilter.addAction("com.xx.account");
        registerReceiver(accountReceiver, accountFilter);
        initUpdateDome();

    }

    /**
     * Each matching broadcast reloads the list via getInterestData, which is a no-op until init
     * has created the adapter.
     */
    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getInterestData();
        }
    };

    @Override
    public void releaseMemory() {
        // Pairs with the registerReceiver call in onPreOnCreate.
        unregisterReceiver(accountReceiver);
    }

    /**
     * Backing list shared by the adapter, the item click handler and the response handler; it is
     * mutated only on the main looper and followed by notifyDataSetChanged.
     */
    private ArrayList<HomeListEntity> homeList = new ArrayList<HomeListEntity>();

    /**
     * Builds the header, wires the list and carousel, then issues the first page request for the
     * role chosen from the current user.
     */
    private void init() {
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        ptrl.setOnRefreshListener(new HomePageRefreshListener());
        listView = (PullableListViewNotSlide) findViewById(R.id.content_view);
        View title_view = LayoutInflater.from(this).inflate(
                R.layout.home_page_title_view, null);
        initViews(title_view);
        user_is_role = (TextView) title_view.findViewById(R.id.user_is_role);
        certification = (TextView) title_view.findViewById(R.id.certification);
        simulateHome = (TextView) title_view.findViewById(R.id.simulateHome);
        certification.setOnClickListener(this);
        simulateHome.setOnClickListener(this);
        // The header becomes list row 0, which is why item positions are shifted by one in the
        // click handler.
        listView.addHeaderView(title_view);
        initListView();
        initData();
        // With no signed-in user the list always shows role "1".
        if (FileManagement.getUser() == null) {
            getUserlistByRoleId("1", page + "", pagesize + "");
            user_is_role.setText("热门高手");
        } else {
            String role = "";
            // A user whose role is "1" sees role "2" users; every other role value sees role "1".
            if (FileManagement.getUser().getRole().equals("1")) {
                role = "2";
                user_is_role.setText("热门金主");
            } else {
                role = "1";
                user_is_role.setText("热门高手");
            }
            getUserlistByRoleId(role, page + "", pagesize + "");
        }

    }

    private void initViews(View title_view) {
        infiniteIndicatorLayout = (InfiniteIndicatorLayout) title_view
                .findViewById(R.id.marquee_relayout);
        home_find_a_master = (TextView) title_view
                .findViewById(R.id.home_find_a_master);
        home_find_gold_master = (TextView) title_view
                .findViewById(R.id.home_find_gold_master);
        home_cooperation = (TextView) title_view
                .findViewById(R.id.home_cooperation);
        home_sun_plaza = (TextView) title_view.findViewById(R.id.home_sun_plaza);
        home_graphic_live = (TextView) title_view
                .findViewById(R.id.home_graphic_live);
        home_firm_competition = (TextView) title_view
                .findViewById(R.id.home_firm_competition);
        home_firm_competition.setOnClickListener(this);
        home_graphic_live.setOnClickListener(this);
        home_sun_plaza.setOnClickListener(this);
        home_cooperation.setOnClickListener(this);
        home_find_a_master.setOnClickListener(this);
        home_find_gold_master.setOnClickListener(this);
    }

    /**
     * Fills the carousel with two fixed image addresses rather than server data.
     */
    private void initData() {
        ArrayList<HomeCarouselFigure> data = new ArrayList<HomeCarouselFigure>();
        HomeCarouselFigure hcf = new HomeCarouselFigure();
        hcf.setImage("http://images.example/pic/1460946666.362544");
        data.add(hcf);
        HomeCarouselFigure hcf1 = new HomeCarouselFigure();
        hcf1.setImage("http://images.example/pic/1460946698.307624");
        data.add(hcf1);
        loadhomeGalleryHelper(data);

    }

    private void initListView() {
        adapter = new HomePageAdapter(this, homeList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position - 1: the first row is the header view
                Bundle bundle = new Bundle();
                // Position 0 is the header, so data row i sits at list position i + 1; both the
                // uid and the user id of that entry are passed to the profile screen.
                bundle.putString("uid", homeList.get(position - 1).getUid());
                bundle.putString("userid", homeList.get(position - 1).getUser_id());
                openActivity(UserMyPageActivity.class, bundle);
            }
        });
    }
    /**
     * 首页轮播图片
     * 
     * @param homeCarouselList
     */
    public void loadhomeGalleryHelper(
            ArrayList<HomeCarouselFigure> homeCarouselList) {
        // Does nothing until initViews has found the carousel view.
        if (infiniteIndicatorLayout != null) {

            String imageSize = "@" + FileManagement.getWideScreen() + "w_"
                    + FileManagement.getWideScreen() / 2 + "h_80q";
            // Existing slides are removed first, so calling this again replaces the carousel
            // instead of appending to it.
            infiniteIndicatorLayout.removeRecyleAdapter();
            for (int i = 0; i < homeCarouselList.size(); i++) {
                HomeCarouselFigure homeimage = homeCarouselList.get(i);
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                textSliderView.image(homeimage.getImage())
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                infiniteIndicatorLayout.addSlider(textSliderView);
            }
            // set indicator position
            infiniteIndicatorLayout
                    .setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
            infiniteIndicatorLayout.setStopScrollWhenTouch(true);
            // Auto-scroll starts only after all slides are added; setStopScrollWhenTouch pauses it
            // while the user touches it.
            infiniteIndicatorLayout.startAutoScroll();
        }
    }

    /**
     * When a forced update is flagged and the local version is below the server version, only the
     * download screen opens and init never runs. The adapter therefore stays null and later
     * reloads return early.
     */
    private void initUpdateDome() {
        // Any flag value other than "1" skips the version check and goes straight to init.
        if (SpecialCollectionApp.forceupdate.equals("1")) {
            if (SpecialCollectionApp.localVersion < SpecialCollectionApp.serverVersion) {
                openActivity(FileDownProcessBarActivity.class);
            } else {
                init();
            }
        } else {
            init();
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Routes header taps. The find screens get "iswho" and "isRole" extras, and actions that need
     * an account fall back to the login screen when no user is stored.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;

        switch (v.getId()) {
        case R.id.home_find_a_master://找高手
            bundle = new Bundle();
            bundle.putString("iswho", "gs");
            bundle.putString("isRole", "1");
            openActivity(HomeFindMasterActivity.class, bundle);
            break;
        case R.id.home_find_gold_master://找金主
            bundle = new Bundle();
            bundle.putString("iswho", "jz");
            bundle.putString("isRole", "2");
            openActivity(HomeFindMasterActivity.class, bundle);
            break;
        // Certification, simulation and firm competition all check FileManagement.getUser() at tap
        // time, so a login made later takes effect without rebuilding the header.
        case R.id.certification://高手认证
            if (FileManagement.getUser() != null) {
                openActivity(MeCertifiCationActivity.class);
            } else {
                openActivity(UserLoginActivity.class);
            }
            break;
        case R.id.home_cooperation:
            openActivity(HomeCooperationActivity.class);
            break;
        case R.id.simulateHome:
            if (FileManagement.getUser() != null) {
                openActivity(SimulateIndexActivity.class);
            } else {
                openActivity(UserLoginActivity.class);
            }
            break;
        // Passes the signed-in user's uid and userid, mirroring the keys used for list item
        // clicks.
        case R.id.home_firm_competition:
            if (FileManagement.getUser() != null) {
                bundle = new Bundle();
                bundle.putString("uid", FileManagement.getUser().getUid());
                bundle.putString("userid", FileManagement.getUser().getUserid());
                openActivity(HomeMyFirmCompetitionActivity.class,bundle);
            } else {
                openActivity(UserLoginActivity.class);
            }
            break;
        case R.id.home_sun_plaza:
            openActivity(HomeSunPlazaActivity.class);
            break;
        case R.id.home_graphic_live:
            openActivity(HomeGraphicLiveActivity.class);
            break;
        default:
            break;
        }

    }

    /**
     * Starts one request and shows the progress dialog. Results are appended to homeList on the
     * main looper, so callers must clear the list first when they want a fresh first page.
     */
    public void getUserlistByRoleId(String role, String page, String pagesize) {
        showProgressDialog();
        // Snapshot of the generation at request time, compared when the response arrives.
        final int generation = listGeneration;
        HttpHomeListTask task = new HttpHomeListTask(new Handler(
                Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog closes before the staleness check, so a dropped stale response still
                // dismisses it.
                closeProgressDialog();
                HttpHomeListTask httpHomeListTask = (HttpHomeListTask) msg.obj;
                // A reload happened after this request was sent; its results belong to the old
                // list and are discarded.
                if (generation != listGeneration) {
                    return;
                }
                // Both fields null is treated as a network failure; a response with either field
                // set is treated as data and appended.
                if (httpHomeListTask.getCode() == null
                        && httpHomeListTask.getErrormsg() == null) {
                    showShortToast("请检查网络");
                } else {
                    // Appends rather than replaces, which is how load-more pages accumulate below
                    // earlier ones.
                    homeList.addAll(httpHomeListTask.getHomeList());
                    adapter.notifyDataSetChanged();
                }
            }
        }, 1);

        // The page value is inserted exactly as the caller passed it; load-more passes an item
        // offset here, for example 10 for the second batch.
        String url = "http://open.api.example/api/app?module=user&do=searchUserListByRole&role="
                + role + "&page=" + page + "&pagesize="
                + pagesize + "&iscommand=1";
        task
                .sendRequest(url, 1, new String[0], new Object[0], null);
    }

    /**
     * Both callbacks wait 1000 ms on a Handler before acting. Each one tells the layout it has
     * finished right after sending the request, not when the response arrives.
     */
    public class HomePageRefreshListener implements
            PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Clearing the list and bumping the generation together keep late responses
                    // from an earlier request out of the refreshed list.
                    homeList.clear();
                    listGeneration++;
                    adapter.notifyDataSetChanged();
                    page = 0;
                    if (FileManagement.getUser() == null) {
                        getUserlistByRoleId("1", page + "", pagesize + "");
                        user_is_role.setText("热门高手");
                    } else {
                        String role = "";
                        if (FileManagement.getUser().getRole().equals("1")) {
                            role = "2";
                            user_is_role.setText("热门金主");
                        } else {
                            role = "1";
                            user_is_role.setText("热门高手");
                        }
                        getUserlistByRoleId(role, page + "", pagesize + "");
                    }

                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                // Keeps homeList and the generation unchanged so the next page is appended after
                // the rows already shown.
                @Override
                public void handleMessage(Message msg) {
                    if (FileManagement.getUser() == null) {
                        // With pagesize 10, the first load-more turns page from 0 to 1 and sends 1
                        // * 10 = "10"; the next sends "20".
                        getUserlistByRoleId("1", (++page) * pagesize + "",
                                pagesize + "");
                        user_is_role.setText("热门高手");
                    } else {
                        String role = "";
                        if (FileManagement.getUser().getRole().equals("1")) {
                            role = "2";
                            user_is_role.setText("热门金主");
                        } else {
                            role = "1";
                            user_is_role.setText("热门高手");
                        }
                        getUserlistByRoleId(role, (++page) * pagesize + "",
                                pagesize + "");
                    }
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

    }
    
    /**
     * Called by the account receiver. It repeats the refresh logic without the delay, so the role
     * shown follows whoever is now signed in.
     */
    public void getInterestData() {
        // The adapter is null until init has run, for example while a forced update is pending,
        // and then there is no list to reload.
        if (adapter == null) {
            return;
        }
        // reload the list from the first page
        homeList.clear();
        // Increments the generation so that responses for the previous user's role are discarded
        // once they arrive.
        listGeneration++;
        adapter.notifyDataSetChanged();
        page = 0;
        if (FileManagement.getUser() == null) {
            getUserlistByRoleId("1", page + "", pagesize + "");
            user_is_role.setText("热门高手");
        } else {
            String role = "";
            if (FileManagement.getUser().getRole().equals("1")) {
                role = "2";
                user_is_role.setText("热门金主");
            } else {
                role = "1";
                user_is_role.setText("热门高手");
            }
            getUserlistByRoleId(role, page + "", pagesize + "");
        }
    }
}
