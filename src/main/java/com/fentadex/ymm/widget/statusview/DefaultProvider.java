package com.fentadex.ymm.widget.statusview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Makes the view of one status (key) of a StatusView by inflating a layout. */
public class DefaultProvider {

    public final String key;
    public final int layoutId;

    public DefaultProvider(String key, int layoutId) {
        this.key = key;
        this.layoutId = layoutId;
    }

    public String getKey() {
        return key;
    }

    public View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void bindData(View view, IStatusData data) {
    }
}
