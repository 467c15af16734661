/*
 * Shows the signed-in user's profile screen and routes taps on its menu rows to other screens.
 * onPreOnCreate stores the instance in the static getInterest field, then fills the title, a
 * placeholder avatar and the user data, in that order. Avatar, username, role label and VIP badge
 * all come from FileManagement.getUser(). One click handler switches on the view ID to pick the
 * next screen. initData and setUserIcon are public and can be called again to redraw from the
 * current user data.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.NotSwipeBackBaseActivity;
import com.ixvonor.gushenjy.ui.certification.MeCertifiCationActivity;
import com.ixvonor.gushenjy.ui.home.HomeGraphicLiveDetailActivity;
import com.ixvonor.gushenjy.ui.simulate.SimulateHomeActivity;
import com.ixvonor.gushenjy.ui.wealthcenter.WealthCenterHomeActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

@ContentView(R.layout.user_view)
public class UserActivity extends NotSwipeBackBaseActivity implements View.OnClickListener {

    /**
     * Points at the live instance: set in onPreOnCreate and cleared in onDestroy, so it is null
     * before the first create and after the last destroy.
     */
    public static UserActivity getInterest = null;

    @ViewInject(R.id.user_img)
    RoundImageView user_img;

    @ViewInject(R.id.uev_username)
    TextView uev_username;

    @ViewInject(R.id.uev_uservip)
    ImageView uev_uservip;

    @ViewInject(R.id.user_direct_seeding_layout)
    RelativeLayout user_direct_seeding_layout;

    @ViewInject(R.id.uev_userrole)
    TextView uev_userrole;

    //标题
    @ViewInject(R.id.title_meun)
    ImageView title_meun_one;

    @ViewInject(R.id.title_name)
    TextView title_name_one;

    private long time;
    /**
     * Filled only when the VIP row is clicked, from the user's VIP finish time.
     */
    private String vipTime;

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {

        // Stored before any view setup; onDestroy compares against this value so that it clears
        // only its own reference.
        getInterest = this;

        initTitle();
        init();
        initData();
    }

    private void init() {

        // Shows a solid red fill first; initData then calls setUserIcon, which passes this same
        // view to ImageUtils.loadImage.
        user_img.setImageResource(R.color.red);

    }

    private void initTitle() {
        title_name_one.setText("个人中心");
        title_meun_one.setImageResource(R.drawable.user_set);
    }

    public void initData() {

        setUserIcon();

        uev_username.setText(FileManagement.getUser().getUsername());

        uev_userrole.setText(getRole());

        // TimeFormat.isVip judges the finish-time string; the badge uses GONE rather than
        // INVISIBLE, so it takes no space for non-VIP users.
        if (TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())) {
            uev_uservip.setVisibility(View.VISIBLE);
        } else {
            uev_uservip.setVisibility(View.GONE);
        }

    }

    /**
     * Besides returning the label, this sets the visibility of the live-broadcast row: role "1"
     * gives "高手" with the row VISIBLE, and any other value gives "金主" with the row GONE. The role
     * must be non-null, because equals is called on it.
     */
    private String getRole() {
        String role = null;
        if (FileManagement.getUser().getRole().equals("1")) {
            role = "高手";
            user_direct_seeding_layout.setVisibility(View.VISIBLE);
        } else {
            role = "金主";
            user_direct_seeding_layout.setVisibility(View.GONE);
        }
        return role;
    }

    @Override
    public void releaseMemory() {

    }

    @Override
    protected void onDestroy() {
        // If a newer UserActivity was created before this one is destroyed, the field already
        // holds the newer instance and is left alone.
        if (getInterest == this) {
            getInterest = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.simulateHome, R.id.user_journal_layout, R.id.user_vip_layout, R.id.user_album_layout, R.id.wealthCenterHome, R.id.title_meun, R.id.user_security_layout, R.id.user_edit_layout, R.id.certification, R.id.firm_competition, R.id.user_the_sun_layout, R.id.user_img, R.id.user_release_layout, R.id.user_direct_seeding_layout})
    @Override
    public void onClick(View view) {

        // One Bundle is made per click; only the avatar, live-broadcast and VIP cases put extras
        // in it.
        Bundle bundle = new Bundle();

        switch (view.getId()) {

            case R.id.user_img:// 头像

                // The profile page gets both uid and userid.
                bundle.putString("uid", FileManagement.getUser().getUid());
                bundle.putString("userid", FileManagement.getUser().getUserid());

                openActivity(UserMyPageActivity.class, bundle);

                break;
            case R.id.user_edit_layout:// 基本资料

                openActivity(UserEditActivity.class);

                break;
            case R.id.certification:// 我的认证

                openActivity(MeCertifiCationActivity.class);

                break;
            case R.id.simulateHome:// 模拟交易

                openActivity(SimulateHomeActivity.class);

                break;
            case R.id.title_meun:// 设置

                openActivity(UserSetUpActivity.class);

                break;
            case R.id.user_journal_layout:// 交易日志

                openActivity(UserJournalActivity.class);

                break;
            case R.id.user_album_layout:// 相册管理

                openActivity(UserAlbumActivity.class);

                break;
            case R.id.user_the_sun_layout:// 日光小屋

                openActivity(UserTheSunActivity.class);

                break;
            case R.id.user_direct_seeding_layout:// 图文直播

                // A group ID counts as absent when it is null, empty or the literal text "null".
                // With a group, the broadcast detail opens with user_id and group; without one,
                // UserDirectSeedingActivity opens.
                if (FileManagement.getUser().getGroupid() != null && !FileManagement.getUser().getGroupid().equals("") && !FileManagement.getUser().getGroupid().equals("null")) {

                    bundle.putString("user_id", FileManagement.getUser().getUserid());
                    bundle.putString("group", FileManagement.getUser().getGroupid());
                    openActivity(HomeGraphicLiveDetailActivity.class, bundle);
                } else {
                    openActivity(UserDirectSeedingActivity.class);
                }

                break;
            case R.id.user_release_layout:// 我的发布

                openActivity(UserReleaseActivity.class);

                break;
            case R.id.firm_competition:// 实盘比赛

                openActivity(UserFirmCompetitionActivity.class);

                break;
            case R.id.user_vip_layout:// VIP服务

                vipTime = FileManagement.getUser().getVip_finish_time();

                // Both puts use the key "time", so the later putString replaces the long; the
                // bundle carries vipTime as a String under "time".
                bundle.putLong("time", time);
                bundle.putString("time", vipTime);

                // An empty finish time means no VIP: the payment screen opens with a status
                // message. Otherwise the VIP screen opens. vipTime must be non-null here.
                if (vipTime.equals("")) {
                    bundle.putString("status", "还未开通VIP服务");
                    openActivity(UserMyVipPaymentActivity.class, bundle);
                } else {
                    openActivity(UserMyVipActivity.class, bundle);
                }


                break;
            case R.id.wealthCenterHome:// 财富中心

                openActivity(WealthCenterHomeActivity.class);

                break;
            case R.id.user_security_layout:// 账号安全

                openActivity(UserSecurityActivity.class);

                break;
        }

    }

    public void setUserIcon() {
        // The user's icon URL is loaded into the round avatar with the photo display options.
        ImageUtils.loadImage(Tools.getPhotoOption(), user_img, FileManagement.getUser().getUsericon(), null);
    }

}
