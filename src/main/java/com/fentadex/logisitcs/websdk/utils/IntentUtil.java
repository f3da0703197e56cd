/*
 * Starts common external actions: copying text to the clipboard, opening the dialer and opening a
 * browser. dial and openBrowser go through startActivitySafely, which starts an intent only when
 * some activity resolves it and otherwise returns false.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UiTools;

public class IntentUtil {

  public static void copyToClipBoard(Context context, String content) {
    // Null or the literal text "null" is copied as an empty string, and the toast still appears.
    if (content == null || "null".equals(content)) {
      content = "";
    }

    ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData.Item item = new ClipData.Item(content);
    // Empty label, with a single MIME type of "text".
    ClipData clipData = new ClipData("", new String[]{"text"}, item);
    clipboardManager.setPrimaryClip(clipData);
    ToastUtil.showToast(context, "文字已复制到剪贴板", Toast.LENGTH_LONG);
  }

  public static void dial(Context context, String phone) {
    Intent intent = new Intent(Intent.ACTION_DIAL);
    // ACTION_DIAL opens the dialer with "tel:" plus the number filled in; it does not place the
    // call.
    intent.setData(Uri.parse("tel:" + phone));
    // A false result means no app handles the intent, so a toast reports that no dialer is
    // available.
    if (!startActivitySafely(context, intent)) {
      UiTools.showToast(context, R.string.toast_no_dial_app);
    }
  }

  public static void openBrowser(final Context context, final String url) {
    // Posting to the main looper lets this be called from any thread; the launch happens later and
    // its result is ignored.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK lets the launch work when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
      }
    });
  }

  /**
   * Returns false for a null intent or when nothing matches with MATCH_DEFAULT_ONLY; exceptions
   * thrown by startActivity itself are not caught.
   */
  public static boolean startActivitySafely(Context context, Intent intent) {
    if (intent == null) {
      return false;
    }
    if (intent.resolveActivityInfo(context.getPackageManager(),
        PackageManager.MATCH_DEFAULT_ONLY) == null) {
      return false;
    }
    context.startActivity(intent);
    return true;
  }
}
