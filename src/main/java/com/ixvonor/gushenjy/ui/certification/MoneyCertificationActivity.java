/*
 * Shows four asset-certification entries with a status icon for each, loaded from the server.
 * request() posts the user id, parses the "data" object into fundstrengthTmp and sets each icon
 * from its status. Tapping an entry packs that category's saved text, image URL, hint and status
 * into a Bundle and opens MCBaseActivity for a result, unless that category is under review. When
 * that screen returns, onActivityResult calls request() again, so icons and data refresh after
 * every edit.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.FundstrengthTmp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.JsonUtil;

import java.util.Map;

@ContentView(R.layout.activity_moneycertification)
public class MoneyCertificationActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_back)
	ImageView title_back;

	@ViewInject(R.id.title_name)
	TextView title_name;
	
	/**
	 * One status icon per asset category, in the same order as the Status1 to Status4 fields of
	 * fundstrengthTmp.
	 */
	@ViewInject(R.id.accountstate01)
	ImageView accountstate01;
	@ViewInject(R.id.accountstate02)
	ImageView accountstate02;
	@ViewInject(R.id.accountstate03)
	ImageView accountstate03;
	@ViewInject(R.id.accountstate04)
	ImageView accountstate04;

	
	/**
	 * Replaced with a new Bundle on every entry tap, so keys from an earlier category, such as
	 * "text" or "imgurl", never carry over to the next one.
	 */
	private Bundle bundle;
    /**
     * Holds the last parsed response; it is overwritten on every request() callback.
     */
    private Map<String, Object> resultMap=null;
    /**
     * A new client and a new params object are created on every request() call rather than reused.
     */
    private AsyncHttpClient client=null;
    private RequestParams params=null;

    /**
     * Stays null until a response with code "1" parses; onClick relies on this to ignore entry
     * taps before the first load.
     */
    private FundstrengthTmp fundstrengthTmp;

	/**
	 * Handles the back button and the four entry rows; each entry case repeats the same steps with
	 * its own code "1" to "4", title, W-fields and status.
	 */
	@Override
	@OnClick({ 2131296736, R.id.title_back, R.id.moneycertification01,R.id.moneycertification02,R.id.moneycertification03,R.id.moneycertification04 })
	public void onClick(View v) {
		// the asset entries need the data loaded by request()
		if (fundstrengthTmp == null && v.getId() != R.id.title_back) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_back:
			super.finish();
			break;
		case R.id.moneycertification01:
			bundle = new Bundle();
			bundle.putString("code", "1");
			bundle.putString("title", "金融资产");
			// A saved description goes under "text"; otherwise a placeholder goes under "input",
			// so exactly one of the two keys is set.
			if (fundstrengthTmp.getW1_content()!=null&&!"".equals(fundstrengthTmp.getW1_content())) {
				bundle.putString("text", fundstrengthTmp.getW1_content());
			}else{
				bundle.putString("input", "请对金融资产进行描述...");
			}
			if (fundstrengthTmp.getW1_image()!=null&&!"".equals(fundstrengthTmp.getW1_image())) {
				bundle.putString("imgurl", fundstrengthTmp.getW1_image());
			}
			// "inputTV" carries the per-category guidance text shown on the next screen.
			bundle.putString("inputTV", "您可以提供 "
					+ "1.实盘账户的开户机构名称、账户名称、账户密码，以便核实账户资产和账户保证金等。"
					+ "2.信托，债券、理财产品等");

			// Null or empty status opens the editor with no "Status" key; "1" shows only the
			// review toast and opens nothing; any other value, e.g. "2" or "3", opens it with
			// Status "3".
			if(fundstrengthTmp.getStatus1()!=null&&!"".equals(fundstrengthTmp.getStatus1())){
				if (fundstrengthTmp.getStatus1().equals("1")){//status:1认证中
					Toast toast = Toast.makeText(MoneyCertificationActivity.this, "认证审核中", Toast.LENGTH_LONG);
					// Centres the toast vertically, shifted 10 pixels down.
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
					toast.show();
				}else{
					bundle.putString("Status", "3");
					openActivityResult(MCBaseActivity.class,bundle);
				}
			}else{
				openActivityResult(MCBaseActivity.class,bundle);
			}

			break;
		// Same flow as the first entry, using code "2" and the W2 fields and Status2.
		case R.id.moneycertification02:
			bundle = new Bundle();
			bundle.putString("code", "2");
			bundle.putString("title", "非上市股权资产");
			if (fundstrengthTmp.getW2_content()!=null&&!"".equals(fundstrengthTmp.getW2_content())) {
				bundle.putString("text", fundstrengthTmp.getW2_content());
			}else{
				bundle.putString("input", "请对非上市股权资产进行描述...");
			}
			if (fundstrengthTmp.getW2_image()!=null&&!"".equals(fundstrengthTmp.getW2_image())) {
				bundle.putString("imgurl", fundstrengthTmp.getW2_image());
			}
			bundle.putString("inputTV", "您可以提供某非上市企业的企业名称组织机构代码证号码或有限合伙股权凭证等 注：最多可上传5张照片");
			
			if(fundstrengthTmp.getStatus2()!=null&&!"".equals(fundstrengthTmp.getStatus2())){
				if (fundstrengthTmp.getStatus2().equals("1")){//status:1认证中
					Toast toast = Toast.makeText(MoneyCertificationActivity.this, "认证审核中", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
					toast.show();
				}else{
					bundle.putString("Status", "3");
					openActivityResult(MCBaseActivity.class,bundle);
				}
			}else{
				openActivityResult(MCBaseActivity.class,bundle);
			}
			break;
		// Same flow, using code "3" and the W3 fields and Status3.
		case R.id.moneycertification03:
			bundle = new Bundle();
			bundle.putString("code", "3");
			bundle.putString("title", "不动产");
			if (fundstrengthTmp.getW3_content()!=null&&!"".equals(fundstrengthTmp.getW3_content())) {
				bundle.putString("text", fundstrengthTmp.getW3_content());
			}else{
				bundle.putString("input", "请对不动产进行描述...");
			}
			if (fundstrengthTmp.getW3_image()!=null&&!"".equals(fundstrengthTmp.getW3_image())) {
				bundle.putString("imgurl", fundstrengthTmp.getW3_image());
			}
			bundle.putString("inputTV", "您可以提供住宅、商业地产等产权证明或评估机构出具体估值报告等 注：最多可上传5张照片");
			if(fundstrengthTmp.getStatus3()!=null&&!"".equals(fundstrengthTmp.getStatus3())){
				if (fundstrengthTmp.getStatus3().equals("1")){//status:1认证中
					Toast toast = Toast.makeText(MoneyCertificationActivity.this, "认证审核中", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
					toast.show();
				}else{
					bundle.putString("Status", "3");
					openActivityResult(MCBaseActivity.class,bundle);
				}
			}else{
				openActivityResult(MCBaseActivity.class,bundle);
			}
			break;
		// Same flow, using code "4" and the W4 fields and Status4.
		case R.id.moneycertification04:
			bundle = new Bundle();
			bundle.putString("code", "4");
			bundle.putString("title", "其他资产");
			if (fundstrengthTmp.getW4_content()!=null&&!"".equals(fundstrengthTmp.getW4_content())) {
				bundle.putString("text", fundstrengthTmp.getW4_content());
			}else{
				bundle.putString("input", "请对其他资产进行描述...");
			}
			if (fundstrengthTmp.getW4_image()!=null&&!"".equals(fundstrengthTmp.getW4_image())) {
				bundle.putString("imgurl", fundstrengthTmp.getW4_image());
			}
			bundle.putString("inputTV", "您可以提供类似私人银行卡、高尔夫球会会卡籍、私人游艇船舶泊位、民航私用驾驶员执照等一些证明财富的相关原件或照片 注：最多可上传5张照片");
			if(fundstrengthTmp.getStatus4()!=null&&!"".equals(fundstrengthTmp.getStatus4())){
				if (fundstrengthTmp.getStatus4().equals("1")){//status:1认证中
					Toast toast = Toast.makeText(MoneyCertificationActivity.this, "认证审核中", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
					toast.show();
				}else{
					bundle.putString("Status", "3");
					openActivityResult(MCBaseActivity.class,bundle);
				}
			}else{
				openActivityResult(MCBaseActivity.class,bundle);
			}
			break;
		default:
			break;
		}	
	};
	


	/**
	 * Reloads whatever the request code or result is, so icons refresh even when the user backs
	 * out without saving.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		request();
	};


	/**
	 * The parameters are appended to the URL as a query string, and that URL is what gets posted.
	 */
	private void request(){
		client=new AsyncHttpClient();
		params=new RequestParams();
		params.put("module", "auth");
		params.put("do", "fund_strength");
		params.put("user_id", FileManagement.getUser().getUserid());
		final String url = "https://open.example/api/app?"+params.toString();
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The response body is turned into a map; its "code" and "data" entries are read
				// next.
				resultMap = JsonUtil.getMapForJson(content);
			
				// Only code "1" updates state; any other code leaves fundstrengthTmp and the icons
				// as they were.
				String code = resultMap.get("code").toString();
				// String.valueOf turns a missing "data" entry into the text "null", which Gson
				// parses to null; that is why the result is null-checked below.
				String data=String.valueOf(resultMap.get("data"));
				if (code.equals("1")) {
					Gson gson = new Gson();
					fundstrengthTmp = gson.fromJson(data,
							FundstrengthTmp.class);
					if(fundstrengthTmp!=null){
						// For each category, "1" selects attestation_d, "2" selects attestation_t
						// and "3" selects attestation_w; a null status or any other value leaves
						// that icon unchanged.
						if (fundstrengthTmp.getStatus1()!=null) {
							if (fundstrengthTmp.getStatus1().equals("1")){//status:1认证中
					            accountstate01.setImageResource(R.drawable.attestation_d);
							}
							if (fundstrengthTmp.getStatus1().equals("2")){
					            accountstate01.setImageResource(R.drawable.attestation_t);
								}
							if (fundstrengthTmp.getStatus1().equals("3")){
					            accountstate01.setImageResource(R.drawable.attestation_w);
								}
						}
						if(fundstrengthTmp.getStatus2()!=null){
							if (fundstrengthTmp.getStatus2().equals("1")){//status:1认证中
					            accountstate02.setImageResource(R.drawable.attestation_d);
							}
							if (fundstrengthTmp.getStatus2().equals("2")){
					            accountstate02.setImageResource(R.drawable.attestation_t);
								}
							if (fundstrengthTmp.getStatus2().equals("3")){
					            accountstate02.setImageResource(R.drawable.attestation_w);
								}
						}
						if(fundstrengthTmp.getStatus3()!=null){
							if (fundstrengthTmp.getStatus3().equals("1")){//status:1认证中
					            accountstate03.setImageResource(R.drawable.attestation_d);
							}
							if (fundstrengthTmp.getStatus3().equals("2")){
					            accountstate03.setImageResource(R.drawable.attestation_t);
								}
							if (fundstrengthTmp.getStatus3().equals("3")){
					            accountstate03.setImageResource(R.drawable.attestation_w);
								}
						}
						if(fundstrengthTmp.getStatus4()!=null){
							if (fundstrengthTmp.getStatus4().equals("1")){//status:1认证中
					            accountstate04.setImageResource(R.drawable.attestation_d);
							}
							if (fundstrengthTmp.getStatus4().equals("2")){
					            accountstate04.setImageResource(R.drawable.attestation_t);
								}
							if (fundstrengthTmp.getStatus4().equals("3")){
					            accountstate04.setImageResource(R.drawable.attestation_w);
								}
						}
					}
		    	}
			}
		});
	}

	@Override
	public void releaseMemory() {
		
	}

	/**
	 * Sets the title bar and starts the first load; until it succeeds, every tap except back is
	 * ignored.
	 */
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		title_name.setText("资金实力");
		title_back.setImageResource(R.drawable.back_img);
		request();
	
	}
}
