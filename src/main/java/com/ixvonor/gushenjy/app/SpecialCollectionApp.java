/*
 * Application class that runs at each process start. It publishes the app context in static fields
 * and sets up the image loader with an MD5-named, unlimited disk cache. It reads the installed
 * version, then fetches the server's version JSON on a worker thread, which may start
 * UpdateService. It initialises the Alibaba SDK twice, once for the media service and once for the
 * push channel. The IM and feedback setup runs only outside the TCMS service process. Other code
 * reads the public static fields as shared state, so the order of steps in onCreate matters.
 */
package com.ixvonor.gushenjy.app;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.wxlib.util.SysUtil;
import com.lyn.wkxannotationlib.app.LynApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.vo.Constant;
import com.ixvonor.gushenjy.sevices.UpdateService;
import com.ixvonor.gushenjy.ui.tidings.InitHelper;

import java.io.File;
import java.io.IOException;
import java.net.ProxySelector;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialCollectionApp extends LynApplication {
	private static final String TAG = "RywApp";
	/**
	 * Null until the AlibabaSDK callback in initAlibabaSDK succeeds, and it stays null if that
	 * init fails, so readers must check it first.
	 */
	public static MediaService mediaService;
	public static final String NAMESPACE = "gushenjiaoyou";

	/**
	 * Handed to UnlimitedDiskCache in initImageLoader, so it must be assigned before that call.
	 */
	File cacheDir;

	public static String lon = null;
	public static String lat = null;

	private static TelephonyManager tm = null;
	private static AudioManager am = null;
	private static SensorManager sm = null;
	private static InputMethodManager im = null;
	private static NotificationManager notificationManager = null;

	public static PackageInfo packInfo = null;

	private static SpecialCollectionApp getApplication = null;

	private static Context context = null;

	/**
	 * Filled synchronously by initCordVersion. It stays 0 if the package lookup fails, and then
	 * any positive server version counts as newer.
	 */
	public static int localVersion;
	public static String versionName;// 客户端版本名称
	public static String forceupdate = "";//是否强制更新
	public static String android_versionName;
	/**
	 * Set to "1" only by initUpdateDome, and only when a forced update is actually started.
	 */
	public static String versioncode = "";// 是否有更新，1有更新
	public static String android_updateLog;// 更新日志
	/**
	 * Written from the background request, so it reads 0 until that request has parsed a response.
	 */
	public static int serverVersion;// 服务器版本
	public static String android_downloadUrl = "";// 下载地址
	/**
	 * Built once when the class loads, from Constant.URL plus a fixed query string; onCreate
	 * passes it to getWebContent.
	 */
	public static String downloadDir = Constant.URL
			+ "?module=user&do=getAppInfo";//软件更新的请求地址

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned first because initImageLoader and isAppOnForeground read this static field;
		// getAppContext returns null before this line runs.
		context = this.getApplicationContext();
		getApplication = this;

		cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"tepinhui/Cache");
		// Must come after both assignments above, because the configuration reads context and
		// cacheDir.
		initImageLoader();

		// Runs synchronously before the request starts, so localVersion is already set when
		// initUpdateDome compares it with serverVersion.
		initCordVersion();
		getWebContent(this.downloadDir);

		// AlibabaSDK.asyncInit is requested twice, here for the media service and in initOneSDK
		// for push, and each callback sets up only its own service.
		initAlibabaSDK();
		initOneSDK(this);
		// Runs last; in the TCMS service process it stops before the IM setup, but every step
		// above still runs in that process too.
		initOpenIm();
	}

	public static Context getAppContext() {
		return context;
	}

	public static SpecialCollectionApp getInstance() {
		return getApplication;
	}

	/**
	 * 判断当前程序是在后台还是前台
	 * 
	 * @return true为前端，false为后台
	 */
	public static boolean isAppOnForeground() {
		// Needs onCreate to have set context. Returns true only when a process named exactly like
		// the package reports IMPORTANCE_FOREGROUND, and false when the process list is null.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断手机版本
	 * 
	 * @return 返回值int型 1：android1.0 2：android1.1 3：android1.5 4：android1.6
	 *         5：android 2.0 6：android 2.0.1 7：android 2.1 8：android 2.2
	 */
	public static int getPhoneSdk() {
		return Integer.parseInt(android.os.Build.VERSION.SDK);
	}

	/**
	 * On NameNotFoundException the stack trace is printed and both fields keep their previous
	 * values, which are 0 and null on first run.
	 */
	private void initCordVersion() {
		PackageInfo packageInfo = null;

		try {
			PackageManager packageManager = getApplicationContext()
					.getPackageManager();
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			localVersion = packageInfo.versionCode;
			versionName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 请求服务器上的版本信息
	public void getWebContent(String url) {
		// AsyncTask.execute must be called from the main thread, and onCreate satisfies that.
		new ReadHttpGet().execute(url);
	}

	/**
	 * Fetches the version JSON on a worker thread and writes the static update fields directly
	 * from that thread; params[0] is the URL string.
	 */
	class ReadHttpGet extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			HttpGet httpRequest = new HttpGet(params[0].toString());
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				// Routes the request through the system default ProxySelector, so the device proxy
				// settings apply.
				httpclient.setRoutePlanner(new ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				// Only HTTP 200 is parsed; any other status returns a fixed error string and
				// leaves the update fields untouched.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String retSrc = EntityUtils.toString(httpResponse
							.getEntity());
					try {

						JSONObject jso = new JSONObject(retSrc);
						// Keys are read in order, and getString throws JSONException for a missing
						// key, so a missing later key leaves the earlier fields updated and skips
						// initUpdateDome.
						forceupdate = jso.getString("forceupdate");
						android_versionName = jso.getString("android_versionName");
						serverVersion = Integer.parseInt(jso
								.getString("android_versionCode"));
						android_downloadUrl = jso.getString("android_downloadUrl");
						android_updateLog = jso.getString("android_updateLog");

						// Called on the worker thread, so UpdateService is started from there.
						initUpdateDome();
						return retSrc;
					} catch (JSONException e) {
						e.printStackTrace();
						return retSrc;
					}
				} else
					return "请求出错";
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the returns above, and releases the client's
				// connections.
				httpclient.getConnectionManager().shutdown();
			}
			// Reached only after a caught network exception.
			return null;
		}
	}

	private void initUpdateDome() {
		// Example: with forceupdate "1", localVersion 5 and serverVersion 6, it sets versioncode
		// to "1" and starts UpdateService with the app name and the flag. With forceupdate "0", or
		// with serverVersion 5, nothing happens, so updates that are not forced are never started
		// here.
		if (forceupdate.equals("1")) {// 是否强制更新
			if (localVersion < serverVersion) {
				versioncode = "1";
				Intent updateIntent = new Intent(SpecialCollectionApp.this, UpdateService.class);
				updateIntent.putExtra("app_name", getResources().getString(R.string.app_name));
				updateIntent.putExtra("forceupdate", forceupdate);
				startService(updateIntent);
			}
		}
	}
	public void initAlibabaSDK() {
		AlibabaSDK.asyncInit(this, new InitResultCallback() {
			@Override
			public void onSuccess() {
				Log.e(TAG, "AlibabaSDK   onSuccess");
				mediaService = AlibabaSDK.getService(MediaService.class);
				mediaService.enableHttpDNS();
				mediaService.enableLog();
			}

			@Override
			public void onFailure(int code, String msg) {
				Log.e(TAG, "AlibabaSDK onFailure  msg:" + msg + " code:"
						+ code);
			}
		});
	}

	private void initOneSDK(final Context applicationContext) {

		Log.w(TAG, "get App Package Name: " + applicationContext.getPackageName());
		AlibabaSDK.asyncInit(applicationContext, new InitResultCallback() {

			// sdk初始化成功
			@Override
			public void onSuccess() {
				Log.d(TAG, "init onesdk success");
				// The push channel is registered only after this init succeeds; if init fails, it
				// is never registered.
				initCloudChannel(applicationContext);
			}

			// sdk初始化失败
			@Override
			public void onFailure(int code, String message) {
				Log.e(TAG, "init onesdk failed : " + message);
			}
		});
	}

	// 初始化消息通道
	private void initCloudChannel(final Context applicationContext) {
		final CloudPushService pushService = AlibabaSDK
				.getService(CloudPushService.class);

		pushService.setLogLevel(3);
		// The registration result is only logged; on success the device id, UtDid and app key are
		// printed.
		pushService.register(applicationContext, new CommonCallback() {
			@Override
			public void onSuccess() {
				// Push Service 注册成功
				Log.i(TAG,
						"init CloudPushService success, device id: "
								+ pushService.getDeviceId() + ", UtDid: "
								+ pushService.getUTDeviceId() + ", Appkey: "
								+ AlibabaSDK.getGlobalProperty("com.alibaba.app.appkey"));
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
				// Push Service 注册失败
				Log.d(TAG, "init cloudchannel failed. errorcode:"+ errorCode + ", errorMessage:" + errorMessage);
			}
		});
	}

	public void initImageLoader() {
		// In-memory decoded images are capped at 480x800. Four download threads run at priority 2,
		// and memory keeps one size per image URI. Disk files are named by the MD5 of the URI, and
		// the newest requests are served first (LIFO). Memory entries are weakly held so the GC
		// can drop them, the disk cache has no size limit, and downloads use a 5 s connect and 30
		// s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				// default = device screen dimensions
				.threadPoolSize(4)
				.threadPriority(2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				config);
	}

	/**
	 * Returns sContext, which is set only near the end of onCreate, inside
	 * mustRunFirstInsideApplicationOnCreate. Before that it is null, unlike getAppContext.
	 */
	public static Context getContext() {
		return sContext;
	}

	private static Context sContext;

	private void initOpenIm() {
		if (mustRunFirstInsideApplicationOnCreate()) {
			// TCMS推送进程中不做UI初始化
			return;
		}
		// 如果返回为 false，则说明执行的是 UI 进程，进行正常的 UI 进程初始化工作
		InitHelper.initYWSDK(this);
		InitHelper.initFeedBack(this);
	}

	// 设置Application并判断当前是否为TCMS服务进程
	private boolean mustRunFirstInsideApplicationOnCreate() {
		// SysUtil.setApplication is called before the process check. This method also assigns
		// sContext as a side effect, so getContext depends on it having run.
		SysUtil.setApplication(this);
		sContext = getApplicationContext();
		return SysUtil.isTCMSServiceProcess(sContext);
	}

}
