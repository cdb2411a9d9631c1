/*
 * Feedback screen where the user writes a message and a contact, attaches up to three pictures and
 * submits them. Tapping an image slot records its number in imgCount and opens a camera-or-album
 * dialog. The chosen source returns through onActivityResult, which shows a downscaled preview in
 * that slot and stores the file path in pathList at the same slot. A picture in slot 1 or 2 makes
 * the next slot visible. The next button uploads the text fields and the paths in pathList in one
 * request, closing the screen when the server reports success.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ScreenUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.Views.UserPhotoViewDialog;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataObjectOutput;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackActivity extends BaseFActivity {
	private DyApplication dyApplication;
	@Bind(R.id.center)
	TextView tvTitle;
	// 拍照
	private static final int CAMERA = 1;
	// 相册
	private static final int ALBUM = 2;
	@Bind(R.id.img_mine_set_feed_1)
	ImageView img1;
	@Bind(R.id.img_mine_set_feed_2)
	ImageView img2;
	@Bind(R.id.img_mine_set_feed_3)
	ImageView img3;
	@Bind(R.id.et_mine_set_feed_content)
	EditText etFeedbackContent;
	@Bind(R.id.et_mine_set_feed_phone)
	EditText etPhone;
	private UserPhotoViewDialog userPhotoViewDialog;
	private Context context;
	/**
	 * Entry n holds the picture of slot n+1; a new picture for a filled slot replaces its entry.
	 * This list, not the image views, decides which files are uploaded.
	 */
	private ArrayList<String> pathList = new ArrayList<>();

	/**
	 * Slot (1 to 3) that the next picture result goes to; it is set by the last tapped image and
	 * read only when a result arrives.
	 */
	private int imgCount = 1;

	@Override
	protected int layoutId() {
		return R.layout.center_set_feedback;
	}

	@Override
	protected void initData() {
		context = this;
		dyApplication = (DyApplication) getApplication();
		init();

	}

	private void init() {
		tvTitle.setText("意见反馈");
	}

	/**
	 * Builds a new dialog on each call with the two split items as options, stretched to the full
	 * display width, and routes the selected item to bottomClick.
	 */
	private void popupDialog() {
		String photoString = "拍照,相册";
		String[] photoItme = photoString.split(",");
		userPhotoViewDialog = new UserPhotoViewDialog(this, R.style.MyDialog,
				photoItme);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = userPhotoViewDialog.getWindow()
				.getAttributes();
		lp.x = -(ScreenUtil.getInstance(this).getWidth() / 2);
		lp.y = ScreenUtil.getInstance(this).getHeight() / 2;
		lp.width = display.getWidth(); //设置宽度
		userPhotoViewDialog.setBottomClick(bottomClick);
		userPhotoViewDialog.getWindow().setAttributes(lp);
		userPhotoViewDialog.setCanceledOnTouchOutside(true);
		userPhotoViewDialog.show();
	}

	UserPhotoViewDialog.BottomClick bottomClick = new UserPhotoViewDialog.BottomClick() {
		@Override
		public void clickItem(int i) {
			// Item 1 launches the camera with an output file and item 2 the gallery picker; any
			// other value does nothing.
			switch (i) {
			case 1:
				// 判断存储卡是否可以用，可用进行存储
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(Environment.getExternalStorageDirectory()+"/credit/");
					if(!file.exists()){
						file.mkdir();
					}
					filename = "/credit/"+System.currentTimeMillis() + ".jpg";
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), filename)));
					FeedbackActivity.this.startActivityForResult(intent, CAMERA);
				} else {
					ToastUtil.show(context, "没有存储卡，无法拍照，请求相册选择图片！");
				}
				break;
			case 2:
				Intent intentFromGallery = new Intent(
						Intent.ACTION_PICK, null);
				intentFromGallery.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				FeedbackActivity.this.startActivityForResult(intentFromGallery,
						ALBUM);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Path of the last camera output relative to external storage, set when the camera is launched
	 * and read in onActivityResult. It is empty until the first launch, and each launch overwrites
	 * it, so only the latest capture can be found.
	 */
	private String filename = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case CAMERA:
			if (resultCode != RESULT_OK) {//取消拍照时没有图片
				break;
			}
			// The capture's location is not read from a returned intent, so the file is rebuilt
			// from the storage root plus filename; both path strings here name that same file.
			File temp = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/" + filename);
					putPath(Environment.getExternalStorageDirectory()
							.getPath()+filename);
			setPicToView(decodeUri(context,Uri.fromFile(temp)));
			break;

		case ALBUM:
			// 获取图片
			if (data != null) {
				setPicToView(decodeUri(context,data.getData()));
				putPath(copyToCache(data.getData()));
			}
			break;
		}

	}

	/**
	 * Decodes in two passes: first only the bounds to choose a sample size, then the pixels at
	 * that scale in RGB_565, two bytes per pixel. Returns null if the uri can't be opened or
	 * decoded; Throwable is caught, so running out of memory also yields null.
	 */
	public static Bitmap decodeUri(Context context,Uri uri) {
		// 开启一个inJustDecodeBounds值为true的图片流
		// 解释图片，在options中返回宽高
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		resolveUri(context,uri, options);
		int width = 480;
		int height = 800;
		int sampleSize = 1; // 没有缩放
		// The second comparison implies the first, so the real limits are 672 px wide
		// (480*1.4) and 1120 px high (800*1.4). Example: 4000x3000 gives sampleSize = 6, because
		// 4000/5 = 800 > 672 but 4000/6 = 666. If the bounds could not be read, outWidth and
		// outHeight are not positive and sampleSize stays 1.
		while ((options.outWidth / sampleSize > width && options.outWidth / sampleSize > width * 1.4)
				|| (options.outHeight / sampleSize > height && options.outHeight / sampleSize > height * 1.4)) {
			sampleSize++;
		}
		options.inSampleSize = sampleSize;// 设置缩放
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = null;
		try {
			bitmap = resolveUriForBitmap(context,uri, options);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 图片放进第imgCount格：该格已有图片时替换，否则追加
	 */
	private void putPath(String path) {
		// Example: with imgCount 2 and one stored path, 2 > 1, so the path is appended at index 1;
		// picking slot 1 again later replaces index 0.
		if (imgCount <= pathList.size()) {
			pathList.set(imgCount - 1, path);
		} else {
			pathList.add(path);
		}
	}

	/**
	 * 相册返回的uri（content或file）不一定是文件路径，复制到缓存目录后上传
	 */
	private String copyToCache(Uri uri) {
		// The cache file is named by the current time in milliseconds, and its path is returned
		// even when opening or copying fails and is only logged, so the caller still receives a
		// path.
		File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			Log.w("copyToCache", "Unable to copy: " + uri, e);
		}
		return file.getPath();
	}

	private void setPicToView(Bitmap photo) {
		// A null bitmap leaves the slot and the visibility of the next slot unchanged; any
		// imgCount other than 1 or 2 fills slot 3.
		if (photo != null) {
			switch (imgCount) {
			case 1:
				img1.setImageBitmap(photo);
				img2.setVisibility(View.VISIBLE);
				break;
			case 2:
				img2.setImageBitmap(photo);
				img3.setVisibility(View.VISIBLE);
				break;
			default:
				img3.setImageBitmap(photo);
				break;
			}
		}
	}

	@OnClick(R.id.img_mine_set_feed_1)
	public void clickImg1() {
		popupDialog();
		// imgCount is set after the dialog is shown, which is enough because it is read only when
		// the chosen picture comes back through onActivityResult.
		imgCount = 1;
	}

	@OnClick(R.id.img_mine_set_feed_2)
	public void clickImg2() {
		popupDialog();
		imgCount = 2;
	}

	@OnClick(R.id.img_mine_set_feed_3)
	public void clickImg3() {
		popupDialog();
		imgCount = 3;
	}

	@OnClick(R.id.et_mine_set_feed_next)
	public void clickNext() {
		updatePhoto();
	}

	/**
	 * Passes the login user's id, the feedback text and the contact text in the map, with the
	 * files in pathList, to the feedback endpoint. The reply is parsed as a BaseDataObjectOutput;
	 * a true flag closes the screen, and its message is shown in either case.
	 */
	private void updatePhoto() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("userId", dyApplication.getLoginUser().getId());
		map.put("content", etFeedbackContent.getText().toString());
		map.put("contact", etPhone.getText().toString());
		OkHttpUtil.UpDataFile(context, map,ConstantURL.USER_FEED_BACK, true, pathList, new OkHttpPublicInterface() {
			@Override
			public void updateData(String data) {
				BaseDataObjectOutput baseDataObjectOutput = new Gson().fromJson(
						data, BaseDataObjectOutput.class);
				if (baseDataObjectOutput.getFlag()) {
					FeedbackActivity.this.finish();
				}
				ToastUtil.show(context, baseDataObjectOutput.getMsg());
			}
		});
	}

	@OnClick(R.id.back)
	public void clickBack() {
		finish();
	}


	/**
	 * Fills only the bounds in options, and only for content and file uris. Other schemes are
	 * logged and skipped, leaving options unchanged so decodeUri keeps sample size 1; errors are
	 * logged and the stream is closed in finally.
	 */
	private static void resolveUri(Context context,Uri uri, BitmapFactory.Options options) {
		if (uri != null) {
			final String scheme = uri.getScheme();
			if (ContentResolver.SCHEME_CONTENT.equals(scheme)
					|| ContentResolver.SCHEME_FILE.equals(scheme)) {
				InputStream stream = null;
				try {
					stream = context.getContentResolver().openInputStream(uri);
					BitmapFactory.decodeStream(stream, null, options);
				} catch (Exception e) {
					Log.w("resolveUri",
							"Unable to open content: " + uri, e);
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
							Log.w("resolveUri",
									"Unable to close content: " + uri, e);
						}
					}
				}
			} else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
				Log.w("resolveUri", "Unable to close content: " + uri);
			} else {
				Log.w("resolveUri", "Unable to close content: " + uri);
			}
		}
	}

	/**
	 * Uses the same scheme handling as resolveUri but returns the decoded bitmap, or null when the
	 * scheme is unsupported, the stream cannot be opened or decoding fails.
	 */
	private static Bitmap resolveUriForBitmap(Context context,Uri uri, BitmapFactory.Options options){
		Bitmap bitmap = null;
		if (uri != null) {
			final String scheme = uri.getScheme();
			if (ContentResolver.SCHEME_CONTENT.equals(scheme)
					|| ContentResolver.SCHEME_FILE.equals(scheme)) {
				InputStream stream = null;
				try {
					stream = context.getContentResolver().openInputStream(uri);
					bitmap = BitmapFactory.decodeStream(stream, null, options);
				} catch (Exception e) {
					Log.w("resolveUriForBitmap",
							"Unable to open content: " + uri, e);
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
							Log.w("resolveUriForBitmap",
									"Unable to close content: " + uri, e);
						}
					}
				}
			} else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
				Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
			} else {
				Log.w("resolveUriForBitmap",
						"Unable to close content: " + uri);
			}
		}
		return bitmap;

	}
}
