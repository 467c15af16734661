/*
 * Collects a text entry and a set of images for one of four numbered certification items and posts
 * them to the server. Images come from the gallery or camera. Each is saved locally, compressed on
 * a worker thread and uploaded to a media service, and each completed upload appends its URL to
 * urllist, which is what submit sends. The grid's lists and adapter mirror those images. Intent
 * extras prefill the title, hint, text and existing semicolon-separated image URLs, plus the code
 * that picks which w1 to w4 fields are sent. After a successful submit a dialog shows the server
 * message, and one second later the activity sets a result and finishes.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.lyn.wkxannotationlib.http.AsyncHttpClient;
import com.lyn.wkxannotationlib.http.AsyncHttpResponseHandler;
import com.lyn.wkxannotationlib.http.RequestParams;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.adapter.MCBaseAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.app.vo.Parameter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.FileUtils;
import com.ixvonor.gushenjy.utils.ImageItem;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;
import com.ixvonor.gushenjy.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity__mcbase)
public class MCBaseActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.inputEditText)
	EditText inputEditText;

	@ViewInject(R.id.submit)
	Button submit;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.msgTextView)
	TextView  msgTextView;
	@ViewInject(R.id.title_name)
	TextView title_name;
	
	    
	@ViewInject(R.id.noScrollGridView)
	NoScrollGridView noScrollgridview;

	/**
	 * Request codes that onActivityResult uses to tell a gallery pick (0) from a camera capture
	 * (1).
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private BottomPopupWindow bottompopupwindow;
	/**
	 * Grid items, which may be local bitmaps or remote URLs; deletion removes the same index here
	 * and in urllist, so the two are expected to stay in step.
	 */
	private List<ImageItem>  lists;
	private MCBaseAdapter  adapter; 
	
	/**
	 * Index of the grid item awaiting delete confirmation; set in onItemClick and read by
	 * delteItemsOnClick.
	 */
	private int position;
	/**
	 * Set by uploadFile and cleared when an upload finishes, fails or is cancelled.
	 */
	public String mTaskId;
	public UploadListener mListener;
	public static final String TAG = "MCBaseActivity";
	
	@Override
	public void releaseMemory() {
		
	}
	/**
	 * Copied from the "code" extra; request calls equals on it, so it must be set before submit.
	 */
	private String code = null;
	private String Status = null;
	/**
	 * Server URLs of images already uploaded, both prefilled and newly added; submit requires at
	 * least one.
	 */
	private List<String> urllist = null;
	private String   listUrl = null;
	private Map<String, Object>  resultMap = null;
	private AsyncHttpClient  client = null; 
	private RequestParams params = null;
	private AlertDialog  alertDialog = null;
	 
	 
	@OnClick({R.id.submit,R.id.title_back})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.submit: 
			
			// Text is checked first, so empty text with no images shows only the empty-content
			// dialog.
			String input = inputEditText.getText().toString();
			if (input.length()>0) {
				if (urllist.size()>0) {
					request(input);
				}else{
					MyAlertdialogUtil.showAlertdialog(this,0, "图片不能为空", 0);
				}
			}else{
				MyAlertdialogUtil.showAlertdialog(this,0, "内容不能为空", 0);
			}
			
			break; 

		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
	
