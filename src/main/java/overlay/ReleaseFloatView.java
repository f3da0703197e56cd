/*
 * Shows a small text label as a system window pinned to the bottom-right corner. The window
 * neither takes focus nor receives touches, and it keeps the screen on. The showing flag pairs
 * show with hide, so the view is added to the WindowManager once and removed only after it was
 * added.
 */
package overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

public class ReleaseFloatView {

    public WindowManager windowManager;
    public TextView textView;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    public boolean showing = false;

    public ReleaseFloatView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        textView = new TextView(context);
        textView.setText("release");
        textView.setTextColor(Color.parseColor("#ffffff"));
        // Width and height are in pixels, the same 80 by 50 set on the layout params.
        textView.setWidth(80);
        textView.setHeight(50);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#cc000000"));

        // This is always true when called from the constructor, so the layout params always start
        // at offset 0, 0.
        if (windowManager == null) {
            initLayoutParams(0, 0);
            windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    private void initLayoutParams(int x, int y) {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = 80;
        layoutParams.height = 50;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = -3;
        layoutParams.windowAnimations = 0;
    }

    public void show(String text) {
        // The text is updated on every call, even when the view is already showing. A null text
        // displays as "null".
        textView.setText("" + text);
        if (!showing) {
            windowManager.addView(textView, layoutParams);
            showing = true;
        }
    }

    public void hide() {
        if (windowManager != null && textView != null && showing) {
            windowManager.removeView(textView);
            showing = false;
        }
    }
}
