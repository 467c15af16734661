/*
 * Hosts the app's four bottom tabs (home, friends, messages, personal center) in a TabHost, where
 * each tab's content is an Intent for its own activity. A RadioGroup listener switches the tab by
 * tag and swaps the four tab icons to match. The friends, messages and personal-center buttons
 * need FileManagement.getUser() to be non-null; otherwise the login activity opens and the group
 * is checked back to home. The public static getInstans exposes the running instance, whose
 * clickOne and getCount change the selection and the message badge. Back presses are intercepted
 * so that exit needs two presses.
 */
package com.ixvonor.gushenjy.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.friend.FriendActivity;
import com.ixvonor.gushenjy.ui.home.HomePageActivity;
import com.ixvonor.gushenjy.ui.tidings.TidingsActivity;
import com.ixvonor.gushenjy.ui.user.UserActivity;
import com.ixvonor.gushenjy.ui.user.UserLoginActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 底部导航
 */
@ContentView(R.layout.home_page_ui)
public class HomePageUI extends TabActivity{

    private TabHost    tabHost;
    private RadioGroup radioGroup;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbThree;
    private RadioButton rbFour;
    /**
     * Only clickOne sets this to 1, and selecting the home button resets it to 0. While it is
     * nonzero, a logged-out tap on the personal-center button just clears it instead of opening
     * login.
     */
    private int passLoggedOutCheck = 0 ;
    public static HomePageUI getInstans = null;

    /**
     * Unread-message badge. It starts hidden and is shown by getCount only for a positive count.
     */
    private TextView main_tab_new_message;

    private TextView main_tab_friend_message;

    /**
     * 系统消息会话，id
     */
    public static final String SYSTEM_FRIEND_REQ_CONVERSATION = "sysfrdreq";

    public static final String SYSTEM_TRIBE_CONVERSATION = "sysTribe";

