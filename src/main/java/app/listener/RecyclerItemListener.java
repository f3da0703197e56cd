package app.listener;

import android.view.View;

import popup.BasePopupWindow;

/**
 * Receives the popup that raised the event, the view, the item and its position.
 */
public interface RecyclerItemListener<T>{
    void onItemEvent(BasePopupWindow<T> source, View view, T item, int position);
}
