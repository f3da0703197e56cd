/*
 * Shows a popup window beside an anchor view whose content is a list-style view filled from the
 * popup's item list. A subclass supplies the list widget, the row view, the row height and the
 * item count. The first updateAdapter call builds one adapter, and later calls only notify it.
 * measureAndLayout turns rowCount, row height and spacing into a content height, caps it by
 * maxHeight or by the free screen space on the chosen side, measures the container and hands the
 * position to setPosition. The item mutators refresh an existing adapter at once.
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

public abstract class BaseAdapterPopup<T> extends BasePopupWindow<T> {

    /**
     * A maxHeight of this value, or any value of zero or less, makes measureAndLayout cap the
     * height by the free screen space instead.
     */
    public static int NO_MAX_HEIGHT = -1;

    public AbsListView listView;
    public BaseAdapter adapter;

    /**
     * Items per row; updateAdapter divides the item count by it to get rowCount.
     */
    public int columns = 1;
    /**
     * Only updateAdapter sets this, so measureAndLayout sees the count from the last show that
     * found the items changed.
     */
    public int rowCount;
    public int maxHeight;

    @SuppressWarnings("deprecation")
    public BaseAdapterPopup(Context context, int width) {
        super(context);

        // Build the list and set it as the content view
        listView = createAbsListView(context);
        setContentView(listView);

        // calculateHorizontalPosition reads this width back through getWidth to align the popup.
        setWidth(width);
        maxHeight = NO_MAX_HEIGHT;
    }

    @Override
    @SuppressLint("NewApi")
    public void updateAdapter(List<T> items) {
        // show passes the popup's own list here, so the adapter built below keeps reading the same
        // list that the mutators change in place.
        if (adapter == null) {
            adapter = new BaseAdapter() {
                // Read once when the adapter is built; rows keep this height even if getItemHeight
                // later returns another value.
                public int itemHeight = getItemHeight();

                @Override
                public int getCount() {
                    // countItems decides how many rows the list shows, while rowCount below is
                    // computed from items.size().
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

                    // Forcing every row to itemHeight keeps the list in step with the height sum
                    // in measureAndLayout; a new view gets full-width params, and a recycled one
                    // only has its height changed.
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

            // The listener is attached once, together with the adapter.
            listView.setOnItemClickListener(itemClickListener);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Rounds up so a partly filled last row counts: 10 items in 4 columns give ceil(2.5) = 3
        // rows.
        rowCount = (int) Math.ceil((float) items.size() / columns);
    }

    /**
     * Only an exact LEFT, RIGHT or CENTER value matches, and TOP or a combination of flags gives x
     * = 0. CENTER example: anchor 40..140 and width 300 give 90 - 150 = -60, which is clamped to
     * 0.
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
            // arrow before the first one), not the local isAbove computed above.
            Drawable arrowDrawable = getArrowDrawable();
            if (arrowDrawable != null) {
                arrowHeight = arrowDrawable.getIntrinsicHeight();
            }

            // Below, with a 1920 px screen, anchor bottom 400, status bar 60, arrow offset 10 and
            // arrow height 20, the room is 1920 - 60 - 400 - 10 - 20 = 1430 px.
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

        // The capped height is applied on both sides of the anchor. Above, y also depends on the
        // measured height.
        lp.height = contentHeight;

        contentView.setLayoutParams(lp);
        contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // contentContainer is the window's root view, so the measurement covers the wrapper around
        // the list as well.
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
     * dismissOnClick is true unless changed.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (getItemListener() != null) {
                getItemListener().onItemEvent(BaseAdapterPopup.this, view, (T) parent.getItemAtPosition(position), position);
            }
            if (isDismissOnClick()) {
                dismiss();
            }
        }

    };

    public int dpToPx(Context context, float dp) {
        // Example: at density 2.0, 1 dp gives 2 px, rounded to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public abstract AbsListView createAbsListView(Context context);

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
        // Read on the next measureAndLayout.
        this.maxHeight = maxHeight;
    }

    /**
     * @param columns Set the number of columns
     */
    public void setColumns(int columns) {
        // rowCount follows this only at the next updateAdapter, which show runs when the items
        // have changed.
        this.columns = columns;
    }

    @Override
    public void setItems(List<T> items) {
        // The base updates the list and marks it dirty for the next show. Notifying right away
        // refreshes a popup already on screen, and before the first show there is no adapter to
        // notify.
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
