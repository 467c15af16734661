/*
 * Gathers UI helpers: foreground-only toasts, a lookup of the current activity as a Context, a
 * one-second countdown for a verification-code button, and preset Universal Image Loader display
 * options. The countdown keeps its button, label, remaining count, Handler and Timer in static
 * fields. So only one countdown runs at a time, and stopVerfy acts on the button passed to the
 * latest stoPauth call.
 */
package com.ixvonor.gushenjy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.lyn.wkxannotationlib.app.LynActivityManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.ui.BaseFragmentActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 类描述：操作工具类
 */
public class Tools {
	public static final int ALERT_SHOW = 0;// 警告框
	public static final int TOAST_SHOW = 1;// 常显示
	/**
	 * Remaining seconds: decremented once per tick by the handler and set to 0 by stopVerfy.
	 */
	private static int verifyCount;// 验证码获取时间间隔
	private static Button verifyButton = null;// 验证码按钮
	private static String verifyContent = "向我发送验证码";
	static Handler handler = null;
	static Timer timer = null;

	/**
     * 
     * 方法描述：提示工具，统一使用此工具
     * 
     * @param content
     *            显示内容
     * @param state
     *            是否常显示默认不常显示
     */
	public static void showPrompt(String content, int state) {
			// Nothing is shown while the app is in the background; only TOAST_SHOW produces a
			// toast, and only when getUiContext finds an activity.
			if(SpecialCollectionApp.isAppOnForeground()){
				switch (state) {
			
				case TOAST_SHOW: {
					if(getUiContext()!=null){
						Toast toast = Toast.makeText(getUiContext(), content,
								Toast.LENGTH_SHORT);
						toast.show();
					}
					break;
				}
				default:
					break;
				}
			}
		
	}
	
	/**
	 * Returns the current activity only if it is a BaseActivity or BaseFragmentActivity;
	 * otherwise, or when there is no current activity, it returns null.
	 */
	public static Context getUiContext(){
		Context context = null;
		if (LynActivityManager.getScreenManager().currentActivity() != null) {
			if (LynActivityManager.getScreenManager().currentActivity() instanceof BaseActivity){
				  BaseActivity activity = (BaseActivity)LynActivityManager.getScreenManager().currentActivity();
				  context = activity;
			}else if (LynActivityManager.getScreenManager().currentActivity() instanceof BaseFragmentActivity){
				  BaseFragmentActivity activity = (BaseFragmentActivity)LynActivityManager.getScreenManager().currentActivity();
				  context = activity;
			}
		}
		  return context;
	}
	
	
	public static void stoPauth(int second,final Button button,final String content){
		verifyButton = button;
		verifyContent = content;
		verifyCount = second;
		// The tag "false" marks the button as counting down; it goes back to "true" when the count
		// reaches 0.
		button.setTag("false");
		
		// Cancelling the previous timer keeps two timers from decrementing the shared count at
		// once.
		if(timer!=null){
			timer.cancel();
		}
		
		
		timer = new Timer();
		
		// A Handler made with no arguments binds to the calling thread's looper, so stoPauth has
		// to be called on the UI thread for the button updates to run there.
		handler = new Handler(){
			@Override
	          public void handleMessage(Message msg) {       
	              super.handleMessage(msg);
	              // The count is saved before it is decremented. With second=3, the first two
	              // ticks show 2 and 1 seconds, the third restores the label at 0, and the fourth
	              // reaches -1 and cancels the timer.
	              FileManagement.saveVerificationCode(verifyCount);
	              verifyCount = verifyCount - 1;
	              if (verifyCount > 0) {
	            	  button.setText((new StringBuilder(String.valueOf(String.valueOf(verifyCount)))).append("秒后重新发送").toString());
	              }else if(verifyCount == 0){
	            	  button.setTag("true");
	            	  button.setText(content);
	              }else{
	              timer.cancel();
	              }
	          }
	      };
	      
	      // The timer fires at once and then every 1000 ms on its own thread; it only posts an
	      // empty message, so all the work runs on the handler's thread.
	      timer.schedule(new TimerTask() {
	          public void run() {
	              Message message = handler.obtainMessage();   
	              handler.sendMessage(message);
	          }
	      }, 0, 1000);
	}
	
	/**
	 * 停止短信计时器
	 */
	public static void stopVerfy(){
		// Setting the count to 0 makes the next tick take it to -1 and cancel the timer; before
		// any stoPauth call this does nothing.
		if(verifyButton!=null){
			verifyCount = 0;
			verifyButton.setTag("true");
			verifyButton.setText(verifyContent);
		}
	}
	
	/**
	 * 显示普通的图片缓存
	 */
	public static DisplayImageOptions getPhotoOption() {
		// White placeholders for loading, empty URI and failure, memory and disk caching, and
		// RGB_565, which uses half the memory per pixel of ARGB_8888.
		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.white) // 加载中图片

				.showImageForEmptyUri(R.color.white) // 为空图片

				.showImageOnFail(R.color.white) // 加载失败图片

				.cacheInMemory(true)// 加载到内存中

				.cacheOnDisk(true)// 加载到本地

				.imageScaleType(ImageScaleType.EXACTLY)// 等比近似处理

				.bitmapConfig(Bitmap.Config.RGB_565)// 采用RGB565模式加载

				.build();
		return option;
	}
	
	
	/**
	 * 显示普通的图片缓存
	 */
	public static DisplayImageOptions getPicPhotoOption() {
		// Same as getPhotoOption except that the placeholders are black.
		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.black) // 加载中图片

				.showImageForEmptyUri(R.color.black) // 为空图片

				.showImageOnFail(R.color.black) // 加载失败图片

				.cacheInMemory(true)// 加载到内存中

				.cacheOnDisk(true)// 加载到本地

				.imageScaleType(ImageScaleType.EXACTLY)// 等比近似处理

				.bitmapConfig(Bitmap.Config.RGB_565)// 采用RGB565模式加载

				.build();
		return option;
	}
	
	/**
	 * 带圆角的图片
	 * @param num,圆角度
	 */
	public static DisplayImageOptions getIconOption(int num){
		// num is the corner radius passed to RoundedBitmapDisplayer; because the view is not reset
		// before loading, the old image stays until the new one arrives.
		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.white) // 加载中图片

				.showImageForEmptyUri(R.color.white) // 为空图片

				.showImageOnFail(R.color.white) // 加载失败图片

				.cacheInMemory(true)// 加载到内存中

				.cacheOnDisk(true)// 加载到本地
				
				.imageScaleType(ImageScaleType.EXACTLY)// 等比近似处理

				.bitmapConfig(Bitmap.Config.RGB_565)// 采用RGB565模式加载

				.resetViewBeforeLoading(false)
				
				.displayer(new RoundedBitmapDisplayer(num)) // 设置了圆角
				
				.build();
		return option;
	}
}
