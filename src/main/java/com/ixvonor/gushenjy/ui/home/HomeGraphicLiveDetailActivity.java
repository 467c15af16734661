/*
 * Shows a two-page live detail screen. Page 0 is a HomeDirectSeedingFragment given the user_id and
 * uid from the launching intent, and page 1 is either a HomeDiscussFragment or a tribe chat
 * fragment from the IM kit, picked by the logged-in user's role and identity. Tab clicks go
 * through onClick, which gates page 1 on login, VIP status and role before calling changeView,
 * setBackColor and setViewPageeMargin. The adapter's finishUpdate keeps currenttab in step with
 * the pager, so the tab colours follow swipes as well as clicks.
 */
package com.ixvonor.gushenjy.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.tidings.LoginSampleHelper;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文直播页面
 */
public class HomeGraphicLiveDetailActivity extends FragmentActivity implements
        View.OnClickListener {
    ImageView title_back;
    TextView title_name;

    CustomViewPager mViewPager;

    int screenWidth;// 屏幕宽
    Button buttonOne, buttonTwo;
    View btn_one_x, btn_two_x;
    /**
     * Starts at -1 so the first finishUpdate always sees a change from page 0 and paints the tab
     * colours once.
     */
    int currenttab = -1;
    HomeDiscussFragment discussFragment;
    private YWIMKit mIMKit;
    /**
     * Backs the pager adapter directly, so its order is the page index: 0 is the live page, 1 the
     * discussion or chat page. It must be filled before setAdapter.
     */
    List<Fragment> fragmentList;
    private MyFrageStatePagerAdapter adapter;
    HomeDirectSeedingFragment Fragment1;
    public static final String TARGET_ID = "targetId";
    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";
    private ImageView viewpagerImg;
    private String user_id = "";
    private String uid = "";
    private String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_graphic_live_detail_view);
        // The extras are read before init because initViewPager puts user_id and uid into the
        // fragment arguments and parses the tribe id from "group".
        user_id = getIntent().getStringExtra("user_id");
        uid = getIntent().getStringExtra("uid");
        groupId = getIntent().getStringExtra("group");
        init();
    }


    private void init() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setImageResource(R.drawable.back_img);
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("图文直播");

        buttonOne = (Button) findViewById(R.id.btn_one);
        buttonTwo = (Button) findViewById(R.id.btn_two);

        btn_one_x = findViewById(R.id.btn_one_x);
        btn_two_x = findViewById(R.id.btn_two_x);

        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);

        initViewPager();
    }

    private void initViewPager() {
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        viewpagerImg = (ImageView) findViewById(R.id.viewpager_img);

        fragmentList = new ArrayList<Fragment>();

        Fragment1 = new HomeDirectSeedingFragment();

        discussFragment = new HomeDiscussFragment();
        // This bundle is attached only to the live fragment.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        bundle.putString("uid", uid);
        Fragment1.setArguments(bundle);

        fragmentList.add(Fragment1);

        // Page 1 choice: a logged-out user gets discussFragment, and so does a role "1" user
        // viewing someone else's page. Every other case gets the tribe chat, for example a role
        // "1" user whose userid equals user_id.
        if (FileManagement.getUser() != null) {
            if (FileManagement.getUser().getRole().equals("1")
                    && !FileManagement.getUser().getUserid().equals(user_id)) {// 高手身份且不是自己
                fragmentList.add(discussFragment);
            } else {
                // 参加讨论组
                long tribeId = Long.parseLong(groupId);
                Fragment f = LoginSampleHelper.getInstance().getIMKit()
                        .getTribeChattingFragment(tribeId);
                fragmentList.add(f);
            }
        } else {
            fragmentList.add(discussFragment);
        }

        // A quarter of the screen width is the step size imageMove uses per tab.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so getMeasuredHeight returns the
        // button's natural height before layout has run.
        buttonTwo.measure(0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 4,
                buttonTwo.getMeasuredHeight());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    /**
     * 创建标签切换的平移动画
     */
    private void imageMove(int movetoTab) {

        // Positions are tab index times a quarter width. With screenWidth 1080 the step is 270, so
        // moving from tab 0 to tab 1 goes from 0 to 270. On the first call currenttab is -1, which
        // gives a start of -270.
        int startPosition = currenttab * (screenWidth / 4);
        int movetoPosition = movetoTab * (screenWidth / 4);
        TranslateAnimation translateAnimation = new TranslateAnimation(startPosition, movetoPosition, 0, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The first tab is always reachable, and it shows viewpagerImg again.
            case R.id.btn_one:
                changeView(0);
                setBackColor(0);
                setViewPageeMargin(true);
                break;

            case R.id.btn_two:
                // With no logged-in user the login screen opens and the pager stays where it is.
                if (FileManagement.getUser() == null) {
                    Intent intent = new Intent(HomeGraphicLiveDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);

                } else {
                    // Non-VIP users get a toast. VIP role "1" users may open page 1 only on their
                    // own page. VIP users with any other role always can.
                    if (TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())) {
                        if (FileManagement.getUser().getRole().equals("1")) {// 高手
                            if (FileManagement.getUser().getUserid().equals(user_id)) {// 自己

                                changeView(1);
                                setBackColor(1);
                                setViewPageeMargin(false);

                            } else {
                                Toast toast = Toast.makeText(HomeGraphicLiveDetailActivity.this, "高手无法加入讨论区", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 10);
                                toast.show();
                            }

                        } else {
                            changeView(1);
                            setBackColor(1);
                            setViewPageeMargin(false);
                        }

                    } else {
                        Toast toast = Toast.makeText(HomeGraphicLiveDetailActivity.this, "你不是vip用户", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 10);
                        toast.show();
                    }
                }
                break;
        }
    }

    /**
     * 切换页面
     */
    private void changeView(int index) {

        // Smooth scroll. The index must be below fragmentList.size(), which initViewPager always
        // fills to two.
        mViewPager.setCurrentItem(index, true);
    }

    /**
     * Type 0 highlights the first button and its underline in yellow_canary and sets the second to
     * black. Type 1 does the reverse. Any other value leaves the colours unchanged.
     */
    private void setBackColor(int type) {
        switch (type) {
            case 0:
                buttonOne.setTextColor(getResources().getColor(R.color.yellow_canary));
                buttonTwo.setTextColor(getResources().getColor(R.color.black));
                btn_one_x.setBackgroundColor(getResources().getColor(
                        R.color.yellow_canary));
                btn_two_x.setBackgroundColor(getResources().getColor(R.color.black));
                break;

            case 1:
                buttonOne.setTextColor(getResources().getColor(R.color.black));
                buttonTwo.setTextColor(getResources().getColor(R.color.yellow_canary));
                btn_one_x.setBackgroundColor(getResources().getColor(R.color.black));
                btn_two_x.setBackgroundColor(getResources().getColor(
                        R.color.yellow_canary));
                break;
        }
    }

    /**
     * viewpagerImg is shown only when switching to page 0 by button, and hidden when switching to
     * page 1.
     */
    private void setViewPageeMargin(boolean isTrue) {
        if (isTrue) {
            viewpagerImg.setVisibility(View.VISIBLE);
        } else {
            viewpagerImg.setVisibility(View.GONE);
        }
    }


    /**
     * ViewPager适配器
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the instances already built in fragmentList rather than creating new ones.
         */
        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);
        }

        @Override
        public int getCount() {

            return fragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // finishUpdate runs after every pager transaction, swipes included. currenttab is
            // updated last because imageMove reads the old value as its start position.
            int currentitem = mViewPager.getCurrentItem();
            if (currentitem != currenttab) {
                setBackColor(mViewPager.getCurrentItem());
                imageMove(mViewPager.getCurrentItem());
                currenttab = mViewPager.getCurrentItem();
            }
        }

    }


}
