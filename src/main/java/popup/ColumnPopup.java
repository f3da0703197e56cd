/*
 * Shows a popup whose content view comes from createAbsListView; its list is the AbsListView with
 * id popup_grid_view inside that view, filled from the popup's item list and placed beside an
 * anchor. The first updateAdapter builds and attaches one adapter, and later calls and the item
 * mutators only notify it. measureAndLayout sums rowCount rows and their spacing and caps the
 * result by maxHeight or by the free screen space. It adds getExtraHeight when the popup opens
 * above the anchor, then measures the container and calls setPosition. Row clicks reach the item
 * listener before an optional dismiss.
 */
package popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ColumnPopup<T> extends BasePopupWindow<T> {

    /**
     * A maxHeight of this value, or any value of zero or less, switches measureAndLayout to the
     * screen-space cap.
     */
    public static int NO_MAX_HEIGHT = -1;

    public AbsListView listView;
    public BaseAdapter adapter;

    public int columns = 1;
    /**
     * Only updateAdapter updates this, so measureAndLayout uses the count from the last show that
     * found the items changed.
     */
    public int rowCount;
    public int maxHeight;

    @SuppressWarnings("deprecation")
    public ColumnPopup(Context context, int width) {
        super(context);

        // Build the content view and set it as the content view of the popup
        View container = createAbsListView(context);

        // Look the list up inside the content view unless it is already set
        if (listView == null && container != null) {
            // A subclass that assigns listView inside createAbsListView skips this lookup. A null
            // container leaves contentView null, and show then throws IllegalStateException.
            listView = (AbsListView) container.findViewById(R.id.popup_grid_view);
        }

        setContentView(container);

        setWidth(width);
        maxHeight = NO_MAX_HEIGHT;
    }

    @Override
    @SuppressLint("NewApi")
    public void updateAdapter(List<T> items) {
        // show passes the popup's own list, so this adapter keeps reading the list that the
        // mutators change in place.
        if (adapter == null) {
            adapter = new BaseAdapter() {
                // Read once when the adapter is built; rows keep this height even if getItemHeight
                // later returns another value.
                public int itemHeight = getItemHeight();

                @Override
                public int getCount() {
                    // countItems decides how many rows the list shows, whereas rowCount below
                    // counts items.size().
                    return countItems(items);
                }

                @Override
                public T getItem(int position) {
                    // Positions outside the list yield null
                    try {
                        return items.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    T item = getItem(position);
                    View view = getItemView(item, position, convertView, parent);

                    // Forcing each row to itemHeight keeps the list consistent with the height sum
                    // in measureAndLayout; a recycled view keeps its params and only its height
                    // changes.
                    AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
                    if (lp == null) {
                        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
                    } else {
                        lp.height = itemHeight;
                    }

                    return view;
                }

            };

            // Set adapter and OnItemClickListener
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                listView.setAdapter(adapter);
            } else {
                listView.setAdapter(adapter);
            }

            listView.setOnItemClickListener(itemClickListener);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Rounds up: 7 items in 3 columns give ceil(2.33) = 3 rows.
        rowCount = (int) Math.ceil((float) items.size() / columns);
    }

    /**
     * Only an exact LEFT, RIGHT or CENTER value matches, and any other value gives x = 0. RIGHT
     * example: anchor right 700 and width 300 give 400; a negative result is clamped to 0.
     */
    private int calculateHorizontalPosition(Rect anchorRect) {
        int result;

        int alignment = getAlignment();

        switch (alignment) {
            case Alignment.RIGHT:
                result = anchorRect.right - getWidth();
                break;
            case Alignment.LEFT:
                result = anchorRect.left;
                break;
            case Alignment.CENTER:
                result = anchorRect.centerX() - getWidth() / 2;
                break;
            default:
                result = 0;
                break;
        }
        if (result < 0) {
            result = 0;
        }

        return result;
    }

    @Override
    public void measureAndLayout(Rect anchorRect, View contentContainer, View contentView) {
        int arrowOffset = getArrowOffset();
        int spaceAbove = anchorRect.top;
        int spaceBelow = getScreenHeight() - anchorRect.bottom;
        // Equal space puts the popup below.
        boolean isAbove = spaceAbove > spaceBelow;

        int extraHeight = getExtraHeight();
        // Example: 3 rows of 48 px with 2 px spacing give 144 + 4 = 148 px.
        int contentHeight = rowCount * getItemHeight() + (rowCount - 1) * getSpacing();

        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Set the height of the scrollview
        if (maxHeight > 0) {
            if (contentHeight > maxHeight) {
                contentHeight = maxHeight;
            }
        } else {
            int arrowHeight = 0;

            // The drawable follows the orientation stored by the previous setPosition call (the up
            // arrow before the first one), not the local isAbove.
            Drawable arrowDrawable = getArrowDrawable();
            if (arrowDrawable != null) {
                arrowHeight = arrowDrawable.getIntrinsicHeight();
            }

            // Above, with anchor top 900, status bar 60, arrow offset 10 and arrow height 20, the
            // room is 900 - 60 - 10 - 20 = 810 px.
            int availableHeight;
            if (isAbove) {
                availableHeight = anchorRect.top - getStatusBarHeight() - getArrowOffset() - arrowHeight;
            } else {
                availableHeight = getScreenHeight() - getStatusBarHeight() - anchorRect.bottom - getArrowOffset() - arrowHeight;
            }

            if (contentHeight > availableHeight) {
                contentHeight = availableHeight;
            }
        }

        // The extra height is added after capping, so the total can exceed maxHeight or the free
        // space. Because y subtracts the measured height, the extra raises the popup by that
        // amount. Example: 148 px of rows and 24 px extra give 172 px above and 148 px below.
        if (isAbove) {
            lp.height = contentHeight + getExtraHeight();
        } else {
            lp.height = contentHeight;
        }

        contentView.setLayoutParams(lp);
        contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The vertical position depends on the measured height of the popup
        int contentContainerHeight = contentContainer.getMeasuredHeight();

        int y;
        if (isAbove) {
            // In both cases the popup overlaps the anchor by arrowOffset px on the arrow side.
            y = anchorRect.top - contentContainerHeight + arrowOffset;
        } else {
            y = anchorRect.bottom - arrowOffset;
        }

        // show throws if this call is skipped, then places the arrow from xPosition and opens the
        // window at these coordinates.
        setPosition(calculateHorizontalPosition(anchorRect) + getOffsetX(), y, isAbove);
    }

    /**
     * The item comes from the adapter's getItem and can be null for a position outside the list;
     * dismissOnClick defaults to true in the base.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (getItemListener() != null) {
                getItemListener().onItemEvent(ColumnPopup.this, view, (T) parent.getItemAtPosition(position), position);
            }
            if (isDismissOnClick()) {
                dismiss();
            }
        }

    };

    public int dpToPx(Context context, float dp) {
        // Example: at density 1.5, 3 dp gives 4.5 px, which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * @return The content view; the list inside it is looked up by the id popup_grid_view
     */
    public abstract View createAbsListView(Context context);

    /**
     * Indicates the amount of extra height that should be placed to the top
     * for cases when the popup should be displayed above
     */
    public abstract int getExtraHeight();

    /**
     * @return The separation between items in pixels (between columns and rows)
     * By default 0
     */
    public int getSpacing() {
        return 0;
    }

    /**
     * @param items
     * @return The number of items
     */
    public abstract int countItems(List<T> items);

    /**
     * @param item
     * @param position
     * @param convertView
     * @param parent
     * @return The view of the item
     */
    public abstract View getItemView(T item, int position, View convertView, ViewGroup parent);

    /**
     * @return The fixed height in px for the rows
     */
    public abstract int getItemHeight();

    /**
     * Set the maximum height of the content
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        // Zero or less switches measureAndLayout back to the screen-space cap.
        this.maxHeight = maxHeight;
    }

    /**
     * @param columns Set the number of columns
     */
    public void setColumns(int columns) {
        // Only rowCount follows this, and only at the next updateAdapter.
        this.columns = columns;
    }

    @Override
    public void setItems(List<T> items) {
        // The base updates the list and marks it dirty for the next show. Notifying here refreshes
        // a popup already on screen, and before the first show there is no adapter to notify.
        super.setItems(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void insertItem(int index, T item) {
        // The base throws IndexOutOfBoundsException for an index outside 0..size before anything
        // changes, and ignores a null item.
        super.insertItem(index, item);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addItem(T item) {
        // A null item leaves the list unchanged, but an existing adapter is still notified.
        super.addItem(item);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void insertItems(int index, List<T> items) {
        super.insertItems(index, items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addItems(List<T> items) {
        super.addItems(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearItems() {
        // Clearing an empty list leaves dirty untouched, though an existing adapter is still
        // notified.
        super.clearItems();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
