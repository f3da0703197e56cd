/*
 * Reorders the adapter's list live during a drag: as soon as the drag enters a cell, the dragged
 * item is moved into that cell's position.
 */
package app.zalsario.ui;

import android.view.DragEvent;
import android.view.View;

import app.pay.PayItem;

public class SortDragListener implements View.OnDragListener {
    public final SortAdapter adapter;
    public final int position;

    public SortDragListener(SortAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // Entering the cell that already holds the item does nothing. Otherwise, dragging
                // from 1 into 4 removes index 1 and inserts at 4, shifting items 2 to 4 down one.
                // It then saves, redraws and animates 1 to 4, and sets the drag position to 4 so
                // the next enter starts there.
                if (SortAdapter.getDragPosition(adapter) != this.position) {
                    PayItem item = (PayItem) adapter.items.remove(SortAdapter.getDragPosition(adapter));
                    adapter.items.add(this.position, item);
                    SortAdapter.saveSortOrder(adapter);
                    adapter.notifyDataSetChanged();
                    SortAdapter.animateMove(adapter, SortAdapter.getDragPosition(adapter), this.position);
                    SortAdapter.setDragPosition(adapter, this.position);
                }
                break;
            default: break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the drag's later events.
        return true;
    }
}
