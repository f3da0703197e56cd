/*
 * Static helpers for views and common intents: disabling a button for a while and re-enabling it
 * through a delayed Handler message, showing and hiding the soft keyboard, building camera and
 * dial intents, and showing toasts. dialNumber checks the number against PHONE_PATTERN through
 * matchesPattern and reports every failure through showToast. showToast sends the message through
 * the host Context when an IPluginController implementation is returned. The disable helpers need
 * a calling thread that has a Looper, because the Handler is built without one.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 *
 *  UI界面相关工具类
 * 
 */
public class UiUtils {

	/**
	 * 把按钮不可用一段时间
	 * 
	 * @param button 要暂时禁用的按钮
	 */
	public static void disableBriefly(View button) {
		// Uses a fixed 300 ms window, so a second tap inside that time lands on a disabled button.
		disableForMillis(button, 300);
	}

	/** 延时后重新启用按钮，只持有按钮的弱引用 */
	public static class ButtonReenableHandler extends Handler {
		/**
		 * Holds only a weak reference, so a pending message does not keep a detached view alive.
		 * If the view has already been collected, the message does nothing.
		 */
		public WeakReference<View> view;

		public ButtonReenableHandler(View button) {
			view = new WeakReference<View>(button);
		}

		@Override
		public void handleMessage(Message msg) {
			if (view != null && view.get() != null) {
				view.get().setEnabled(true);
			}
		}
	}

	/**
	 * 禁用指定按钮，指定毫秒数后重新启用
	 * 
	 * @param view 要禁用的按钮
	 * @param milliseconds 禁用的毫秒数
	 */
	public static void disableForMillis(View view, int milliseconds) {
		// Disables the view first, then posts message 0 after the delay. Each call builds its own
		// Handler, so with overlapping calls the view becomes enabled again when the first of
		// their messages fires.
		view.setEnabled(false);
		ButtonReenableHandler reenableHandler = new ButtonReenableHandler(view);
		reenableHandler.sendEmptyMessageDelayed(0, milliseconds);
	}

	/**
	 * 创建打开相机拍照并把结果保存到指定文件中的意图
	 * 
	 * @param imageUrl 保存照片的文件路径 (under the file provider's roots: files, cache or external storage)
	 * @return 拍照意图
	 */
	public static Intent captureImageIntent(String imageUrl) {
		// The camera app is told to write the photo to the file at imageUrl, passed as a content
		// Uri of the app's file provider with leave to write to it; a file Uri handed to another
		// app makes the platform throw.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Context context = ContextUtil.get();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imageUrl)));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("return-data", true);
		return intent;
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing is done when the input method manager reports that it is not active.
		if (imm.isActive()) {
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			} else if (context instanceof Activity) {
				imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
			}
		}
	}

	/**
	 * Matches a whole string of 3 to 12 ASCII digits: "12345" passes, while "12", "123-45" and
	 * anything with a leading + fail.
	 */
	public static final String PHONE_PATTERN = "[0-9]{3,12}";

	public static boolean matchesPattern(String patternStr, String content) {
		// Compiles the pattern on every call and uses matches(), so the entire content must fit
		// the pattern, not just a substring of it.
		Pattern pattern = Pattern.compile(patternStr);
		return pattern.matcher(content).matches();
	}

	/**
	 * 尝试拨打指定号码，如果号码为空或格式不正确，则提示相应失败信息。 
	 * 号码须为3-12位数字。
	 * 
	 * @param ctx
	 * @param phoneNum
	 * @return 号码有效并已尝试打开拨号界面时返回true，号码为空或格式不正确时返回false。
	 */
	public static boolean dialNumber(Context ctx, String phoneNum) {
		// Runs the checks in order, emptiness first and then format. Each failure shows its own
		// toast and returns false.
		if (!TextUtils.isEmpty(phoneNum)) {
			if (matchesPattern(PHONE_PATTERN, phoneNum)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phoneNum);
				intent.setData(data);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					// If the dial screen cannot be started, this is only reported by toast, and
					// the method still returns true below.
					ctx.startActivity(intent);
				} catch (Exception e) {
					showToast(ctx.getApplicationContext(), "未能找到拨号软件");
				}
				return true;
			} else {
				showToast(ctx.getApplicationContext(), "手机号码格式不正确");
				return false;
			}
		} else {
			showToast(ctx.getApplicationContext(), "手机号码为空");
			return false;
		}
	}

	/**
	 * Does no empty or format check before starting the activity; when no app can dial, this is
	 * only reported by toast.
	 */
	public static void callPhone(Context ctx, String phoneNum) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("tel:" + phoneNum));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ctx.startActivity(intent);
		} catch (Exception e) {
			showToast(ctx.getApplicationContext(), "未能找到拨号软件");
		}
	}

	public static void showToast(Context ctx, CharSequence msg) {
		// 有插件控制器时使用宿主的Context显示Toast
		IPluginController impl = ApiManager.getImpl(IPluginController.class);
		if (impl != null) {
			ToastUtil.showToast(impl.getHostContext(ctx.getApplicationContext()), msg);
		}
		else {
			ToastUtil.showToast(ctx, msg);
		}
	}

	public static void showToast(Context ctx, int resId) {
		// Resolves the resource text with ctx first, then goes through the same routing as the
		// CharSequence overload.
		showToast(ctx, ctx.getString(resId));
	}

	public static void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (view != null) {
			// SHOW_FORCED is passed in both branches, with the view or without one.
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		} else {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}
}
