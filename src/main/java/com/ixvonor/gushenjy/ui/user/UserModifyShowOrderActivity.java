/*
 * Lets the user edit an existing show-order post. The post's id, text and ";"-separated image URLs
 * arrive as intent extras, and the URLs fill a grid whose last cell is a placeholder entry with
 * URL "add" while fewer than three images are shown. Tapping the placeholder opens a
 * camera/gallery popup. The chosen picture comes back through onActivityResult, is compressed and
 * uploaded through the media service, and the upload listener appends the returned URL to the
 * grid. Tapping a real image asks to delete it. Submitting joins the non-placeholder URLs and
 * posts them with the text, finishing the activity when the server answers code "1".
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.ixvonor.gushenjy.adapter.TheSunAdapter;
import com.ixvonor.gushenjy.app.SpecialCollectionApp;
import com.ixvonor.gushenjy.entity.TheSunGridEntity;
import com.ixvonor.gushenjy.task.HttpUpdateInvestmentTask;
import com.ixvonor.gushenjy.ui.BaseActivity;
import com.ixvonor.gushenjy.utils.MyAlertdialogUtil;
import com.ixvonor.gushenjy.utils.Utils;
import com.ixvonor.gushenjy.widget.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@ContentView(R.layout.user_the_sun_release_view)
public class UserModifyShowOrderActivity extends BaseActivity {
	@ViewInject(R.id.the_sun_release_gridview)
	GridView the_sun_release_gridview;
	@ViewInject(R.id.the_sun_release_edit)
	EditText the_sun_release_edit;
	/**
	 * Backing list shared with the adapter: image entries plus at most one entry whose URL is the
	 * literal "add", which the click handlers treat as the add-picture button.
	 */
	private ArrayList<TheSunGridEntity> gridList = new ArrayList<TheSunGridEntity>();
	private TheSunAdapter adapter;
	/**
	 * Built by initUpload and passed to every upload call; its callbacks change gridList and
	 * refresh the adapter.
	 */
	public UploadListener mListener;
	/**
	 * Request code for camera capture; gallery picks use request code 1 instead.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2431; // 拍照请求码
	/**
	 * mTaskId keeps the id returned by the latest upload call, mFilePath the gallery file being
	 * uploaded, and mFilePathoto the fixed camera output file set in onPreOnCreate.
	 */
	public String mTaskId, mFilePath, mFilePathoto;
	SelectPicPopupWindow menuWindow;
	public String imagePath = "";
	private String showid = "";
	private String content = "";
	private String imgurl = "";
	@ViewInject(R.id.title_back)
	ImageView title_back;
	@ViewInject(R.id.title_name)
	TextView title_name;
	@ViewInject(R.id.the_sun_release_submit)
	TextView the_sun_release_submit;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		showid = getIntent().getStringExtra("showid");
		content = getIntent().getStringExtra("content");
		imgurl = getIntent().getStringExtra("imgurl");
		// The camera writes to photo.png at the external storage root, and onActivityResult reads
		// the same path back.
		mFilePathoto = Environment.getExternalStorageDirectory().getPath();
		mFilePathoto += "/" + "photo.png";
		initTitle();
		// initUpload must run before any upload can start, so that mListener is not null when
		// passed to the media service.
		initUpload();
		// Requires the imgurl extra. For example, "a.png;b.png" gives two entries, while a
		// trailing ";" adds none because split drops trailing empty strings.
		String[] img = imgurl.split(";");

		for (int i = 0; i < img.length; i++) {
			TheSunGridEntity tg = new TheSunGridEntity();
			tg.setImageUrl(img[i]);
			gridList.add(tg);
		}
		// Three or more URLs leave no placeholder, so the grid never offers more than three
		// images; two URLs give three cells, with the placeholder last.
		if (gridList.size() < 3) {
			TheSunGridEntity ts = new TheSunGridEntity();
			ts.setImageUrl("add");
			gridList.add(ts);
		}

		adapter = new TheSunAdapter(UserModifyShowOrderActivity.this, gridList);
		the_sun_release_gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		the_sun_release_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (gridList.get(position).getImageUrl().equals("add")) {
							menuWindow = new SelectPicPopupWindow(
									UserModifyShowOrderActivity.this,
									itemsOnClick);
							menuWindow.showAtLocation(
									(View) findViewById(R.id.main),
									Gravity.BOTTOM
											| Gravity.CENTER_HORIZONTAL, 0,
									0);
						} else {
							// The position is captured for the delete dialog and removed only if
							// the user confirms.
							getDialog(position);
						}
					}
				});

	}

	private void initTitle() {
		title_back.setImageResource(R.drawable.back_img);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		title_name.setText("编辑晒单");
		the_sun_release_submit.setText("修改并保存");
		// Pre-fills the text box with the post's current content, which is sent back unchanged
		// unless edited.
		the_sun_release_edit.setText(content);
	}

	@OnClick({ R.id.the_sun_release_submit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.the_sun_release_submit:
			// Submission only opens a confirmation; the request itself is sent from listener's
			// submit branch.
			MyAlertdialogUtil.showAlertWindow(
					UserModifyShowOrderActivity.this, "确认发布此晒单吗？", listener);

			break;
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.closeTextView:
				MyAlertdialogUtil.close();
				break;

			case R.id.submitTextView:
				// Entries "a", "b", "add" give "a;b;", with a trailing separator, matching the
				// format split in onPreOnCreate.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < gridList.size(); i++) {
					if (!gridList.get(i).getImageUrl().equals("add")) {
						sb.append(gridList.get(i).getImageUrl()).append(";");
					}
				}
				modifyShowOrder(showid, sb.toString(),
						the_sun_release_edit.getText().toString());
				MyAlertdialogUtil.close();
				break;

			}
		}
	};

	/**
	 * Initialize upload file listener
	 */
	private void initUpload() {
		mListener = new UploadListener() {

			@Override
			public void onUploading(UploadTask uploadTask) {
				updateProgress(uploadTask.getCurrent(), uploadTask.getTotal());
			}

			@Override
			public void onUploadFailed(UploadTask uploadTask,
					FailReason failReason) {

				UploadTask.Result result = uploadTask.getResult();
				if (result != null) {
					String reqId = result.requestId;
				}

			}

			@Override
			public void onUploadComplete(UploadTask uploadTask) {
				// Appends the uploaded URL. Once the list reaches four entries (three images plus
				// the placeholder), the placeholder is removed so no further picture can be added.
				UploadTask.Result res = uploadTask.getResult();
				System.out.println(res.url);
				imagePath = res.url;
				closeProgressDialog();
				TheSunGridEntity ts = new TheSunGridEntity();
				ts.setImageUrl(imagePath);
				gridList.add(ts);
				if (gridList.size() >= 4) {
					for (int i = 0; i < gridList.size(); i++) {
						if (gridList.get(i).getImageUrl().equals("add")) {
							gridList.remove(i);
						}
					}
				}
				adapter.notifyDataSetChanged();
				// Clearing the path and task id marks that no upload is pending.
				mFilePath = null;
				mTaskId = null;

			}

			@Override
			public void onUploadCancelled(UploadTask uploadTask) {

				mFilePath = null;
				mTaskId = null;
			}
		};
	}

	/**
	 * upload file after chose image
	 */
	public void uploadFile(String path, boolean compress) {
		if (TextUtils.isEmpty(path)) {
			showShortToast("请选择图片!!!!");
		} else {
			final String filePath = path;
			// Each upload gets a UUID-based alias, a tag from elapsedRealtime and the "/pic"
			// directory.
			final String fileName = "image_" + StringUtils.getUUID();
			final File file = new File(filePath);
			final UploadOptions options = new UploadOptions.Builder()
					.tag(String.valueOf(SystemClock.elapsedRealtime()))
					.dir("/pic").aliases(fileName).build();
			// The uncompressed branch uploads the file directly on the calling thread. The
			// compressed branch submits the decoding and upload to Utils.SERVICE rather than
			// running them inline.
			if (!compress) {
				// upload the src file directly
				mTaskId = SpecialCollectionApp.mediaService.upload(file,
						"YOUR_MEDIA_NAMESPACE", options, mListener);
			} else {
				// upload the compressed file
				Utils.SERVICE.submit(new Runnable() {
					@Override
					public void run() {
						// Uses the same 640 by 960 target that convertResToBm uses; when no bytes
						// come back, nothing is uploaded and mTaskId keeps its old value.
						byte[] compressedBytes = BitmapUtils
								.getSmallBitmapBytes(filePath, 640, 960, 100);
						if (compressedBytes != null) {
							mTaskId = SpecialCollectionApp.mediaService.upload(
									compressedBytes, fileName, "YOUR_MEDIA_NAMESPACE",
									options, mListener);
						}
					}
				});
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed pickers are ignored entirely.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				showProgressDialog();
				mFilePath = getFilePath(data);
				// Uploads only when the picked path names an existing regular file that also
				// decodes to a bitmap; otherwise the path is cleared.
				if (mFilePath != null && !mFilePath.isEmpty()
						&& new File(mFilePath).exists()
						&& new File(mFilePath).isFile()) {
					Bitmap bitmap = convertResToBm(mFilePath);
					if (bitmap != null) {
						uploadFile(mFilePath, true);
					} else {
						mFilePath = null;
					}
				}

				break;

			case REQUEST_CODE_CAPTURE_CAMEIA:
				// 拍照

				showProgressDialog();
				// The decoded bitmap is discarded here. Unlike the gallery case, the upload of
				// photo.png goes ahead without checking the decode.
				convertResToBm(mFilePathoto);
				uploadFile(mFilePathoto, true);
				break;
			}
		}
	}

	/**
	 * convert file path to normal bitmap
	 */
	private Bitmap convertResToBm(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Decodes at full size (sample size 1), then extractThumbnail scales and centre-crops to
		// 640 by 960; a file that fails to decode yields null, which the gallery branch uses as
		// its validity check.
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		bitmap = ThumbnailUtils.extractThumbnail(
				BitmapFactory.decodeFile(filePath, options), 640, 960);
		return bitmap;
	}

	/**
	 * @param current
	 *            the current size of upload file
	 * @param total
	 *            the total size of upload file
	 */
	private void updateProgress(long current, long total) {
		if (current != total) {
			// For example, 512 of 2048 bytes gives 25; the branch is skipped once current equals
			// total.
			int progress = (int) (100.0 * current / total);

		}

	}

	/**
	 * after chose image from media
	 */
	private String getFilePath(Intent intent) {
		// Resolves the picked content URI to a file path through the media store's DATA column. An
		// IOException from getBitmap leaves the result null, which onActivityResult's null check
		// absorbs.
		String filePath = null;
		try {
			ContentResolver contentResolver = getContentResolver();
			Uri uri = intent.getData();
			Bitmap bitmap = android.provider.MediaStore.Images.Media
					.getBitmap(contentResolver, uri);
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			filePath = cursor.getString(column_index);
		} catch (IOException e) {

		}
		return filePath;
	}

	@Override
	public void releaseMemory() {

	}

	public void modifyShowOrder(String showid, String imgpath, String content) {
		showProgressDialog();
		// The handler is bound to the main looper so its toasts and finish run on the UI thread.
		HttpUpdateInvestmentTask task = new HttpUpdateInvestmentTask(
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						closeProgressDialog();
						HttpUpdateInvestmentTask userTask = (HttpUpdateInvestmentTask) msg.obj;

						// Both code and errormsg being null is treated as a network failure. Code
						// "1" means success and closes the screen; any other code shows the server
						// message, or the network hint when that message is empty.
						if (userTask.getCode() == null
								&& userTask.getErrormsg() == null) {
							showShortToast("请检查网络");
						} else {
							if (userTask.getCode().equals("1")) {
								showShortToast("修改成功");
								finish();
							} else {
								showShortToast(userTask.getErrormsg()
										.equals("") ? "请检查网络" : userTask
										.getErrormsg());
							}
						}
					}
				}, 2);

		// Parameters go as parallel name and value arrays, in the same order.
		task.sendRequest("http://open.api.example/api/app?module=user&do=modifyShowOrder",
				2, new String[] { "showid", "imgpath", "content" },
				new Object[] { showid, imgpath, content }, null);
	}

	private void getDialog(final int index) {
		MyAlertdialogUtil.showAlertWindow(UserModifyShowOrderActivity.this,
				"确认删除此图片吗？", getListener(index));
	}

	/**
	 * Removes the entry at index. If at most four entries remain and none is the placeholder, it
	 * appends one, so deleting one of three images leaves two images plus "add".
	 */
	private View.OnClickListener getListener(final int index) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.closeTextView:
					MyAlertdialogUtil.close();
					break;

				case R.id.submitTextView:
					boolean isAdd = false;
					gridList.remove(index);
					if (gridList.size() <= 4) {
						for (int i = 0; i < gridList.size(); i++) {
							if (gridList.get(i).getImageUrl().equals("add")) {
								isAdd = true;
							}
						}
						if (isAdd == false) {
							TheSunGridEntity ts = new TheSunGridEntity();
							ts.setImageUrl("add");
							gridList.add(ts);
						}
					}
					adapter.notifyDataSetChanged();
					MyAlertdialogUtil.close();
					break;

				}
			}
		};
	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed before either picker starts, whichever button was pressed.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:

				// 调用系统的拍照功能
				Intent cameraaIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// EXTRA_OUTPUT makes the camera save to mFilePathoto, so the result branch reads
				// that fixed file rather than the returned intent.
				Uri uri = Uri.fromFile(new File(mFilePathoto));
				cameraaIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				startActivityForResult(cameraaIntent,
						REQUEST_CODE_CAPTURE_CAMEIA);

				break;
			case R.id.btn_pick_photo:
				// Gallery pick uses request code 1, matching the first case in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
				break;
			default:

				break;
			}
		}
	};

}
