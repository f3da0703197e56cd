/*
 * Starts a system drag from a long-pressed item cell. It first records the cell's position as the
 * adapter's drag position, which SortDragListener reads when the drag enters another cell.
 */
package app.zalsario.ui;

import android.content.ClipData;
import android.view.View;

import app.pay.PayItem;

public class SortLongClickListener implements View.OnLongClickListener {
    public final SortAdapter adapter;
    public final int position;
    public final PayItem item;

    public SortLongClickListener(SortAdapter adapter, int position, PayItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        SortAdapter.setDragPosition(adapter, this.position);
        ClipData.Item mClipItem = new ClipData.Item(item.getName());
        ClipData mEmptyData = new ClipData(item.getName(), new String[]{"text/plain"}, mClipItem);
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
        // The clip carries the item's name as plain text; returning startDrag's result means the
        // long press counts as consumed only when the drag starts.
        return v.startDrag(mEmptyData, shadowBuilder, null, 0);
    }
}
