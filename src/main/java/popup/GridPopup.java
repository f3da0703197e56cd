/*
 * Backs the adapter popup with a GridView inflated from a layout, takes the row spacing from the
 * grid and keeps the grid's column count in step with setColumns.
 */
package popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.GridView;

public abstract class GridPopup<T> extends BaseAdapterPopup<T> {

    @SuppressWarnings("deprecation")
    public GridPopup(Context context, int width) {
        super(context, width);
        // Only the row-count divisor changes here; the GridView keeps the column count from its
        // layout until setColumns is called.
        columns = 4;
    }

    @Override
    public AbsListView createAbsListView(Context context) {
        return (GridView) LayoutInflater.from(context).inflate(R.layout.popup_grid_view, null);
    }

    @SuppressLint("NewApi")
    @Override
    public int getSpacing() {
        // getVerticalSpacing exists from Jelly Bean on; older versions use 1 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ((GridView) listView).getVerticalSpacing();
        } else {
            return dpToPx(context, 1);
        }
    }

    @Override
    public void setColumns(int columns) {
        super.setColumns(columns);
        ((GridView) listView).setNumColumns(columns);
    }

    public void setHorizontalSpacing2(int horizontalSpacing) {
        ((GridView) listView).setHorizontalSpacing(horizontalSpacing);
    }

    /**
     * From Jelly Bean on, this spacing feeds getSpacing and so the popup height sum.
     */
    public void setVerticalSpacing2(int verticalSpacing) {
        ((GridView) listView).setVerticalSpacing(verticalSpacing);
    }

}
