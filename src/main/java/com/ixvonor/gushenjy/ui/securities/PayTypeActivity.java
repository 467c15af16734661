/*
 * Sends each of the two payment buttons to PayActivity with a bundle describing the choice, then
 * closes this chooser so back from the cashier page skips it.
 */
package com.ixvonor.gushenjy.ui.securities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.ui.BaseActivity;

/**
 * Pays the securities account fee: choose Alipay (payType 1) or UnionPay (2), then the cashier
 * page (PayActivity).
 */
@ContentView(R.layout.pay_type_view)
public class PayTypeActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView title_name;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("支付开户费");
	}

	@OnClick({ R.id.title_back, R.id.pay_alipay, R.id.pay_unionpay })
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
			return;
		}
		// Any non-back click that is not the Alipay button is treated as UnionPay.
		boolean alipay = v.getId() == R.id.pay_alipay;
		Bundle bundle = new Bundle();
		bundle.putString("payType", alipay ? "1" : "2");
		// pay_time is "1" for both choices. Only payType and title differ.
		bundle.putString("pay_time", "1");
		bundle.putString("title", alipay ? "支付宝支付" : "银联支付");
		openActivity(PayActivity.class, bundle);
		finish();
	}

	@Override
	public void releaseMemory() {
	}
}
