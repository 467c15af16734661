/*
 * Lets the user pick or shoot an image, shows it as a cropped preview, uploads a compressed copy
 * through the media SDK, and then posts a live description with the uploaded image's URL. The
 * upload runs apart from the submit button: onUploadComplete stores the result URL in imagePath,
 * and submit sends whatever imagePath holds at that moment, which is empty until an upload
 * finishes. The progress dialog opened when an image comes back is closed by onUploadComplete.
 * initUpload must run before uploadFile, because uploads use mListener.
 */
package com.ixvonor.gushenjy.ui.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.lyn.wkxannotationlib.view.annotation.ContentView;
import com.lyn.wkxannotationlib.view.annotation.ViewInject;
import com.lyn.wkxannotationlib.view.annotation.event.OnClick;
import com.ixvonor.gushenjy.R;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.bean.FileManagement;
import com.ixvonor.gushenjy.task.HttpLiveListByLiveRoomIdTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;

@ContentView(R.layout.user_release_live_view)
public class UserReleaseLiveActivity extends BaseActivity{
	
	/**
	 * Request code for the camera intent; the gallery picker uses 1, and onActivityResult switches
	 * on these two.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2431;
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.the_sun_release_img)
	ImageView the_sun_release_img;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.the_sun_release_edit)
	EditText the_sun_release_edit;
	/**
	 * URL of the last completed upload; it starts empty and is sent as the URL parameter on
	 * submit.
	 */
	public String imagePath = "";
	
