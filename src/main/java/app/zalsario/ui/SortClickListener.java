/*
 * Clicking a sortable item passes the current result from the activity's pay helper to that item's
 * onResult, reaching the activity through the adapter.
 */
package app.zalsario.ui;

import android.view.View;

import app.pay.PayItem;

import com.ums.synthpayplugin.ZalsaRioPluginActivity;

public class SortClickListener implements View.OnClickListener {
    public final SortAdapter adapter;
    public final PayItem item;

    public SortClickListener(SortAdapter adapter, PayItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onResult(ZalsaRioPluginActivity.getPayHelper(SortAdapter.getActivity(adapter)).getResult());
    }
}
