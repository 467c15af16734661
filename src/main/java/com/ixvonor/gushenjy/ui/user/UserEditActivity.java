/*
 * Profile editing hub that shows the stored user's avatar, name, role label and VIP badge, and
 * routes taps to the separate edit screens. A static field points at the live instance while it
 * exists. initData and setUserIcon are public and read only from the stored user, so calling them
 * again redraws the header from whatever is stored at that moment.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.ImageUtils;
import com.ixvonor.gushenjy.utils.TimeFormat;
import com.ixvonor.gushenjy.utils.Tools;
import com.ixvonor.gushenjy.widget.RoundImageView;

@ContentView(R.layout.user_edit_view)
public class UserEditActivity extends BaseActivity {

	/**
	 * Set in onPreOnCreate and cleared in onDestroy; it is null while no instance is alive.
	 */
	public static UserEditActivity getInterest = null;

	/*
	 * 标题栏
	 */
	@ViewInject(R.id.title_back)
	ImageView title_back_one;
	@ViewInject(R.id.title_name)
	TextView title_name_one;

	@ViewInject(R.id.user_head_portrait)
	RoundImageView user_head_portrait;
	@ViewInject(R.id.uev_username)
	TextView uev_username;
	@ViewInject(R.id.uev_userrole)
	TextView uev_userrole;
	@ViewInject(R.id.uev_uservip)
	ImageView uev_uservip;
	private long vipTime;
	private long time;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		getInterest = this;
		initTitle();
		initData();
	}

	private void initTitle() {
		title_back_one.setImageResource(R.drawable.back_img);
		title_name_one.setText("编辑资料");
	}

	public void initData() {
		setUserIcon();
		uev_username.setText(FileManagement.getUser().getUsername());
		uev_userrole.setText(getRole());
		// isVip decides from the stored VIP finish time. GONE hides the badge so it takes no space
		// in the layout.
		if (TimeFormat.isVip(FileManagement.getUser().getVip_finish_time())) {
			uev_uservip.setVisibility(View.VISIBLE);
		} else {
			uev_uservip.setVisibility(View.GONE);
		}
	}

	private String getRole() {
		String role = "";
		// Role "1" gets the expert label, and any other value, including an empty one, gets the
		// backer label.
		if (FileManagement.getUser().getRole().equals("1")) {
			role = "高手";
		} else {
			role = "金主";
		}
		return role;
	}

	@Override
	public void releaseMemory() {
	}

	@Override
	protected void onDestroy() {
		// It is cleared only while it still points at this instance, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (getInterest == this) {
			getInterest = null;
		}
		super.onDestroy();
	}

	/**
	 * Each click is matched against the R.id constants in the switch, and an id with no matching
	 * case is ignored.
	 */
	@OnClick(value = { 2131296736, 2131297550, 2131297551, 2131297552, 2131297553, 2131297554, 2131297119, 2131297415 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.user_head_portrait:
			openActivity(UserHeadPortrait.class);
			break;
		case R.id.user_edit_basic:
			openActivity(UserEditBasicActivity.class);
			break;
		case R.id.user_edit_info:
			openActivity(UserInvestInfoActivity.class);
			break;
		case R.id.user_edit_experience:
			openActivity(UserExperienceActivity.class);
			break;
		case R.id.user_edit_education:
			openActivity(UserEducationActivity.class);
			break;
		case R.id.user_edit_friends:
			openActivity(UserFriendsActivity.class);
			break;
		}
	}

	/*
	 * 设置用户头像信息
	 */
	public void setUserIcon() {
		// Loads the avatar from the stored user's icon value, using the shared photo options from
		// Tools.
		ImageUtils.loadImage(Tools.getPhotoOption(), user_head_portrait, FileManagement.getUser().getUsericon(), null);
	}

}
