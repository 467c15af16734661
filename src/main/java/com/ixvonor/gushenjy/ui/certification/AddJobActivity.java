/*
 * Lets the user add a work-history entry (company, start and end date, images) or edit or delete
 * an existing one, sending each change as an HTTP request. onPreOnCreate reads the "code" extra:
 * "add" starts with an empty image grid, and any other value fills the fields and image URLs from
 * a JobTmp extra. A status of "2" locks the inputs. Each picked or photographed image is saved,
 * shown in the grid and uploaded in the background, and its remote URL joins listStrings, which
 * request() joins with ";". After a success reply, closeAlertdialog waits one second, returns a
 * result and finishes.
 */
package com.ixvonor.gushenjy.ui.certification;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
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
import com.ixvonor.gushenjy.adapter.JobGridAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.app.vo.JobTmp;
import com.ixvonor.gushenjy.app.vo.Parameter;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.BitmapUtil;
import com.ixvonor.gushenjy.utils.DateUtil;
import com.ixvonor.gushenjy.utils.FileUtils;
import com.ixvonor.gushenjy.utils.ImageItem;
import com.ixvonor.gushenjy.utils.JsonUtil;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.BottomPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@SuppressLint("InflateParams") 
@ContentView(R.layout.activity_addworklist)
public class AddJobActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Log tag, used when an image cannot be downsampled before upload.
	 */
	public static final String TAG = "AddJobActivity";
	/**
	 * Mode from the intent extras: "add" means a new entry, and any other value means editing the
	 * JobTmp passed in.
	 */
	private String code=null;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_meun)
	TextView title_meun;
	@ViewInject(R.id.startDate)
	TextView startDate;
	@ViewInject(R.id.endDate)
	TextView endDate;
	@ViewInject(R.id.setCompany)
	EditText setCompany;
	@ViewInject(R.id.submit)
	Button submit;
	
	/**
	 * Turns the uploaded URL list into one string: toString gives "[u1, u2]", the brackets are
	 * stripped and ", " becomes ";", so the result is "u1;u2".
	 */
	private void request(String company) {
		String imagesStr=null;
		if (listStrings!=null) {
			imagesStr=listStrings.toString();
			imagesStr=imagesStr.replaceAll("\\[|\\]", "");
			imagesStr=imagesStr.replaceAll(", ", ";");
			
		}
		
		client=new AsyncHttpClient();
		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "job_edit");
		// job_id is sent only when editing; in add mode jobTmp stays null and the field is left
		// out.
		if (jobTmp!=null) {
			params.put("job_id", jobTmp.getJob_id());
		}
		params.put("company", company);
		params.put("end_time", endDate.getText().toString());
		params.put("begin_time", startDate.getText().toString());
		params.put("user_id", FileManagement.getUser().getUserid());
		params.put("images", imagesStr);
		// Every parameter is appended to the URL's query string, and the POST then goes to that
		// URL.
		String url = "http://api.example/api/app?"+params.toString();
		client.post(url, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The reply is parsed twice: the outer object holds "code" and "data", and "data"
				// is itself JSON holding "msg". Only code "1" gets a response; any other code is
				// ignored.
				resultMap=JsonUtil.getMapForJson(content);
				String code=resultMap.get("code").toString();
				String data=resultMap.get("data").toString();
				if (code.equals("1")) {
					resultMap=JsonUtil.getMapForJson(data);
					String msg=resultMap.get("msg").toString();
					alertDialog=MyAlertdialogUtil.showAlertdialog(AddJobActivity.this, msg,0);
					closeAlertdialog(alertDialog,"update");
				}
			}
		});
	}
	/**
	 * One handler for the title bar, the date fields and submit; the annotation binds it to these
	 * five views.
	 */
	@OnClick(value = {R.id.submit,R.id.startDate,R.id.endDate,R.id.title_back,R.id.title_meun})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back://返回
			super.finish();
			break;
		case R.id.startDate://时间1选择
			showAlertDate(startDate);
			break;	
		case R.id.endDate://时间2选择
			showAlertDate(endDate);
			break;	
		case R.id.submit://提交
			String tartTime=startDate.getText().toString();
			String endDateTime=endDate.getText().toString();
			String setCompanyStr=setCompany.getText().toString();
			// Checks run in this order and only the first failure is shown: company not empty,
			// dates not equal, start before end, at least one uploaded image URL.
			if (setCompanyStr.length()>0) {
				if (!tartTime.equals(endDateTime)) {
					if (DateUtil.formatStr(null, tartTime).getTime()<DateUtil.formatStr(null, endDateTime).getTime()) {
						// This counts finished uploads in listStrings, not grid items, so an image
						// still uploading does not satisfy the check.
						if (listStrings.size()>0) {
							request(setCompanyStr);
						}else {
							MyAlertdialogUtil.showAlertdialog(AddJobActivity.this, 0, "图片不能为空",0);					
						}
					}else {
						MyAlertdialogUtil.showAlertdialog(AddJobActivity.this, 0, "开始时间不能大于结束时间",0);					
					}
					
				}else {
					MyAlertdialogUtil.showAlertdialog(AddJobActivity.this, 0, "开始时间不能与结束时间一样",0);}	
			}else {
				MyAlertdialogUtil.showAlertdialog(AddJobActivity.this,0, "公司名称不能为空",0);}	
			break;
		// In edit mode this view shows the delete label; the popup's delete button leads to a
		// confirm window and then requestDelete.
		case R.id.title_meun:
			bottompopupwindow = new BottomPopupWindow(AddJobActivity.this, itemsOnClick);
			bottompopupwindow.showAtLocation((View) findViewById(R.id.submit), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			bottompopupwindow.update();
			break;
		default:
			break;
		}

	}
	/**
	 * Bitmap memory in bytes: getByteCount from API 12 on, otherwise row bytes times height; a
	 * 100x50 ARGB_8888 bitmap gives 400 × 50 = 20000.
	 */
	@SuppressLint("NewApi")
	public long getBitmapsize(Bitmap bitmap){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1){// API 12
		    return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();        
		 
		}
	
	/**
	 * Image grid: cells 0..lists.size()-1 are images, and the cell at position lists.size() is the
	 * add cell (see Init).
	 */
	@ViewInject(value = R.id.noScrollGridView)
	GridView noScrollgridview;
	private JobGridAdapter adapter;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// Both lists are created before the extras are read, because edit mode fills them straight
		// away.
		lists = new ArrayList<ImageItem>();
		listStrings=new ArrayList<String>();
		if (getIntent().getExtras() != null) {
			code=getIntent().getExtras().getString("code");
			if (code.equals("add")) {
				adapter = new JobGridAdapter(this,5);
				adapter.update(lists);
				noScrollgridview.setSelector(new ColorDrawable(0)); 
				noScrollgridview.setAdapter(adapter);
			}else {
				jobTmp = (JobTmp) getIntent().getExtras().getSerializable("JobTmp");
				setCompany.setText(jobTmp.getCompany());
				startDate.setText(DateUtil.getDateStr(jobTmp.getBegin_time()));
				endDate.setText(DateUtil.getDateStr(jobTmp.getEnd_time()));
				title_meun.setText("删除");
				if (jobTmp.getImages()!=null) {
					// Stored images are a ";"-joined URL string. Each URL goes into listStrings
					// and a new grid item, and imageUrls maps that item to its URL so deleting the
					// item can find the URL.
					String[] imagsStr=jobTmp.getImages().split(";");
					for (int i = 0; i < imagsStr.length; i++) {
						String listStr=imagsStr[i];
						listStrings.add(listStr);
						ImageItem imageItem=new ImageItem();
						imageItem.setImgUrl(imagsStr[i]);
						imageUrls.put(imageItem, listStr);
						lists.add(imageItem);
					}
					// Status "1" changes nothing; status "2" makes submit, both dates and the
					// company field unusable, and Init also ignores grid clicks.
					Status= jobTmp.getStatus();
					if (Status.equals("1"))
						;
					else if (Status.equals("2")) {
						submit.setClickable(false);
						startDate.setClickable(false);
						endDate.setClickable(false);
						setCompany.setFocusable(false);
					}
					// A locked entry with fewer than three images hides submit and sizes the
					// adapter by the image count instead of 5.
					if (Status.equals("2") && lists.size()<3) {
						submit.setVisibility(View.GONE);
						adapter = new JobGridAdapter(this,lists.size());
					}else {
						adapter = new JobGridAdapter(this,5);
					}
					adapter.update(lists,"update",Status);
					noScrollgridview.setSelector(new ColorDrawable(0)); 							//初始化照片区
					noScrollgridview.setAdapter(adapter);
				}
			}
			title_back.setImageResource(R.drawable.back_img);
			String title= getIntent().getExtras().getString("title");
			title_name.setText(title);
		}
		// initUpload must run before any upload, because every per-upload listener forwards to
		// mListener.
		initUpload();
		Init();		
	}
	
	@Override
	public void releaseMemory() {
		
	}

	@SuppressLint("InflateParams")
	private View.OnClickListener startItemsOnClick = new View.OnClickListener(){
		public void onClick(View v) {
			Intent intentFromGallery = new Intent();
			switch (v.getId()) {
            case R.id.buttonMenu01:
            	bottompopupwindow.close();//在线拍照
            	// No output URI is given, so the photo comes back in the "data" extra that
            	// onActivityResult reads.
            	Intent intentFromGalleryt=new Intent("android.media.action.IMAGE_CAPTURE");
            	startActivityForResult(intentFromGalleryt, CAMERA_REQUEST_CODE);
                break;
            case R.id.buttonMenu02:
            	bottompopupwindow.close();
                intentFromGallery.setType("image/*"); 
    			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT); 
    			startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                break; 
            case R.id.buttonMenu03:
            	bottompopupwindow.close();
                break; 
			default:
				break;
			}
		}
	};
	/**
	 * Index of the grid item awaiting delete confirmation; Init sets it before the confirm window
	 * opens and delteItemsOnClick reads it.
	 */
	private int position;
	private List<ImageItem> lists;
	private AlertDialog alertDialog=null;
	/**
	 * Remote image URLs that request() will submit, filled from the edited entry and by finished
	 * uploads.
	 */
	private List<String> listStrings;
	/**
	 * Links each grid item to its remote URL so deleting the item also drops its URL from
	 * listStrings.
	 */
	private Map<ImageItem, String> imageUrls=new HashMap<ImageItem, String>();
	private View.OnClickListener delteItemsOnClick = new View.OnClickListener(){
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView:
				MyAlertdialogUtil.close();
				// The mapping is removed first. If the item's upload has not finished there is no
				// mapping, so only the item goes; when the upload later completes, findItemByPath
				// no longer finds it and the new URL is taken back out of listStrings.
				ImageItem imageItem=lists.get(position);
				String imageStr=imageUrls.remove(imageItem);
				if (imageStr!=null) {
					listStrings.remove(imageStr);
				}		
				lists.remove(imageItem);
				adapter.update(lists);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Serves both the title-bar popup and the confirm window it opens, which is why it handles
	 * both sets of view ids.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {// 弹出更多选择
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.closeTextView://取消删除
				MyAlertdialogUtil.close();
				break;
			case R.id.submitTextView://确定删除
				MyAlertdialogUtil.close();
				requestDelete();
				break;
			case R.id.buttonMenu01:// 删除
				bottompopupwindow.close();
				// The confirm window opens only once the popup has closed, and it passes this same
				// listener so submitTextView triggers requestDelete.
				if (!bottompopupwindow.isShowing()) {
					MyAlertdialogUtil.showAlertWindow(AddJobActivity.this,"确定要删除此账户吗？",this);

				}
				break;
			case R.id.buttonMenu03:
				bottompopupwindow.close();
				break;
			case R.id.resetDatePicker:
				MyAlertdialogUtil.close();
				break;
			default:
				break;
			}
		}
	};
	private String Status;
	/**
	 * @Description: 删除账户
	 */
	private void requestDelete() {
		// Sends job_del with the job and user ids and handles the reply like request(); it reads
		// jobTmp, so it relies on edit mode.
		client=new AsyncHttpClient();
		params = new RequestParams();
		params.put("module", "auth");
		params.put("do", "job_del");
		params.put("job_id", jobTmp.getJob_id());
		params.put("user_id", FileManagement.getUser().getUserid());
		String url = "http://api.example/api/app?"+params.toString();
		client.post(url, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				resultMap=JsonUtil.getMapForJson(content);
				//"状态码&返回信息数组"
				String code=resultMap.get("code").toString();
				String data=resultMap.get("data").toString();
				if (code.equals("1")) {
					resultMap=JsonUtil.getMapForJson(data);
					String msg=resultMap.get("msg").toString();
					alertDialog=MyAlertdialogUtil.showAlertdialog(AddJobActivity.this, msg,0);
					closeAlertdialog(alertDialog,"delete");
				}
			}
		});
	
	}
	/**
	 * Removes every character in the ASCII and full-width punctuation class, then trims: " a-b!c "
	 * becomes "abc".
	 */
	public String StringFilter(String str) throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	/**
	 * Shared by request() and requestDelete(); each call replaces them, and the reply handlers
	 * overwrite resultMap.
	 */
	private AsyncHttpClient client=null;
	private RequestParams params=null;
	private Map<String, Object> resultMap=null;
	private JobTmp jobTmp = null;
	/**
	 * Activity-wide upload callbacks; each per-upload listener in uploadFile calls these first and
	 * then updates its own grid item.
	 */
	public UploadListener mListener;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * Id of the last upload started; each final callback clears it.
	 */
	public String mTaskId;
	private BottomPopupWindow bottompopupwindow;
	private void initUpload() {
		mListener = new UploadListener() {
			@Override
			public void onUploading(UploadTask uploadTask) {
				updateProgress(uploadTask.getCurrent(), uploadTask.getTotal());
			}

			@Override
			public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
				UploadTask.Result r = uploadTask.getResult();
				String requestId = null;
				if (r != null) {
					requestId = r.requestId;
				} 
				// Failure closes the progress dialog and shows a toast; the grid item is removed
				// by the per-upload listener.
				closeProgressDialog();
				Toast mToast = Toast.makeText(AddJobActivity.this, "图片上传失败", Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				mToast.show();
				mTaskId = null;
			}

			@Override
			public void onUploadComplete(UploadTask uploadTask) {
				closeProgressDialog();
				UploadTask.Result res = uploadTask.getResult();
				// The only place new URLs join the submit list; the per-upload listener runs after
				// this and may remove the URL again.
				listStrings.add(res.url);
				Toast mToast = Toast.makeText(AddJobActivity.this, "图片上传成功", Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
					mToast.show();
				mTaskId = null;
			}

			@Override
			public void onUploadCancelled(UploadTask uploadTask) {
				Toast mToast = Toast.makeText(AddJobActivity.this, "onUploadCancelled", Toast.LENGTH_LONG);
				mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 10);
				mToast.show();
				mTaskId = null;
			}
		};
	}
	
	private void updateProgress(long current, long total) {
		// Percent done, e.g. 250 of 1000 gives 25; when current equals total, including 0 of 0, it
		// stays -1 and no division runs.
		int progress = -1;
		if (current != total) {
			progress = (int) (100.0 * current / total);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showProgressDialog();
		Bitmap bitmap;
		// Current time in milliseconds names the saved file; the item's path is built from the
		// same name, and uploadFile reads that path.
		String imgname = System.currentTimeMillis() + "";
		ImageItem imageItem=null;
		if (resultCode != 0) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				Uri imageUri = data.getData();
				if (null != imageUri) {
					imageItem = new ImageItem();
					Uri localImageUri = Uri.parse(imageUri.toString());
					Bitmap bm = BitmapUtil.getBitmapFromUri(this, localImageUri);
					FileUtils.saveBitmap(bm, imgname);
					// The full image is saved before scaling, so the 168 by 168 thumbnail is only
					// for the grid.
					bm = BitmapUtil.ratio(bm, 168f, 168f);
	    			imageItem.setBitmap(bm);
	    			imageItem.setImagePath(Parameter.imgPath + imgname + ".JPEG");
	    			uploadFile(imageItem.getImagePath(),true);
	    			lists.add(imageItem);
	    			adapter.update(lists);
				}
				break;
			case CAMERA_REQUEST_CODE:
				// The camera returns its bitmap in the "data" extra.
				bitmap = (Bitmap) data.getParcelableExtra("data");
				if (null != bitmap) {
					imageItem = new ImageItem();
					FileUtils.saveBitmap(bitmap, imgname);
					bitmap = BitmapUtil.ratio(bitmap, 168f, 168f);
	    			imageItem.setBitmap(bitmap);
	    			imageItem.setImagePath(Parameter.imgPath + imgname + ".JPEG");
	    			uploadFile(imageItem.getImagePath(),true);
	    			lists.add(imageItem);
					adapter.update(lists);
				}
				break;
			default:
				break;
			}
		}
		closeProgressDialog();
	}
	/**
	 * Linear search by local path; items filled from an edited entry have only a URL, so they
	 * never match. Returns the first match, or null.
	 */
	private ImageItem findItemByPath(String path) {
		for (ImageItem item : lists) {
			if (path.equals(item.getImagePath())) {
				return item;
			}
		}
		return null;
	}
	public void uploadFile(String path,boolean compress) {

        if (TextUtils.isEmpty(path)) {
            showShortToast("请选择图片!!!!");
            return;
        }
        // A random alias names the remote file, and the tag is the current uptime.
        final String fileName = "image_" + StringUtils.getUUID();
        final File file = new File(path);
        final UploadOptions options = new UploadOptions.Builder()
                .tag(String.valueOf(SystemClock.elapsedRealtime()))
                .dir("/pic")
                .aliases(fileName)
                .build();
        final UploadListener listener = new UploadListener() {
            @Override
            public void onUploading(UploadTask uploadTask) {
                mListener.onUploading(uploadTask);
            }

            @Override
            public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
                mListener.onUploadFailed(uploadTask, failReason);
                // A failed upload removes its grid item, so the grid keeps only images that
                // uploaded or are still uploading.
                ImageItem item = findItemByPath(path);
                if (item != null) {
                    lists.remove(item);
                    adapter.update(lists);
                }
            }

            @Override
            public void onUploadComplete(UploadTask uploadTask) {
                mListener.onUploadComplete(uploadTask);
                String url = uploadTask.getResult().url;
                // If the item is still in the grid, its URL is recorded for later deletion; if it
                // was deleted meanwhile, the URL mListener just added is removed.
                ImageItem item = findItemByPath(path);
                if (item != null) {
                    imageUrls.put(item, url);
                } else {
                    listStrings.remove(url);
                }
            }

            @Override
            public void onUploadCancelled(UploadTask uploadTask) {
                mListener.onUploadCancelled(uploadTask);
            }
        };
        
        // Without compression the file itself is sent. With compression, a pool thread first
        // downsamples it to fit 640 by 960 at quality 100; if that returns null, only a log line
        // is written and the item stays without a URL.
        if (!compress) {
        	closeProgressDialog();
            mTaskId = SpecialCollectionApp.mediaService.upload(file, "YOUR_MEDIA_NAMESPACE", options, listener);
        }else {
               Utils.SERVICE.submit(new Runnable() {
                    @Override
						public void run() {

                        byte[] cova = BitmapUtils.getSmallBitmapBytes(path, 640, 960, 100);
                        if(cova != null) {
                        	closeProgressDialog();
                        	mTaskId = SpecialCollectionApp.mediaService.upload(cova, fileName, "YOUR_MEDIA_NAMESPACE", options, listener);
                            
                        }else {
                            Log.e(TAG, "getSmallBitmapBytes  fail");
                        }
                    }
                });
        }

    }
	/**
	 * 描述:监听点击事件
	*/
	private void Init() {
		// Tapping the add cell opens the photo source popup, and tapping an image asks to delete
		// it. In add mode Status is null, so both actions are allowed; status "2" ignores both.
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == lists.size()) {
						if (Status!=null) {
							if (Status.equals("2") && Status!=null)
								;
							else
								selectImgpop();
						} else
							selectImgpop();
					} else {
						if (Status!=null) {
						if (Status.equals("2") && Status!=null)
							;
						else {
							AddJobActivity.this.position=position;
							MyAlertdialogUtil.showAlertWindow(AddJobActivity.this,"确定要删除吗?", delteItemsOnClick);
						}}else {
							AddJobActivity.this.position=position;
							MyAlertdialogUtil.showAlertWindow(AddJobActivity.this,"确定要删除吗?", delteItemsOnClick);
						}
					}
				}

		});
	}
	/** 
	 * 弹出选择图片窗体
	 */
	private void selectImgpop() {
		// Builds the popup with camera, cancel and local upload buttons, anchored at the bottom of
		// the screen.
		bottompopupwindow = new BottomPopupWindow(AddJobActivity.this,
				startItemsOnClick, 1,"在线拍照","取消","本地上传");
		bottompopupwindow.showAtLocation(
				(View) findViewById(R.id.submit), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		bottompopupwindow.update();
	}
	//返回关闭
		public void closeAlertdialog(final AlertDialog myDialog,final String code) {
			// After one second on a Timer thread, dismisses the alert, returns result code 0 with
			// the action tag and finishes. "update" sends the JobTmp as it was loaded, not the
			// edited values; "delete" sends the job id.
			TimerTask task = new TimerTask() {
		        @Override
		        public void run() {
		        	myDialog.dismiss();
					Intent intent=new Intent(AddJobActivity.this, WorkListActivity.class);
					if (code.equals("update")) {
						Bundle bundle=new Bundle();
						bundle.putSerializable("jobTmp",jobTmp);
						intent.putExtra("code", "update");
						intent.putExtras(bundle);
					}
					if (code.equals("delete")) {
						intent.putExtra("code", "delete");
						intent.putExtra("id", jobTmp.getJob_id());
					}
					setResult(0, intent);                 
					finish();
		        }
		    };
		    Timer timer = new Timer();
		    timer.schedule(task, 1000 );
		}

		private void showAlertDate(final TextView textView) {
			View view = LayoutInflater.from(this).inflate(R.layout.datetime_view, null);
			DatePicker getDatePicker=(DatePicker)view.findViewById(R.id.getDatePicker);
			// DatePicker months are zero-based, which is why the confirm handler adds 1.
			getDatePicker.updateDate(2012, 8, 9);
			final AlertDialog myDialog = new AlertDialog.Builder(AddJobActivity.this).create();
			// Not cancelable, so only the two buttons in the layout close the dialog.
			myDialog.setCancelable(false);
			myDialog.show();
			// Clearing this flag lets the dialog's window take soft-keyboard input.
			myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  
			myDialog.getWindow().setContentView(view);
			View closeTextView=myDialog.getWindow().findViewById(R.id.resetDatePicker);
			closeTextView.setOnClickListener(new android.view.View.OnClickListener(){
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
			View submitTextView=myDialog.getWindow().findViewById(R.id.submitDatePicker);
			submitTextView.setOnClickListener(new android.view.View.OnClickListener(){
				@Override
				public void onClick(View v) {
					myDialog.dismiss();					
					int y=getDatePicker.getYear();
					// The month is made one-based and month and day are zero-padded: month index 2
					// and day 5 give "<year>-03-05".
					int monht=getDatePicker.getMonth()+1;
					int day=getDatePicker.getDayOfMonth();
					String mStr=null;
					String dStr=null;
					if (monht<10) {
						mStr="0"+monht;
					}else {
						mStr=""+monht;
					}
					if (day<10) {
						dStr="0"+day;
					}else {
						dStr=""+day;
					}
					textView.setText(y+"-"+mStr+"-"+dStr);		
				}
			});
		}
}
