package com.ixvonor.gushenjy.ui.home;

/**
 * Filters for finding partners by cooperation.
 */
public class HomeCooperationScreenActivity extends BaseScreenActivity {

	@Override
	protected String[][] filters() {
		// 公司 is sent as the role the registration gave: 1 商户, 2 个人
		return new String[][] { { "gs", "公司", "不限", "商户", "个人" },
				{ "sy", "年化收益", "不限", "10%以下", "10%-30%", "30%以上" },
				{ "auth", "认证", "不限", "已认证" },
				{ "edu", "学历", "不限", "本科以下", "本科", "硕士及以上" },
				HomeScreenActivity.concat("dist", "地区"),
				{ "zj", "资金", "不限", "100万以下", "100-300万", "300-500万", "500-1000万", "千万以上", "亿万以上" } };
	}
}
