/*
 * Backs a grid of payment items, laid out in rows of three, that the user reorders by dragging.
 * The adapter keeps its own list and the index of the cell being dragged. The long-click listener
 * sets that index, and the drag listener moves the item in the list, saves the order, redraws and
 * animates, then updates the index. Empty placeholder items are drawn blank with no listeners, so
 * they cannot be dragged, dropped onto or clicked, and they are left out of the saved order.
 */
package app.zalsario.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.pay.EmptyPayItem;
import app.pay.PayEntry;
import app.pay.PayItem;

import com.ums.synthpayplugin.ZalsaRioPluginActivity;

import drawable.Backgrounds;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public class SortAdapter extends BaseAdapter {
    public final ZalsaRioPluginActivity activity;
    /**
     * Filled by addAll from the constructor argument, so later adds or removes on the caller's
     * list do not reach it; the drag listener mutates this list directly.
     */
    public ArrayList items;
    /**
     * Adapter index of the item being dragged; set on long click and moved to each cell the drag
     * enters.
     */
    public int dragPosition;

    public SortAdapter(ZalsaRioPluginActivity activity, ArrayList _items) {
        this.items = new ArrayList();
        this.activity = activity;
        this.items.addAll(_items);
    }

    /**
     * These static helpers give the listener classes access to the private order and animation
     * methods and the adapter's state.
     */
    public static int getDragPosition(SortAdapter adapter) {
        return adapter.dragPosition;
    }

    public static void saveSortOrder(SortAdapter adapter) {
        adapter.persistOrder();
    }

    public static void animateMove(SortAdapter adapter, int start, int end) {
        adapter.animateShift(start, end);
    }

    public static void setDragPosition(SortAdapter adapter, int dragPosition) {
        adapter.dragPosition = dragPosition;
    }

    public static ZalsaRioPluginActivity getActivity(SortAdapter adapter) {
        return adapter.activity;
    }

    // Slides each cell between start and end by one slot; cells wrapping to another row move diagonally.
    private void animateShift(int start, int end) {
        if (start != end) {
            Animation animation;
            int i;
            // Moving backward, cells end+1 through start each now hold the item from one slot
            // earlier, so they slide in from one width to the left. Type 1 is
            // Animation.RELATIVE_TO_SELF, so values are multiples of the cell's size. A column-0
            // cell (i % 3 == 0) received the item from the previous row's last column, so it
            // starts two widths right and one row up.
            if (start > end) {
                for (i = start; i > end; i--) {
                    if (i % 3 == 0) {
                        animation = new TranslateAnimation(1, 2.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
                    } else {
                        animation = new TranslateAnimation(1, -1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
                    }
                    animation.setDuration(300);
                    // getChildAt takes an index among visible children, so the adapter position is
                    // offset by the first visible position; the cell at end, which now holds the
                    // dragged item, is never animated.
                    View view = ZalsaRioPluginActivity.getGridView(activity)
                            .getChildAt(i - ZalsaRioPluginActivity.getGridView(activity).getFirstVisiblePosition());
                    // Cancels a slide still running from a previous move before starting the new
                    // one.
                    view.clearAnimation();
                    view.startAnimation(animation);
                }
                return;
            }
            for (i = start; i < end; i++) {
                // Moving forward, cells start through end-1 take the item from one slot later and
                // slide in from the right. A last-column cell (i % 3 == 2) got it from the next
                // row's first column, so it starts two widths left and one row down.
                if (i % 3 == 2) {
                    animation = new TranslateAnimation(1, -2.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
                } else {
                    animation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
                }
                animation.setDuration(300);
                View view = ZalsaRioPluginActivity.getGridView(activity)
                        .getChildAt(i - ZalsaRioPluginActivity.getGridView(activity).getFirstVisiblePosition());
                view.clearAnimation();
                view.startAnimation(animation);
            }
        }
    }

    // Stores the order of the non-empty items in the preferences.
    private void persistOrder() {
        // Each key is the transaction id followed by the transaction data with no separator, e.g.
        // id 12 and data "ab" give "12ab".
        JSONArray order = new JSONArray();
        Iterator iter = this.items.iterator();
        while (iter.hasNext()) {
            PayItem item = (PayItem) iter.next();
            // Skipping placeholders leaves only real entries in grid order; every other item must
            // be a PayEntry or the cast fails.
            if (!(item instanceof EmptyPayItem)) {
                PayEntry entry = (PayEntry) item;
                order.put(new StringBuilder(String.valueOf(entry.getTransactionId())).append(entry.getTransData()).toString());
            }
        }
        // apply writes in the background. This runs on every cell the drag crosses, not just once
        // at the end.
        this.activity.getSharedPreferences("trans_sort", Context.MODE_PRIVATE).edit().putString("casher_sort", order.toString()).apply();
    }

    @Override
    public PayItem getItem(int position) {
        return (PayItem) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it is moved.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final PayItem payItem = getItem(position);
        SortViewHolder holder;
        // New cells are created and their icon and name views cached in a SortViewHolder tag;
        // recycled cells reuse that tag.
        if (view == null) {
            view = ZalsaRioPluginActivity.createItemView(this.activity);
            holder = new SortViewHolder(this, null);
            holder.iconView = (ImageView) view.findViewById(7340037);
            holder.nameView = (TextView) view.findViewById(7340038);
            view.setTag(holder);
        } else {
            holder = (SortViewHolder) view.getTag();
        }
        // A recycled view may still carry listeners and an icon from a real item, so an empty slot
        // clears all of them as well as the text.
        if (payItem instanceof EmptyPayItem) {
            view.setBackground(Backgrounds.getEmptyItemBackground(this.activity));
            holder.iconView.setImageBitmap(null);
            holder.nameView.setText("");
            view.setOnDragListener(null);
            view.setOnLongClickListener(null);
            view.setOnClickListener(null);
            return view;
        }
        view.setBackground(Backgrounds.getItemBackground(this.activity));
        holder.iconView.setImageBitmap(payItem.getIcon());
        holder.nameView.setText(payItem.getName());
        // Listeners are rebuilt on every bind because they capture the position; after
        // notifyDataSetChanged this keeps them in step with the new order.
        view.setOnDragListener(new SortDragListener(this, position));
        view.setOnLongClickListener(new SortLongClickListener(this, position, payItem));
        view.setOnClickListener(new SortClickListener(this, payItem));
        return view;
    }
}
