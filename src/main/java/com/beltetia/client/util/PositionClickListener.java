package com.beltetia.client.util;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener for lists that only needs the clicked position.
 */
public abstract class PositionClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onPositionClick(position);
    }

    protected abstract void onPositionClick(int position);
}
