/*
 * Lets the user change their password. The submit handler checks the three fields in order, then
 * builds a request string with URL-encoded values and hands it to ReadHttpGet. That AsyncTask
 * splits the string at the first "?", posts the part after it as a form body to the address before
 * it, and returns the response text. onPostExecute parses the JSON reply on the UI thread and
 * toasts either data.msg or errormsg.
 */
package com.ixvonor.gushenjy.ui.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import java.net.ProxySelector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@ContentView(value=R.layout.user_security_update_pwd_view)
public class UserSecurityUpdatePwdActivity extends BaseActivity {

	@ViewInject(value=R.id.title_name)
	TextView title_name;
	@ViewInject(value=R.id.title_back)
	ImageView title_back;
	@ViewInject(value=R.id.update_pwd_one)
	EditText update_pwd_one;
	@ViewInject(value=R.id.update_pwd_two)
	EditText update_pwd_two;
	@ViewInject(value=R.id.update_pwd_three)
	EditText update_pwd_three;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		initTitle();
	}
	
	@Override
	public void releaseMemory() {
		
	}
	private void initTitle(){
		title_back.setImageResource(R.drawable.back_img);
		title_name.setText("修改密码");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@OnClick(value={R.id.update_pwd_submit})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.update_pwd_submit:
			// Checks stop at the first failure, so one toast is shown: old password empty, new
			// password empty, new length outside 6 to 16 inclusive (5 or 17 characters fail), then
			// confirmation mismatch.
			if(update_pwd_one.getText().toString().equals("")){
				showShortToast("请输入原密码");
			}else if(update_pwd_two.getText().toString().equals("")){
				showShortToast("请输入新密码");
			}else if(update_pwd_two.getText().toString().length()>16||update_pwd_two.getText().toString().length()<6){
				showShortToast("新密码请输入6-16位数字或字母");
			}else if(!update_pwd_three.getText().toString().equals(update_pwd_two.getText().toString())){
				showShortToast("两次密码不一致");
			}else{
				// Each value is encoded so characters such as "&" or "=" in a password are not
				// split into extra parameters once the string becomes the form body.
				String url = "http://open.stockapp.example/api/app?module=user&do=modifyPassword"+
						   "&user_id="+FileManagement.getUser().getUserid()+
						   "&oldpassword="+encodeParam(update_pwd_one.getText().toString())+
						   "&newpassword0="+encodeParam(update_pwd_two.getText().toString())+
						   "&newpassword1="+encodeParam(update_pwd_three.getText().toString());
				getWebContent(url);
			}
			break;

		}
	}

	// 对查询参数进行URL编码，避免特殊字符破坏请求参数
	private String encodeParam(String value){
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this fallback to the raw
			// value is not expected to run.
			return value;
		}
	}

	public void getWebContent(String url) { 
	       new ReadHttpGet().execute(url);
	}
	
	class ReadHttpGet extends AsyncTask<Object, Object, Object> {
		
		@Override
		protected Object doInBackground(Object... params) {
			// the address before "?", and the form fields after it sent as the body
			String[] addressAndForm = params[0].toString().split("\\?", 2);
			HttpPost httpRequest = new HttpPost(addressAndForm[0]);
			Object content = null;
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
			StringEntity form = new StringEntity(addressAndForm[1], "UTF-8");
			form.setContentType("application/x-www-form-urlencoded");
			httpRequest.setEntity(form);
			// Routes the connection through the default ProxySelector so system proxy settings
			// apply to this client.
			httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode()==200) 
			{ 
				HttpEntity entity=httpResponse.getEntity();
				content=EntityUtils.toString(entity);
			} 
			else
			{ 
				// A non-200 status yields this plain text, which is not JSON, so onPostExecute
				// falls into its catch and shows the same message.
				content="请求出错"; 
			} 
			
			} 
			catch(Exception e) 
			{ 
				e.printStackTrace(); 
			} 
			finally
			{
				// Placed in finally so the client's connections are released on success and on
				// failure alike.
				httpClient.getConnectionManager().shutdown();
			}
			return content;
		}
		
		
		
	    @Override
	    protected void onPostExecute(Object result) {
	        super.onPostExecute(result);
	        try {
	        	// A null result from a failed request makes toString throw here, and the catch
	        	// turns that into the generic error toast.
	        	JSONObject obj = new JSONObject(result.toString());
	        	String code = obj.getString("code");
	        	if(code.equals("1")){
	        		// On code "1" the data field is itself a JSON string, so it is parsed a second
	        		// time to read msg.
	        		JSONObject jdata = new JSONObject(obj.getString("data"));
	        		Toast.makeText(UserSecurityUpdatePwdActivity.this, jdata.getString("msg"), Toast.LENGTH_SHORT).show();
	        	}else{
	        		Toast.makeText(UserSecurityUpdatePwdActivity.this, obj.getString("errormsg"), Toast.LENGTH_SHORT).show();
	        	}
			} catch (Exception e) {
				e.printStackTrace();
				showShortToast("请求出错");
			}
        }
	}
}
