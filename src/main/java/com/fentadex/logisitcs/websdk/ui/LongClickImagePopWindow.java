/*
 * Builds its two rows in code, with no layout file. Save hands the URL to the system download
 * service and returns at once.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * What a long press on a page's image offers: save it to the Pictures folder (through the system
 * download manager), or cancel.
 */
public class LongClickImagePopWindow extends PopupWindow {

    public final Activity activity;
    public final String imageUrl;

    public LongClickImagePopWindow(Activity activity, String imageUrl) {
        super(activity);
        this.activity = activity;
        this.imageUrl = imageUrl;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The popup is dismissed before saving, so it is gone when the toast appears.
        root.addView(row("保存图片", v -> {
            dismiss();
            saveImage();
        }));
        root.addView(row("取消", v -> dismiss()));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background, so a tap outside or a back press
        // closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private TextView row(String text, View.OnClickListener l) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        // Converts 48dp to pixels; at density 3 a row is 144px high.
        int h = (int) (48 * activity.getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        tv.setOnClickListener(l);
        return tv;
    }

    /** Only http(s) images can be saved; anything else (e.g. data: URLs) is refused with a toast. */
    public boolean saveImage() {
        if (TextUtils.isEmpty(imageUrl) || !(imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
            Toast.makeText(activity, "该图片无法保存", Toast.LENGTH_SHORT).show();
            return false;
        }
        Uri uri = Uri.parse(imageUrl);
        String name = uri.getLastPathSegment();
        // The name is the URL's last path segment, so a path ending /a/b.png saves as b.png. An
        // empty segment, one holding a separator, or one starting with a dot is replaced by
        // image_<millis>.jpg, giving a plain visible name in Pictures.
        if (TextUtils.isEmpty(name) || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            name = "image_" + System.currentTimeMillis() + ".jpg";
        }
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download runs in the system service after this returns, so the toast says saving has
        // started, and true means only that it was queued.
        dm.enqueue(request);
        Toast.makeText(activity, "正在保存到相册", Toast.LENGTH_SHORT).show();
        return true;
    }

    public void show(View anchor) {
        // Nothing is shown without an anchor or once the activity is finishing, because its window
        // can no longer host a popup.
        if (anchor == null || activity.isFinishing()) {
            return;
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
