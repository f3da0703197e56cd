/*
 * Toast whose custom layout has title, content and tips text views, positioned from the top of the
 * screen at an offset computed in the constructor. showTexts fills the three views and shows the
 * toast, swallowing any exception from show.
 */
package toast;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.utils.app.ScreenUtil;

import common.R;

public class FullToast extends Toast {

    public TextView titleView;
    public TextView contentView;
    public TextView tipsView;

    public FullToast(Context context) {
        super(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.full_toast_layout, null);
        this.titleView = view.findViewById(R.id.title);
        this.contentView = view.findViewById(R.id.content);
        this.tipsView = view.findViewById(R.id.tips);
        setView(view);

        Point size = ScreenUtil.getScreenSize(context);
        // Measuring with unspecified specs gives the layout's natural height before it is
        // attached, which the offset below needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Example: a screen height of 1920, view height of 300 and status bar of 60 give 960 - 300
        // - 60 = 600 px from the top.
        int yOffset = (int) (size.y * 0.5 - view.getMeasuredHeight() - ScreenUtil.getStatusBarHeight(context));
        setGravity(Gravity.TOP, 0, yOffset);
    }

    public void showTexts(String title, String content, String tips) {
        titleView.setText(title);
        contentView.setText(content);
        tipsView.setText(tips);
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
