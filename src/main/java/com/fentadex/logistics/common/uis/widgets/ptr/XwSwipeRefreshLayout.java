/*
 * Adapts CommonSwipeRefreshLayout to a SwipeRefreshLayout-style API. setRefreshing maps to
 * autoRefresh or refreshComplete, setOnRefreshListener to a PtrDefaultHandler, and setEnabled to
 * setRefreshable. The post variants run the same state change later, on the view's message queue.
 */
package com.fentadex.logistics.common.uis.widgets.ptr;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.ptr.CommonSwipeRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import res.R;

public class XwSwipeRefreshLayout extends CommonSwipeRefreshLayout {

    public XwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void postRefreshing() {
        // Posting defers the change until the queued runnable runs, so it can be requested from
        // setup code that runs before layout.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }


    public void postStop() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only refreshing is toggled, and super.setEnabled is never called, so the view's own
        // enabled state stays as it is.
        setRefreshable(enabled);
    }

    public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener) {
        // Each call installs a new handler that replaces the previous one. The listener runs from
        // onRefreshBegin.
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listener.onRefresh();
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        // PtrLayout's startRefresh, stopRefresh and the throttled branch of onRefresh all come
        // through here.
        if (refreshing) {
            autoRefresh(false);
        } else {
            refreshComplete();
        }
    }

    public void setColorSchemeColors(int colorPrimary) {
        // Color scheme is not applied by this layout.
    }
}