	public String mFilePathoto;//相机路径
	SelectPicPopupWindow menuWindow;
	private String albumid = "";

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		albumid = getIntent().getStringExtra("albumid");
		// The camera writes to this one fixed file in external storage, so each new shot replaces
		// the last.
		mFilePathoto = Environment.getExternalStorageDirectory().getPath();
		mFilePathoto = mFilePathoto + "/" + "photo.png";// 照片完整路径
		initTitle();
		initUpload();
	}
	
	private void initTitle(){
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UserReleaseLiveActivity.this.finish();
			}
		});
		title_name.setText("发布直播");
	}
	@OnClick({ R.id.the_sun_release_img, R.id.the_sun_release_submit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.the_sun_release_img:
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(UserReleaseLiveActivity.this, itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.the_sun_release_submit:
			// Only the description is required; an empty imagePath still posts.
			if(the_sun_release_edit.getText().toString().equals("")){
				showShortToast("请填写直播描述...");
				return;
			}
			// Live id and user id come from the stored user; the image URL is whatever the last
			// upload left.
			publishLiveContent(FileManagement.getUser().getLive_id(), FileManagement.getUser().getUserid(), the_sun_release_edit.getText().toString(), imagePath);
			break;
		}
	}
	// 为弹出窗口实现监听类
		private OnClickListener itemsOnClick = new OnClickListener() {
			public void onClick(View v) {
				// The popup is dismissed before either choice starts its activity.
				menuWindow.dismiss();
				switch (v.getId()) {
				case R.id.btn_take_photo:
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(new File(mFilePathoto));
					// EXTRA_OUTPUT makes the camera save the image to mFilePathoto, which is why
					// onActivityResult reads that file rather than the returned intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
					break;
				case R.id.btn_pick_photo:
					intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 1);
					break;
				default:
					break;
				}
			}
		};
	
	private void initUpload() {// 上传的函数
		// One listener serves every upload started by uploadFile; its callbacks update imagePath
		// and the dialog.
		mListener = new UploadListener() {
			@Override
			public void onUploadCancelled(UploadTask uploadTask) {
			}

			@Override
			public void onUploadComplete(UploadTask uploadTask) {
				// 上传完成回调函数
				UploadTask.Result res = uploadTask.getResult();
				System.out.println(res.url);
				// A later upload overwrites this, so the most recent completed image is the one
				// published.
				imagePath = res.url;
				closeProgressDialog();
			}

			@Override
			public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
				// 上传失败回调函数
				UploadTask.Result result = uploadTask.getResult();
				if (result != null) {
					String requestId = result.requestId;
					// 上传失败，根据服务器返回的requestId去寻求原因吧
				}
			}

			@Override
			public void onUploading(UploadTask uploadTask) {
				// 上传进度回调函数
				updateProgress(uploadTask.getCurrent(), uploadTask.getTotal());
			}
		};
	}

	public UploadListener mListener;
	public String mTaskId;

	/**
	 * Returns early with a toast on an empty path. With compress false, the file is uploaded as is
	 * from this thread; with compress true, decoding and upload run on Utils.SERVICE and mTaskId
	 * is set there.
	 */
	public void uploadFile(final String path, final boolean compress) {// 上传文件
		final String filepath = path;
		if (TextUtils.isEmpty(filepath)) {
			showShortToast("请选择图片!!!!");
			return;
		}
		// The UUID makes the name differ on each call, e.g. image_ followed by a fresh id.
		final String fileName = "image_" + StringUtils.getUUID();
		File file = new File(filepath);

		// 构建上传参数
		final UploadOptions options = new UploadOptions.Builder()
				// 断点上传标识ID
				.tag(String.valueOf(SystemClock.elapsedRealtime())).dir("/pic")
				// 后面的路径组装规则：dir + aliases
				.aliases(fileName).build();
		// Following the rule noted above, the object path is dir plus alias, e.g.
		// /pic/image_<uuid>.
		if (!compress) {
			mTaskId = SpecialCollectionApp.mediaService.upload(file, "YOUR_MEDIA_NAMESPACE", options, mListener);
		} else {
			// 异步线程压缩并上传
			Utils.SERVICE.submit(new Runnable() {
				@Override
				public void run() {
					// 按照预设长宽（不一定会跟原图一样）以及图片清晰度，对图片进行压缩处理
					byte[] data = BitmapUtils.getSmallBitmapBytes(filepath, 640,
							960, 100);
					// If the image cannot be reduced to bytes, no upload starts from this call.
					if (data != null) {
						mTaskId = SpecialCollectionApp.mediaService.upload(data, fileName, "YOUR_MEDIA_NAMESPACE", options,
								mListener);
					}
				}
			});
		}
	}

	public String mFilePath;//相册路径

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks are ignored, so no dialog is opened for them.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				showProgressDialog();
				// getFilePath returns null when the image cannot be read; each early break below
				// leaves the preview and imagePath untouched.
				mFilePath = getFilePath(data);//相册路径
				if (mFilePath == null || mFilePath.isEmpty()) {
					break;
				}
				File file = new File(mFilePath);
				if (!file.exists() || !file.isFile()) {
					break;
				}
				Bitmap bm = convertResToBm(mFilePath);
				if (bm == null) {
					// The path is cleared when decoding fails, so mFilePath holds only a path
					// whose preview was shown.
					mFilePath = null;
					break;
				}
				the_sun_release_img.setImageBitmap(bm);
				the_sun_release_img.setScaleType(ScaleType.CENTER_CROP);
				uploadFile(mFilePath,true);
				break;
			case REQUEST_CODE_CAPTURE_CAMEIA:
				showProgressDialog();
				// The camera case decodes the fixed capture file and queues the upload before
				// setting the preview.
				bm = convertResToBm(mFilePathoto);//照相路径
				uploadFile(mFilePathoto,true);
				the_sun_release_img.setImageBitmap(bm);
				the_sun_release_img.setScaleType(ScaleType.CENTER_CROP);
				break;
			}
		}
	}

	/**
	 * Decodes the whole file at full size (inSampleSize 1), then scales and centre-crops it to 640
	 * x 960 for the preview.
	 */
	private Bitmap convertResToBm(String filename) {
		Bitmap bm = null;
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 1;
		option.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filename, option);
		bm = ThumbnailUtils.extractThumbnail(bitmap, 640, 960);
		return bm;
	}

	/**
	 * The percent is computed only while the upload is unfinished; e.g. 512 of 2048 bytes gives
	 * 25. The current == total test also skips 0 of 0, so no division by zero occurs.
	 */
	private void updateProgress(long current, long total) {
		if (current != total) {
			int percent = (int) (100.0 * current / total);
		}
	}

	/**
	 * Resolves the picker's content Uri to a file path through the MediaStore DATA column.
	 * getBitmap loads the image first, and its IOException makes the method return null.
	 */
	private String getFilePath(Intent data) {
		String filePath = null;
		try {
			ContentResolver resolver = getContentResolver();

			// 照片的原始资源地址
			Uri originalUri = data.getData();
			// 使用 ContentProvider 通过URI获取原始图片
			MediaStore.Images.Media.getBitmap(resolver, originalUri);
			String[] proj = { MediaStore.Images.Media.DATA };

			// 好像是android多媒體數據庫的封裝接口，具體的看Android文檔
			Cursor cursor = managedQuery(originalUri, proj, null, null, null);

			// 按我個人理解 這個是獲得用戶選擇的圖片的索引值
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			// 將光標移至開頭 ，這個很重要，不小心很容易引起越界
			cursor.moveToFirst();

			// 最後根據索引值獲取圖片路徑
			filePath = cursor.getString(column_index);
		} catch (IOException e) {
		}
		return filePath;
	}

	@Override
	public void releaseMemory() {
		
	}
	
	/**
	 * Only the description is URL-encoded; the ids and the image URL are concatenated as they are.
	 */
	public void publishLiveContent(String live_id,String user_id,String content,String URL) {
		showProgressDialog();
		HttpLiveListByLiveRoomIdTask task = new HttpLiveListByLiveRoomIdTask(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				closeProgressDialog();
				HttpLiveListByLiveRoomIdTask task = (HttpLiveListByLiveRoomIdTask) msg.obj;
				if (task.getCode() == null && task.getErrormsg() == null) {
					showShortToast("请检查网络");
				} else {
					// Success closes the screen; any other code shows the server message, or the
					// network hint if that message is empty.
					if (task.getCode().equals("1")) {
						finish();
					} else {
						String error = "";
						if (task.getErrormsg().equals("")) {
							error = "请检查网络";
						} else {
							error = task.getErrormsg();
						}
						showShortToast(error);
					}
				}
			}
		}, 1);
		task.sendRequest(
				"http://backend.example/api/app?module=user&do=publishLiveContent&live_id="+live_id+"&user_id="+user_id+"&content="+Uri.encode(content)+"&URL="+URL, 1,
				new String[] {}, new Object[] {}, null);
	}
}
