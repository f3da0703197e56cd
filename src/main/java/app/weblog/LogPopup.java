/*
 * Shows LogEntry rows in a PopupWindow placed just below an anchor view and sized from the
 * activity window's layout attributes. showLogPopup inflates the popup layout and fills its
 * ListView through a WebLogAdapter. It stores the created popup in the static popupWindow field,
 * so each call replaces the previous reference.
 */
package app.weblog;

import web.WebResources;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solnorix.utils.AppContext;

import java.util.List;

public class LogPopup {


    public static Context context = AppContext.getContext();
    public static PopupWindow popupWindow;

    public static final int DESIGN_WIDTH = 1080;

    /**
     * Converts dp to pixels with the current display metrics; for example, 10 dp at density 3.0
     * gives 30 px, truncated by the int cast.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContext.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Reads the height from the activity window's layout params; with no activity it falls back to
     * DESIGN_WIDTH converted from dp.
     */
    public static int getPopupHeight(Activity activity) {
        if (activity != null) {
            return activity.getWindow().getAttributes().height;
        }
        return dpToPx(DESIGN_WIDTH);
    }


    public static int getPopupWidth(Activity activity) {
        if (activity != null) {
            return activity.getWindow().getAttributes().width;
        }
        return dpToPx(DESIGN_WIDTH);
    }


    public static void showLogPopup(Activity mActivity, View view, final List<LogEntry> list) {
        if (mActivity == null || view == null || list == null) {
            return;
        }
        int[] location = new int[2];
        // Gets the anchor's screen coordinates; the popup's top-left corner goes at the anchor's
        // left edge and bottom edge.
        view.getLocationOnScreen(location);
        View customView = View.inflate(context, WebResources.Layouts.popupwindow_lv, null);
        ListView popupWindow_lv = (ListView) customView.findViewById(WebResources.Ids.lv_popup_window);
        WebLogAdapter adapter = new WebLogAdapter(mActivity, list);
        popupWindow_lv.setAdapter(adapter);

        ListAdapter listAdapter = popupWindow_lv.getAdapter();
        if (listAdapter == null) {
            return;
        }
        View listItem = listAdapter.getView(0, null, popupWindow_lv);
        listItem.measure(0, 0);

        popupWindow = new PopupWindow(customView);
        customView.measure(0, 0);
        int height = getPopupHeight(mActivity);
        int width = getPopupWidth(mActivity);


        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        //设置PopupWindow 是否获取焦点，若需要屏蔽掉背景点击事件需要设置
        popupWindow.setFocusable(true);
        //设置PopupWindow是否可触摸
        popupWindow.setTouchable(true);
        //点击外部时PopupWindow时是否消失或做相应操作
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow的加载ui位置
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, location[0], location[1] + view.getHeight());
    }
}
