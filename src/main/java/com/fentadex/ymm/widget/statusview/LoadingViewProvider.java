/*
 * Status-view provider for the loading state: it inflates layout_loading_view under the key
 * status_loading and writes a LoadingViewData message into the view's text field. getView binds
 * the provider's own data each time it builds a view, so the no-argument default text appears
 * unless other data is bound later.
 */
package com.fentadex.ymm.widget.statusview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentadex.ymm.widget.R;

public class LoadingViewProvider extends DefaultProvider {

    public static final String STATUS_LOADING = "status_loading";

    public LoadingViewData data;

    public LoadingViewProvider() {
        this("加载中");
    }

    public LoadingViewProvider(String message) {
        super(STATUS_LOADING, R.layout.layout_loading_view);
        data = new LoadingViewData(message);
    }

    @Override
    public void bindData(View view, IStatusData data) {
        TextView mTextView = view.findViewById(R.id.sv_message_tv);
        // Data of any other type is ignored, leaving the layout's text unchanged.
        if (data instanceof LoadingViewData) {
            mTextView.setText(((LoadingViewData) data).message);
        }
    }

    @Override
    public View getView(ViewGroup parent) {
        View view = super.getView(parent);
        bindData(view, data);
        return view;
    }

    public static class LoadingViewData implements IStatusData {
        public String message;

        public LoadingViewData(String message) {
            this.message = message;
        }
    }
}
