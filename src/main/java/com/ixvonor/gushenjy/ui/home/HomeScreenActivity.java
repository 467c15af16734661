/*
 * Lists this screen's filters as key, label and options. The region row is built by concat, which
 * HomeCooperationScreenActivity also calls.
 */
package com.ixvonor.gushenjy.ui.home;

/**
 * Filters for finding experts or investors.
 */
public class HomeScreenActivity extends BaseScreenActivity {

	@Override
	protected String[][] filters() {
		return new String[][] { { "sy", "年化收益", "不限", "10%以下", "10%-30%", "30%以上" },
				{ "auth", "认证", "不限", "已认证" },
				{ "sex", "性别", "不限", "男", "女" },
				concat("dist", "地区"),
				{ "zj", "资金", "不限", "100万以下", "100-300万", "300-500万", "500-1000万", "千万以上", "亿万以上" },
				{ "distance", "距离", "不限", "1公里内", "5公里内", "10公里内" } };
	}

	static String[] concat(String key, String label) {
		// Two slots hold the key and the label, so five regions make a seven-entry row.
		String[] row = new String[REGIONS.length + 2];
		row[0] = key;
		row[1] = label;
		System.arraycopy(REGIONS, 0, row, 2, REGIONS.length);
		return row;
	}
}
