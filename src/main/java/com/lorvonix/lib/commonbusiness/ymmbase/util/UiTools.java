/*
 * Collects view-side helpers: dialling a number, short toasts, simple alert dialogs, showing and
 * hiding the soft keyboard, disabling a view for a short delay, and building a camera-capture
 * intent. sendToCall checks the number with isMatchs against REG_NUM_PHONE before opening the
 * dialler. Its failure paths report through showToast on the application context. The alert
 * helpers do nothing for a context that LifecycleUtils reports as inactive.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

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
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.componentcore.ApiManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiTools {

    /**
     * Accepts three to twelve ASCII digits and nothing else, so a leading plus sign, spaces or
     * dashes fail the check.
     */
    public static final String REG_NUM_PHONE = "[0-9]{3,12}";

    public static boolean isMatchs(String regex, String str) {
        // The pattern is compiled on every call, and matches() requires the whole string to fit,
        // not just part of it.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean sendToCall(Context context, String phone) {
        boolean canSend = false;

        if (!TextUtils.isEmpty(phone)) {
            if (isMatchs(REG_NUM_PHONE, phone)) {
                canSend = true;
                // ACTION_DIAL opens the dialler with the number filled in but does not place the
                // call. NEW_TASK lets a context that is not an Activity start it.
                Intent sendIntent = new Intent(android.content.Intent.ACTION_DIAL);
                Uri dataUri = Uri.parse("tel:" + phone);
                sendIntent.setData(dataUri);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(sendIntent);
                } catch (Exception e) {
                    showToast(context.getApplicationContext(), "未能找到拨号软件");
                }

            } else {
                showToast(context.getApplicationContext(), "手机号码格式不正确");
            }
        } else {
            showToast(context.getApplicationContext(), "手机号码为空");
        }

        // Returns true whenever the number is valid, even if no dialler was found and a toast was
        // shown instead.
        return canSend;
    }

    public static void showToast(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    public static void showToast(Context context, CharSequence message) {
        IPluginController pluginController = ApiManager.getImpl(IPluginController.class);
        if (pluginController != null) {
            // When a plugin controller is present, the toast is built on the host context it
            // returns for the application context; otherwise it is built on the given context.
            context = pluginController.getHostContext(context.getApplicationContext());
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showSimpleAlert(int messageId, Context context) {
        if (!LifecycleUtils.isActive(context)) {
            return;
        }
        String message = context.getString(messageId);
        String tag = "simpleAlertDialog";
        XWAlertDialog.simpleAlert(context, message, tag).show();
    }

    public static void showSimpleAlert(String message, Context context) {
        if (!LifecycleUtils.isActive(context)) {
            return;
        }
        // The two overloads pass different tags to XWAlertDialog.
        String tag = "simpleAlertDialog1";
        XWAlertDialog.simpleAlert(context, message, tag).show();
    }

    public static void showSoftInputWindow(Context context, final View focusView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focusView != null) {
            imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
        } else {
            // Without a view, toggleSoftInput flips the current state, so it hides a keyboard that
            // is already shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideSoftInputWindow(Context context, final View focusView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the input method is not active, or when no view is given and the
        // context is not an Activity.
        if (imm.isActive()) {
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            } else if (context instanceof Activity) {
                imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    public static void call(Context context, String telNum) {
        // Unlike sendToCall, this uses ACTION_VIEW and does not check the number. A missing
        // handler shows a toast instead of throwing.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + telNum));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(context.getApplicationContext(), "未能找到拨号软件");
        }
    }

    public static void delayEnable(View view) {
        delayEnable(view, 300);
    }

    public static void delayEnable(View view, int delayTime) {
        view.setEnabled(false);
        // A Handler built without a Looper argument binds to the calling thread's Looper, so this
        // must run on a thread that has one, such as the main thread. Each call makes its own
        // handler, so overlapping calls each re-enable the view when their own delay ends.
        Handler handler = new DelayEnableHandler(view);
        handler.sendEmptyMessageDelayed(0, delayTime);
    }

    public static class DelayEnableHandler extends Handler {
        /**
         * Held weakly, so a pending message does not keep the view alive; if the view was
         * collected, the message does nothing.
         */
        public WeakReference<View> mViewRef;

        public DelayEnableHandler(View view) {
            this.mViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mViewRef == null || mViewRef.get() == null) {
                return;
            }
            mViewRef.get().setEnabled(true);
        }
    }

    /**
     *  @param targetPath 保存图片的路径 (under the file provider's roots: files, cache or external storage)
     *  @return Intent
     */
    public static Intent getCameraIntent(String targetPath) {
        Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定图片存放位置
        // The camera gets a content URI of the app's file provider, with leave to write to it; a
        // file URI handed to another app makes the platform throw.
        Context context = ContextUtil.get();
        // The authority is the package name plus .fileprovider and must match a provider declared
        // for this app. getUriForFile throws IllegalArgumentException for a path outside that
        // provider's configured roots.
        mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(targetPath)));
        // Both read and write grants travel with the intent, so the receiving camera app may open
        // the URI.
        mCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mCameraIntent.putExtra("return-data", true);
        return mCameraIntent;
    }
}