    /**
     * init runs after setContentView because its findViewById lookups need the inflated layout; it
     * must also run before any listener callback, since the icon methods use the buttons it finds.
     */
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_page_ui);
        getInstans = this;
        init();
        main_tab_new_message = (TextView) findViewById(R.id.main_tab_new_message);
        main_tab_friend_message = (TextView) findViewById(R.id.main_tab_friend_message);
        main_tab_friend_message.setVisibility(View.GONE);
        main_tab_new_message.setVisibility(View.GONE);
        main_tab_friend_message.setText("10");
        tabHost = this.getTabHost();
        Intent intent;
        TabHost.TabSpec spec;

        // Each tab's tag and indicator use the same string. The listener below selects tabs by
        // these tags, so renaming one means changing the matching setCurrentTabByTag call too.
        intent = new Intent().setClass(this, HomePageActivity.class);
        spec = tabHost.newTabSpec("首页").setIndicator("首页")
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, FriendActivity.class);
        spec = tabHost.newTabSpec("我的好友").setIndicator("我的好友")
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, TidingsActivity.class);
        spec = tabHost.newTabSpec("我的消息").setIndicator("我的消息")
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, UserActivity.class);
        spec = tabHost.newTabSpec("个人中心").setIndicator("个人中心")
                .setContent(intent);
        tabHost.addTab(spec);

        // The app opens on the home tab, which is tab 0 because tabs are numbered in the order
        // they were added.
        tabHost.setCurrentTab(0);
        radioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The cases are keyed by button id. A logged-in user always reaches
                            // the tab; a logged-out one is sent to login for every tab but home.
                            switch (checkedId) {
                                case R.id.main_tab_addExam://首页
                                    passLoggedOutCheck = 0;
                                    tabHost.setCurrentTabByTag("首页");
                                    oneButton();
                                    break;
                                case R.id.main_tab_myExam://好友
                                    // When logged out, login opens and home is checked again. That
                                    // check fires this listener with the home id, which shows the
                                    // home tab, restores the home icons and resets
                                    // passLoggedOutCheck.
                                    if (FileManagement.getUser() == null) {
                                        setIntent();
                                        radioGroup.check(R.id.main_tab_addExam);
                                    }else {
                                        tabHost.setCurrentTabByTag("我的好友");
                                        twoButton();
                                    }
                                    break;
                                case R.id.main_tab_message://消息
                                    // The same logged-out redirect as the friends button.
                                    if (FileManagement.getUser() == null) {
                                        setIntent();
                                        radioGroup.check(R.id.main_tab_addExam);
                                    }else {
                                        tabHost.setCurrentTabByTag("我的消息");
                                        threeButton();
                                    }
                                    break;
                                case R.id.main_tab_settings://个人中心
                                    if (FileManagement.getUser() == null) {
                                        // With the flag at 0 the usual redirect happens. Otherwise
                                        // the flag is only cleared, and neither the visible tab
                                        // nor the icons change.
                                        if (passLoggedOutCheck == 0) {
                                            setIntent();
                                            radioGroup.check(R.id.main_tab_addExam);
                                        }else {
                                            passLoggedOutCheck = 0;
                                        }
                                    }else {
                                        tabHost.setCurrentTabByTag("个人中心");
                                        fourButton();
                                    }
                                    break;
                            }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Only clears the static reference if it still points to this instance, so a newer
        // instance that has already replaced it is kept.
        if (getInstans == this) {
            getInstans = null;
        }
        super.onDestroy();
    }

    /**
     * Only starts the login activity. The caller decides which button ends up checked.
     */
    private void setIntent() {
        Intent intent = new Intent(HomePageUI.this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Looks up the four tab buttons that the icon methods update, then binds an account with the
     * push service.
     */
    private void init(){
        rbOne = (RadioButton) findViewById(R.id.main_tab_addExam);
        rbTwo = (RadioButton) findViewById(R.id.main_tab_myExam);
        rbThree = (RadioButton) findViewById(R.id.main_tab_message);
        rbFour = (RadioButton) findViewById(R.id.main_tab_settings);

        AlibabaSDK.getService(CloudPushService.class).bindAccount("demo.user@mail.example");
    }

    /**
     * Gives home the selected icon and the other three the unselected ones; twoButton, threeButton
     * and fourButton do the same for their own button. setBounds is needed because
     * setCompoundDrawables draws with the bounds as given, and a fresh drawable's bounds are
     * empty.
     */
    private void oneButton() {
        Drawable img_off1 = getResources().getDrawable(R.drawable.tab_one_yes);
        img_off1.setBounds(0, 0, img_off1.getMinimumWidth(),img_off1.getMinimumHeight());
        rbOne.setCompoundDrawables(null, img_off1, null, null);

        Drawable img_off2 = getResources().getDrawable(R.drawable.tab_two_no);
        img_off2.setBounds(0, 0, img_off2.getMinimumWidth(),img_off2.getMinimumHeight());
        rbTwo.setCompoundDrawables(null, img_off2, null, null);

        Drawable img_off3 = getResources().getDrawable(R.drawable.tab_three_no);
        img_off3.setBounds(0, 0, img_off3.getMinimumWidth(),img_off3.getMinimumHeight());
        rbThree.setCompoundDrawables(null, img_off3, null, null);

        Drawable img_off4 = getResources().getDrawable(R.drawable.tab_four_no);
        img_off4.setBounds(0, 0, img_off4.getMinimumWidth(),img_off4.getMinimumHeight());
        rbFour.setCompoundDrawables(null, img_off4, null, null);
    }

    /**
     * Friends selected; the other three unselected.
     */
    private void twoButton() {
        Drawable img_off1 = getResources().getDrawable(R.drawable.tab_one_no);
        img_off1.setBounds(0, 0, img_off1.getMinimumWidth(),img_off1.getMinimumHeight());
        rbOne.setCompoundDrawables(null, img_off1, null, null);

        Drawable img_off2 = getResources().getDrawable(R.drawable.tab_two_yes);
        img_off2.setBounds(0, 0, img_off2.getMinimumWidth(),img_off2.getMinimumHeight());
        rbTwo.setCompoundDrawables(null, img_off2, null, null);

        Drawable img_off3 = getResources().getDrawable(R.drawable.tab_three_no);
        img_off3.setBounds(0, 0, img_off3.getMinimumWidth(),img_off3.getMinimumHeight());
        rbThree.setCompoundDrawables(null, img_off3, null, null);

        Drawable img_off4 = getResources().getDrawable(R.drawable.tab_four_no);
        img_off4.setBounds(0, 0, img_off4.getMinimumWidth(),img_off4.getMinimumHeight());
        rbFour.setCompoundDrawables(null, img_off4, null, null);
    }

    /**
     * Messages selected; the other three unselected.
     */
    private void threeButton() {

        Drawable img_off1 = getResources().getDrawable(R.drawable.tab_one_no);
        img_off1.setBounds(0, 0, img_off1.getMinimumWidth(),img_off1.getMinimumHeight());
        rbOne.setCompoundDrawables(null, img_off1, null, null);

        Drawable img_off2 = getResources().getDrawable(R.drawable.tab_two_no);
        img_off2.setBounds(0, 0, img_off2.getMinimumWidth(),img_off2.getMinimumHeight());
        rbTwo.setCompoundDrawables(null, img_off2, null, null);

        Drawable img_off3 = getResources().getDrawable(R.drawable.tab_three_yes);
        img_off3.setBounds(0, 0, img_off3.getMinimumWidth(),img_off3.getMinimumHeight());
        rbThree.setCompoundDrawables(null, img_off3, null, null);

        Drawable img_off4 = getResources().getDrawable(R.drawable.tab_four_no);
        img_off4.setBounds(0, 0, img_off4.getMinimumWidth(),img_off4.getMinimumHeight());
        rbFour.setCompoundDrawables(null, img_off4, null, null);
    }

    /**
     * Personal center selected; the other three unselected.
     */
    private void fourButton() {
        Drawable img_off1 = getResources().getDrawable(R.drawable.tab_one_no);
        img_off1.setBounds(0, 0, img_off1.getMinimumWidth(),img_off1.getMinimumHeight());
        rbOne.setCompoundDrawables(null, img_off1, null, null);

        Drawable img_off2 = getResources().getDrawable(R.drawable.tab_two_no);
        img_off2.setBounds(0, 0, img_off2.getMinimumWidth(),img_off2.getMinimumHeight());
        rbTwo.setCompoundDrawables(null, img_off2, null, null);

        Drawable img_off3 = getResources().getDrawable(R.drawable.tab_three_no);
        img_off3.setBounds(0, 0, img_off3.getMinimumWidth(),img_off3.getMinimumHeight());
        rbThree.setCompoundDrawables(null, img_off3, null, null);

        Drawable img_off4 = getResources().getDrawable(R.drawable.tab_four_yes);
        img_off4.setBounds(0, 0, img_off4.getMinimumWidth(),img_off4.getMinimumHeight());
        rbFour.setCompoundDrawables(null, img_off4, null, null);
    }

    /**
     * Sets the flag and then checks the home button. The listener handles the home id and resets
     * the flag to 0.
     */
    public void clickOne(){
        passLoggedOutCheck = 1;
        // RadioGroup.check fires no change when home is already checked. In that case the flag
        // stays 1 until home is selected again or a logged-out personal-center tap clears it.
        radioGroup.check(R.id.main_tab_addExam);
    }
    /**
     * True for 2000 ms after a first back press. During that time a second press leaves the app.
     */
    private boolean isOut = false;//退出


    /**
     * 退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // Only the back key's down event is handled here. Example: a press at 0 s shows the toast,
        // and another at 1.5 s moves the task to the back. A second press at 2.5 s instead finds
        // the flag cleared and shows the toast again.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(isOut) {
                moveTaskToBack(true);
            } else {
                isOut = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // A new Timer per first press clears the flag after 2000 ms. The flag is reset
                // from the timer thread, not the UI thread.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        isOut = false;
                    }
                };
                timer.schedule(task, 2000);
            }
            // Consuming the back down event keeps the default handling from finishing the
            // activity.
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Parses the count from a string. "0" or a negative value hides the badge, and "5" shows "5".
     * "007" shows "7" because the parsed number is printed back. A non-numeric string throws
     * NumberFormatException.
     */
    public void getCount(String count){
        int num = Integer.parseInt(count);
        if (num <=0){
            main_tab_new_message.setVisibility(View.GONE);
        }else {
            main_tab_new_message.setVisibility(View.VISIBLE);
            main_tab_new_message.setText(String.valueOf(num));
        }


    }

}
