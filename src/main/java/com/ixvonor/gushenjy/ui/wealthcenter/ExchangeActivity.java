/*
 * Lets the user turn some number of one gift, passed in by the launching intent, into gold. A text
 * watcher on the quantity field checks the entry against the gift's count and shows the gold as
 * quantity times price times 0.9. The submit button validates the entry and opens a confirmation
 * window whose buttons call back into onClick; its confirm button sends the exchange request. On a
 * success code the server's message is shown and, one second later, the dialog is dismissed and
 * the activity finishes with result code 0. The quantity text sits in inputnumber, which the
 * watcher, onClick and request all share.
 */
package com.ixvonor.gushenjy.ui.wealthcenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.entity.Gift;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 兑换界面
 * */
@ContentView(R.layout.activity_exchange) 
public class ExchangeActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.giftImageView)
	ImageView giftImageView;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.giftCountTextView)
	TextView giftCountTextView;
	@ViewInject(R.id.inputGgiftnum)
	EditText inputGgiftnum;
	@ViewInject(R.id.getGgiftMoney)
	TextView getGgiftMoney;
	private boolean isInput = false;
	/**
	 * Last trimmed quantity text, written by the watcher and by onClick and sent as present_num by
	 * request, so it must hold the current entry before request runs.
	 */
	private String inputnumber = null;
	
	private AsyncHttpClient client;
	private Gift gift;
	/**
	 * 点击事件
	 * 
	 * @param view 
	 *            view即被点击控件的组件
	 */
	@Override
	@OnClick({R.id.title_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back:
				finish();
				break;
			// The submit button reaches this method through setOnClickListener in onPreOnCreate;
			// the annotation above lists only title_back.
			case R.id.submit:
				inputnumber = inputGgiftnum.getText().toString().trim();
				// Empty text is handled first, so the parse below never gets an empty string.
				if (inputnumber.length()==0) {
					super.showShortToast("兑换数量不能为空");
				}else if(Integer.parseInt(inputnumber)<1){
					MyAlertdialogUtil.showAlertdialog(this, R.layout.mytoast, "数量不能小于1", 0);
				}else{
					// This activity is passed as the window's listener, so the window's close and
					// confirm buttons come back here as the closeTextView and submitTextView
					// cases.
					MyAlertdialogUtil.showAlertWindow(this, "将礼物兑换成金币", getGgiftMoney.getText().toString().trim(), this);
				}
				break;
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				MyAlertdialogUtil.close();
				// The exchange request is sent only from the confirm button, after the window is
				// closed.
				request();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 兑换网络请求
	 */
	private void request(){
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("module", "wealthcenter");
		params.put("do", "trans_to_gold");
		params.put("uid", FileManagement.getUser().getUserid());
		params.put("present_id", gift.getIndex());
		params.put("present_num", inputnumber);
		// The gold sent is the formatted text the watcher left in the view, for example "27.00"
		// for 3 gifts at price 10; it is not recomputed here.
		String gold = getGgiftMoney.getText().toString();
		params.put("present_gold", gold);
		client.post("http://open.host.example/api/app", params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				AlertDialog alertDialog;
				Map<String,Object> map = JsonUtil.getMapForJson(content);
				// Only code "1" shows the message and leads to finishing; any other code leaves
				// the screen open with just the progress dialog closed.
				if (map.get("code")!=null &&map.get("code").toString().equals("1")) {
					String data = map.get("data").toString();
					Map<String, Object> dataMap = JsonUtil.getMapForJson(data);
					String msgStr = dataMap.get("msg").toString();
					alertDialog= MyAlertdialogUtil.showAlertdialog(ExchangeActivity.this, msgStr, 0);
					closeAlertdialog(alertDialog);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				closeProgressDialog();
			}
		});
	}
	/**
	 * Shows the result dialog for one second: the task runs once after 1000 ms, cancels its own
	 * timer, dismisses the dialog and finishes with result code 0 and an intent naming
	 * WealthCenterManageActivity.
	 */
	public void closeAlertdialog(final AlertDialog myDialog){
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
            public void run() {
                    timer.cancel();
                    myDialog.dismiss();
                    Intent intent = new Intent(ExchangeActivity.this,WealthCenterManageActivity.class); 
                    setResult(0, intent);
                    finish();
            }
		};
        timer.schedule(task, 1000);
    }

	/**
	 * Returns true when the entry is larger than the gift's count, and also when the entry cannot
	 * be parsed as an int, so such text blocks submission. With a count of "5", "6" gives true and
	 * "5" gives false. The count itself is parsed outside the try.
	 */
	private boolean exceedsGiftCount(String number) {
		int giftCount = Integer.parseInt(gift.getGiftCount());
		try {
			return Integer.parseInt(number) > giftCount;
		} catch (NumberFormatException e) {
			return true;
		}
	}
	/**
	 * The submit button lives in this stub, so the stub must be inflated in onPreOnCreate before
	 * the button can be looked up.
	 */
	@ViewInject(R.id.submit)
	ViewStub buttonVS;
	
	/**
	 * 兑换数量输入监听，计算可兑换的金币
	 */
		private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// This method and afterTextChanged run the same steps, so every edit recomputes the gold
		// twice with the same result.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			inputnumber = inputGgiftnum.getText().toString().trim();
			// An empty field shows 0 gold but leaves submit clickable; onClick then reports the
			// empty quantity.
			if (inputnumber==null ||inputnumber.equals("")) {
				submit.setClickable(true);
				getGgiftMoney.setText("0");
			}else{
				if (exceedsGiftCount(inputnumber)) {
					isInput =false;
					// Too large a quantity makes submit unclickable and leaves the earlier gold
					// text in the view.
					submit.setClickable(false);
					showShortToast("没有足够的礼物兑换");
				}else {
					getGgiftMoney.setText(inputnumber);
					int number = Integer.parseInt(inputnumber);
					int griftPrice = Integer.parseInt(gift.getGiftPrice());
					// Gold is quantity times price less 10%: 3 gifts at price 10 give 30 * 0.9 =
					// 27.0, shown as "27.00" by the #0.00 pattern.
					double counts = number*griftPrice*0.9;
					DecimalFormat df  =new DecimalFormat("#0.00");
					getGgiftMoney.setText(df.format(Double.parseDouble(counts+""))+"");
					isInput =true;
					submit.setClickable(true);
				}
			} 
		}

		@Override
		public void afterTextChanged(Editable s) {
			inputnumber = inputGgiftnum.getText().toString().trim();
			if (inputnumber==null ||inputnumber.equals("")) {
				submit.setClickable(true);
				getGgiftMoney.setText("0");
			}else{
				if (exceedsGiftCount(inputnumber)) {
					submit.setClickable(false);
					isInput =false;
					showShortToast("没有足够的礼物兑换");
				}else {
					getGgiftMoney.setText(inputnumber);
					int number = Integer.parseInt(inputnumber);
					int griftPrice = Integer.parseInt(gift.getGiftPrice());
					double count = number*griftPrice*0.9;
					DecimalFormat df  =new DecimalFormat("#0.00");
					getGgiftMoney.setText(df.format(Double.parseDouble(count+""))+"");
					isInput =true;
					submit.setClickable(true);
				}
			} 
		}     
	 };
	private Button submit;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// The stub has to be inflated before the lookup below, which casts the view found under
		// the submit id to a Button.
		buttonVS.inflate();
		client = new AsyncHttpClient();
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		title_name.setText("兑换");
		submit.setText("立即兑换");
		title_back.setImageResource(R.drawable.back_img);
		
		// Requires a Serializable "gift" extra; the image, count, price and index used across this
		// screen all come from it.
		gift = (Gift) getIntent().getExtras().getSerializable("gift");
		//设置图片
		giftImageView.setImageResource(gift.getGiftBitmap());
		giftCountTextView.setText(gift.getGiftCount());
		
		//监听事件 
		inputGgiftnum.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
	@Override
	public void releaseMemory() {

	}
}
