// Stand-in for the UMS pay plugin's host activity: its payment-method grid, the cell view and a pay helper that holds no payment result (unpaid).
package com.ums.synthpayplugin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZalsaRioPluginActivity extends Activity {

    /** Ids of a cell's icon and name views. */
    public static final int ITEM_ICON_ID = 7340037;
    public static final int ITEM_NAME_ID = 7340038;

    /** The plugin's payment state: no payment was made, so the result is null. */
    public static class PayHelper {
        public String getResult() {
            return null;
        }
    }

    private final PayHelper payHelper = new PayHelper();
    private GridView gridView;

    public static GridView getGridView(ZalsaRioPluginActivity activity) {
        if (activity.gridView == null) {
            activity.gridView = new GridView(activity);
            activity.gridView.setNumColumns(3);
        }
        return activity.gridView;
    }

    public static PayHelper getPayHelper(ZalsaRioPluginActivity activity) {
        return activity.payHelper;
    }

    /** A grid cell: an icon above a name. */
    public static View createItemView(ZalsaRioPluginActivity activity) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(activity);
        icon.setId(ITEM_ICON_ID);
        cell.addView(icon);
        TextView name = new TextView(activity);
        name.setId(ITEM_NAME_ID);
        cell.addView(name);
        return cell;
    }
}
