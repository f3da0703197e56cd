/*
 * Backs the adapter popup with a ListView inflated from a layout, using the divider height as the
 * spacing between rows.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;

public abstract class ListPopup<T> extends BaseAdapterPopup<T> {

    @SuppressWarnings("deprecation")
    public ListPopup(Context context, int width) {
        super(context, width);
        columns = 1;
    }

    @Override
    public AbsListView createAbsListView(Context context) {
        return (ListView) LayoutInflater.from(context).inflate(R.layout.popup_list_view, null);
    }

    @Override
    public int getSpacing() {
        return ((ListView) listView).getDividerHeight();
    }

    /**
     * Whatever value is passed, rowCount ends up equal to the item count.
     */
    @Override
    public void setColumns(int columns) {
        // The list view must always have one column
        super.setColumns(1);
    }

}
