/*
 * Builds a SafeToast around an inflated custom layout and places it at a fixed offset from the top
 * of the screen. setText chooses LENGTH_LONG for text longer than LONG_TEXT_LENGTH characters, and
 * show and cancel delegate to the SafeToast.
 */
package toast2;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.resources2.ResourceIds;

import com.solnorix.utils.app.ScreenUtil;

/**
 * 自定义布局的Toast，支持显示更多
 */

public class ToastLayout {

    public TextView textView;
    public SafeToast toast;
    /**
     * Text of 11 or more characters shows long. Text of 10 or fewer characters, or null, shows
     * short.
     */
    public static final int LONG_TEXT_LENGTH = 10;

    public ToastLayout(Context context) {
        toast = new SafeToast(context);
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(ResourceIds.LayoutRes2.custom_toast, null);
        textView = (TextView) view.findViewById(ResourceIds.IdRes.toast_text);

        toast.setView(view);

        Point screenSize = ScreenUtil.getScreenSize(context);
        // Measured with unspecified specs before setText runs, so the height does not reflect the
        // text shown later.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();

        double pos = 0.9;
        // Example: a 2000 px screen, a 100 px view and a 60 px status bar give 1800 - 100 - 60 =
        // 1640 px from the top.
        int offset = (int) (screenSize.y * pos - height - ScreenUtil.getStatusBarHeight(context));
        toast.setGravity(Gravity.TOP, 0, offset);
    }

    public void cancel() {
        toast.cancel();
    }

    public void setText(CharSequence text) {
        if ((text != null) && (text.length() > LONG_TEXT_LENGTH)) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        textView.setText(text);
    }


    public void show() {
        toast.show();
    }
}