//上传文字信息和图片接口
	/**
	 * 上传信息请求
	 */
	private void request(String inp) {
		showProgressDialog();
		// Turns the list into a semicolon-joined string, e.g. [a, b] -> "a, b" -> "a;b".
		String images = urllist.toString().replaceAll("\\[|\\]", "").replaceAll(", ", ";");
		client = new AsyncHttpClient(); 
		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "fund_strength_edit");
		// At most one of these four blocks matches; a code outside 1 to 4 sends no content or
		// image fields.
		if (code.equals("1")) {			
		params.put("w1_content", inp); 
		params.put("w1_image", images);
		}
		if (code.equals("2")) {
			params.put("w2_content", inp); 
			params.put("w2_image", images);
		}
		if (code.equals("3")) {
			params.put("w3_content", inp); 
			params.put("w3_image", images);
		}
		if (code.equals("4")) {
			params.put("w4_content", inp); 
			params.put("w4_image", images);
		}
		params.put("user_id", FileManagement.getUser().getUserid());	
		// The parameters go into the URL query string even though the call is a POST.
		String url = "http://api.example/api/app?"+params.toString();  
		client.post(url, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				closeProgressDialog();
				// Server code "1" means success, and its data is itself a JSON string that is
				// parsed again for msg; any other code only closes the progress dialog.
				resultMap = JsonUtil.getMapForJson(content);
				String code = resultMap.get("code").toString();
				String data = resultMap.get("data").toString();
				if (code.equals("1")) {
					resultMap = JsonUtil.getMapForJson(data);
					String msg = resultMap.get("msg").toString();
					alertDialog = MyAlertdialogUtil.showAlertdialog(MCBaseActivity.this, msg, 0);
					closeAlertdialog(alertDialog);
				}
			}
		} );		
	}
	
	/**
	 * 定时1秒关闭弹出框
	 * @param myDialog
	 */
	public void closeAlertdialog(final AlertDialog myDialog){
		// Timer runs the task once on its own background thread after 1000 ms. cancel ends that
		// thread, then the task dismisses the dialog, sets result code 0 and finishes, so the
		// caller sees the result.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				myDialog.dismiss();
				Intent intent = new Intent(MCBaseActivity.this,MoneyCertificationActivity.class);
				setResult(0, intent);
				finish();
			}
		};
		timer.schedule(task, 1000);
	}
	 
	/**
	 * Bitmap size in bytes: getByteCount on API 12+, otherwise rowBytes times height, e.g. a
	 * 640x960 ARGB_8888 bitmap gives 2560 * 960 = 2,457,600.
	 */
	@SuppressLint("NewApi")
	public long getBitmapsize(Bitmap bitmap)
	{
		 //API 12
		if (Build.VERSION.SDK_INT >= 12)
		{
			return bitmap.getByteCount();
		}

		//earlier version
		return bitmap.getRowBytes() * bitmap.getHeight();
    }

	 /**
	  * 上传图片
	  * @param path
	  */
	public void uploadFile(String path, boolean compress) {

		// A null or empty path shows a toast and uploads nothing.
		if (TextUtils.isEmpty(path)) {
			showShortToast("请选择图片!!!!");
        	return;
        }
		// The UUID alias gives each upload a distinct name. The same options object, tagged with
		// the current elapsed time and sent to /pic, is used by both branches.
		final String fileName = "image_" + StringUtils.getUUID();
        final String filePath = path;
		final File file = new File(filePath);
		//上传参数
        final UploadOptions options = new UploadOptions.Builder()
        		.tag(String.valueOf(SystemClock.elapsedRealtime()))
        		.dir("/pic")
        		.aliases(fileName)
        		.build();
        
        // Without compression the file is uploaded from the calling thread. With compression,
        // decoding and upload run on the Utils.SERVICE executor.
        if (!compress) {
        	mTaskId = SpecialCollectionApp.mediaService.upload(file, "YOUR_MEDIA_NAMESPACE", options, mListener);
		} else {
			//压缩图片，在线程中处理
			Utils.SERVICE.submit(new Runnable() {
				
				@Override
				public void run() {
					// Scales toward 640x960 at quality 100. If decoding returns null, only an
					// error is logged and upload is never called, so mListener gets no callback
					// for this image.
					final int reqWidth = 640;
					final int reqHeight = 960;
					final int quality = 100;
					byte[] ret = BitmapUtils.getSmallBitmapBytes(filePath, reqWidth, reqHeight, quality);
					if (ret != null) {
						// mTaskId is assigned here from the worker thread.
						mTaskId = SpecialCollectionApp.mediaService.upload(ret, fileName, "YOUR_MEDIA_NAMESPACE", options, mListener);		
					} else {
						Log.e(TAG, "getSmallBitmapBytes  fail");
					}
				}
			});

		}
    }
	
	/** Shows the uploaded images (urllist) and the message; the upload is over either way. */
	private void showUploaded(String message) {
		// Rebuilds the grid from urllist alone, so local items whose upload never completed drop
		// out and every remaining item becomes a URL item.
		lists.clear();
		for (int i = 0; i < urllist.size(); i++) {
			ImageItem  imgi = new ImageItem();
			imgi.setImgUrl(urllist.get(i));
			lists.add(imgi);
		}
		adapter.update(lists,"init","3");
		Toast toast = Toast.makeText(MCBaseActivity.this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
		toast.show();
		mTaskId = null;
	}

	/**
	 * 初始化图片上传监听
	 */
	     private void initUpload() {
	    	// On completion the URL is appended before the grid is rebuilt. A failure rebuilds the
	    	// grid with a failure message. Cancellation only clears the task id.
	    	mListener = new UploadListener() {
	    		
	    		@Override
	    		public void onUploading(UploadTask uploadTask) {
	    			updateProgress(uploadTask.getCurrent(), uploadTask.getTotal());
	    		}
	    		
	    		@Override
	    		public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
	    			UploadTask.Result result = uploadTask.getResult();
	    	    	if (result != null) {
	    	    		String requestId = result.requestId;
	    	    	}
	    	    	showUploaded("图片上传失败");
	    		}
	    		
	    		@Override
	    		public void onUploadComplete(UploadTask uploadTask) {
	    			
	    			UploadTask.Result res = uploadTask.getResult();
	    			urllist.add(res.url);
	    			showUploaded("图片上传成功");
	    		}
	    		
	    		@Override
	    		public void onUploadCancelled(UploadTask uploadTask) {
	    			mTaskId = null;
	    		}
	    	};
	     }
	     
	    private void updateProgress(long current, long total) {
	        if (current != total) {
	            // Multiplying by 100.0 makes the division floating-point, so 512 of 2048 gives 25
	            // rather than 0.
	            int progressValue = (int) (100.0 * current / total);
	        }
	    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data); 
		ImageItem  bt=null;
		 // The millisecond timestamp names the saved file. The path passed to uploadFile is built
		 // from Parameter.imgPath, this name and a .JPEG suffix to match the name given to
		 // FileUtils.saveBitmap.
		 String imgname = System.currentTimeMillis()+"";
		 // Cancelled results add nothing, but the progress dialog shown when the picker was
		 // launched is still closed at the end.
		 if (resultCode != Activity.RESULT_CANCELED) {
			 switch (requestCode) {
			 case IMAGE_REQUEST_CODE:
		             Uri imageUri = data.getData(); 
		             //将该Uri处理生成bitmap
					 if (imageUri != null) {
						 ImageItem  imgp= new ImageItem();
				    	Uri bmpUri = Uri.parse(imageUri.toString());
				    	Bitmap	img = BitmapUtil.getBitmapFromUri(this,bmpUri);
				    		FileUtils.saveBitmap(img, imgname);
				    		imgp.setImagePath(Parameter.imgPath+imgname+".JPEG");
				    		uploadFile(imgp.getImagePath(), true);
				    		imgp.setBitmap(img);
						    lists.add(imgp);
						 adapter.update(lists);
					}
					 break;
				case CAMERA_REQUEST_CODE:
					  // A camera intent started without an output URI returns its image as a
					  // Bitmap in the "data" extra.
					  Bitmap	photo = (Bitmap) data.getParcelableExtra("data");
					  if(photo!=null){
						  bt=new ImageItem();
						  FileUtils.saveBitmap(photo, imgname);
						  bt.setImagePath(Parameter.imgPath+imgname+".JPEG");
						  bt.setBitmap(photo);
						  uploadFile(bt.getImagePath(), true);
						  lists.add(bt);
						  adapter.update(lists);
					  }
					  break;
				}
		 }
		 closeProgressDialog();
	}


	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
	
		lists = new ArrayList<ImageItem>();
		// The listener must exist before any upload, since uploadFile passes mListener to the
		// media service when it is called.
		initUpload();
		adapter = new  MCBaseAdapter(this,5); 
		adapter.update(lists);
		noScrollgridview.setAdapter(adapter);
		// onClick and request rely on urllist being non-null from here on.
		urllist = new ArrayList<String>();
		lists  = new ArrayList<ImageItem>();
		title_back.setImageResource(R.drawable.back_img);
		Bundle bundle =  this.getIntent().getExtras();
		if (bundle!=null) {		  
			String title = bundle.getString("title");
		    listUrl = bundle.getString("imgurl");
		    if (listUrl!=null) {				
		    	// E.g. "u1;u2" adds u1 and u2 at the same indexes to urllist and lists; Status is
		    	// read only when imgurl is present.
		    	String[] sourceStrArray = listUrl.split(";");
		    	for (int i = 0; i < sourceStrArray.length; i++) {
		    	    urllist.add(sourceStrArray[i]);
		    	    ImageItem image = new ImageItem();
		    	    image.setImgUrl(sourceStrArray[i]);
		    		lists.add(image);
		    	}
				 Status = bundle.getString("Status");	
				 adapter.update(lists,"init","3");
			}
		    title_name.setText(title);
		    String inputMsg = bundle.getString("input");
			inputEditText.setHint(inputMsg);
			String msgTv = bundle.getString("inputTV"); 
			String text = bundle.getString("text");
			if (text != null) {
			inputEditText.setText(text);}
			msgTextView.setText(msgTv);
			// With no extras, code stays null.
			code = bundle.getString("code");
		}   
	
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,	long arg3) {
				  // An index equal to lists.size(), one past the last image, opens the
				  // photo-source popup; any other index asks to confirm deleting that image.
				  if(arg2==lists.size()){
					  bottompopupwindow = new BottomPopupWindow(MCBaseActivity.this,startItemsOnClick,1,"在线拍照","取消","本地上传");
						bottompopupwindow.showAtLocation((View) MCBaseActivity.this.findViewById(R.id.submit), 
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						bottompopupwindow.update();
				}
					else {
						position = arg2;
						MyAlertdialogUtil.showAlertWindow(MCBaseActivity.this, "确定要删除吗?",delteItemsOnClick);
					}
			}
		});
		
	}
	/**
	 * 图片选择窗
	 */
	private View.OnClickListener startItemsOnClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intentFromGallery  = new Intent();
		
			switch (v.getId()) {
			
			// Camera (01) and gallery (02) both show a progress dialog that onActivityResult
			// closes; 03 just closes the popup.
			case R.id.buttonMenu01:
				  bottompopupwindow.close(); 
				  Intent intentFromGalleryt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				  startActivityForResult(intentFromGalleryt, CAMERA_REQUEST_CODE);
					showProgressDialog();
				break;
			
			case R.id.buttonMenu02:
					bottompopupwindow.close(); 
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
			        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			        showProgressDialog();
				break;
			
			case R.id.buttonMenu03:
				bottompopupwindow.close();
				break;
			default:
				break;
			}
	}};
	
	/**
	 * 删除按钮的点击事件
	 */
	private View.OnClickListener delteItemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				MyAlertdialogUtil.close();
				// The urllist entry is removed only if that index exists there, since an image
				// still uploading has no URL. remove(Object) drops the first entry equal to that
				// string.
				ImageItem image = lists.get(position);// 获取当前删除的Bean
				if (urllist.size()>position) {					
					urllist.remove(urllist.get(position));
				}
				lists.remove(image);
				adapter.update(lists);
				break;
			}
		}
	};

	
	
	
}
