package com.solnorix.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.solnorix.commons.R;
import com.solnorix.imageloader.WuliuImageLoader;
import com.solnorix.ucrop.UCrop;
import com.solnorix.ucrop.util.CropHelper;
import com.solnorix.ucrop.util.CropParams;
import com.solnorix.utils.LogUtil;

import java.io.File;

public abstract class BaseCropActivity extends BaseActivity {

	public static final String TAG = "BaseCropActivity.class";
	/**
	 * Set to the path given to the latest takePhoto or browseGallery call, after its intent has
	 * been started.
	 */
	public String mNowPicturePath = null;
	public CropParams mCropParams;

	public static final String SCHEME_FILE = "file://";
	public boolean mCanRotate = false;
	public boolean mCanAutoRotate = false;
	public String mCropTitle;
	public String mCropTips;
	public DisplayImageOptions mOptions;

	public BaseCropActivity() {
		super();
		mCropParams = new CropParams(this);
	}

	public abstract void onCropPictureSuccess(String pictureUri);

	/**
	 * 拍照获取图片
	 *
	 * @param imagePath
	 */
	public void takePhoto(String imagePath, ImageView view) {
		// The URI must be refreshed before the intent is built, so the intent targets the new path
		// and processResultUri can fall back to mCropParams.uri.
		mCropParams.refreshUri(imagePath);
		Intent intent = CropHelper.buildCameraIntent(this, mCropParams, view);
		startActivityForResult(intent, 128);
		mNowPicturePath = imagePath;

	}

	public void displayImage(final String url, final ImageView imageview) {
		// Built on the first call and reused by every later displayImage call.
		if (mOptions == null) {
			mOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.color.color_999999)
					.showImageOnFail(R.color.color_999999).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}
		WuliuImageLoader.getInstance().displayImage(url, imageview, mOptions);
	}

	/**
	 * 从相册获取图片。
	 *
	 * @param imagePath
	 */
	public void browseGallery(String imagePath, ImageView view) {
		mCropParams.refreshUri(imagePath);
		Intent intent = CropHelper.buildGalleryIntent(this, mCropParams, view);
		startActivityForResult(intent, 129);
		mNowPicturePath = imagePath;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Runs on every OK result, before the request code is checked.
			CropHelper.deleteOldPicture();
			// 128: 拍照，129: 相册
			if (requestCode == 128 || requestCode == 129) {
				processResultUri(data);
			}
			
			if (requestCode == UCrop.REQUEST_CROP) {
				if (data != null) {
					String uriPath = SCHEME_FILE + CropHelper.getMyCacheFolder() + File.separator
							+ UCrop.getOutput(data).getLastPathSegment();
					onCropPictureSuccess(uriPath);
					// 使用uri，成功后在这里处理更改视图
					if (null != CropHelper.imageView) {
						displayImage(uriPath, CropHelper.imageView);
					}
				} else {
					LogUtil.e(TAG, "crop failed");
				}
			}
		} else if (resultCode == UCrop.RESULT_ERROR) {
			// The error can be null, in which case the generic message is logged.
			final Throwable cropError = UCrop.getError(data);
			LogUtil.e(TAG, cropError == null ? "crop failed" : String.valueOf(cropError.getMessage()));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CropHelper.reset();
	}

	/**
	 * 处理拍照或相册返回的结果，开始裁剪
	 * 
	 * @param data
	 */
	public void processResultUri(Intent data) {
		Uri inputUri = null;
		// A result that carries a URI wins; with no data or no URI, the URI set by refreshUri in
		// takePhoto or browseGallery is used instead.
		if (data != null && data.getData() != null) {
			inputUri = data.getData();
		} else {
			inputUri = mCropParams.uri;
		}
		Uri outputUri = CropHelper.generateOutputUri(mCropParams);
		if (inputUri != null && outputUri != null) {
			startCropImage(inputUri, outputUri);
		} else {
			LogUtil.e(TAG, "crop failed");
		}

	}

	/**
	 * 设置裁剪比例 x:y
	 * 
	 * @param x
	 * @param y
	 */
	public void setCropParamAspect(int x, int y) {
		// Recreates the params only when they are missing; otherwise the existing ones keep their
		// other settings.
		if (null == mCropParams) {
			mCropParams = new CropParams(this);
		}
		mCropParams.aspectX = x;
		mCropParams.aspectY = y;

	}

	public void setCropTitle(String title) {
		this.mCropTitle = title;
	}

	public void startCropImage(@NonNull Uri inputUri, @NonNull Uri outputUri) {
		UCrop.Options options = new UCrop.Options();
		// 控制裁剪框能否旋转
		options.setAllowedRotate(mCanRotate);

		// 自动旋转裁剪图片
		options.setCanAutoRotate(mCanAutoRotate);
		/**
		 * 裁剪图片格式：JPEG
		 */
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

		options.setMaxBitmapSize(mCropParams.maxBitmapSize);

		/**
		 * 设置裁剪照片标题
		 */

		options.setToolbarTitle(mCropTitle == null ? "" : mCropTitle);

		/**
		 * 设置压缩率
		 */
		options.setCompressionQuality(mCropParams.compressQuality);

		UCrop.of(inputUri, outputUri).withAspectRatio(mCropParams.aspectX, mCropParams.aspectY)
				.withOptions(options).start(this, mCropTips);

		// Tips and both rotate flags apply to one crop only, so callers must set them again before
		// each crop.
		mCropTips = null;
		mCanRotate = false;
		mCanAutoRotate = false;
	}

}
