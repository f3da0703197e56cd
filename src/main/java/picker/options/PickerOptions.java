package picker.options;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.annotation.StyleRes;

import com.lorvonix.capture.picturelibrary.MimeType;

import capture.filter.MediaFilter;
import callbacks.ResultCallback;
import callbacks.UrisCallback;
import image.ImageLoader2;
import image2.PicassoImageLoader;
import res.ResourceIds;

import java.util.List;
import java.util.Set;

/**
 * 保存配置选项
 */
final public class PickerOptions {

	// 图片类型
	public Set<MimeType> mimeTypes;
	// 是否展示拍照的item
	public boolean showCamera;
	// 自定义的过滤器是否打开
	public boolean mimeTypeFilterOn;
	// theme
	@StyleRes public int theme;

	public SelectionState listener;
	public int maxSelectable;
	public boolean singleSelectMode;
	public boolean autoHideToolbar;

	public int spanCount;
	public int orientation;
	public int requestedOrientation;

	public boolean hasExtras;
	public List<MediaFilter> extraList;

	public int thumbnailSize;
	public int gridExpectedSize;
	public float thumbnailScale;

	// 图片加载器
	public ImageLoader2 imageEngine;

	public boolean showPreview;
	public boolean enableHdr;
	public int maxImageSize;

	public UrisCallback captureStrategy;

	public ResultCallback imageLoader;

	public boolean allowRotate;

	private PickerOptions() {
	}

	public static PickerOptions obtain() {
		PickerOptions options = getDefault();
		options.reset();
		return options;
	}

	private void reset() {
		mimeTypes = null;
		showCamera = true;
		mimeTypeFilterOn = false;
		theme = ResourceIds.style.Matisse_Zhihu;
		maxSelectable = 0;
		singleSelectMode = false;
		spanCount = 1;
		orientation = Configuration.ORIENTATION_UNDEFINED;
		requestedOrientation = 0;
		extraList = null;
		hasExtras = false;
		listener = null;
		thumbnailSize = 3;
		gridExpectedSize = 0;
		thumbnailScale = 0.5f;
		imageEngine = new PicassoImageLoader();
		autoHideToolbar = true;
		showPreview = false;
		enableHdr = false;
		maxImageSize = Integer.MAX_VALUE;
		allowRotate = true;
	}

	public static PickerOptions getDefault() {
		return Holder.getInstance();
	}

	public static final class Holder {

		public static final PickerOptions INSTANCE = new PickerOptions();

		public static PickerOptions getInstance() {
			return INSTANCE;
		}
	}

	public boolean hasMaxLimit() {
		return maxSelectable != -1;
	}

	public boolean isGifOnly() {
		return mimeTypeFilterOn && (MimeType.ofGif()).equals(mimeTypes);
	}

	public boolean isImageOnly() {
		return mimeTypeFilterOn && (MimeType.ofImage()).containsAll(mimeTypes);
	}

	public boolean isVideoOnly() {
		return mimeTypeFilterOn && (MimeType.ofVideo()).containsAll(mimeTypes);
	}

	public boolean shouldSingleSelect() {

		return !singleSelectMode
				&& (spanCount == 1
				|| orientation == Configuration.ORIENTATION_PORTRAIT
				&& requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
