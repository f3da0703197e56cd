/*
 * Shows a no-network banner that hides and reveals itself by listening for connectivity broadcasts
 * while attached to a window. On attach it sets a 40 dp minimum height, then registers the
 * receiver if canRegister is true or unregisters it otherwise. On detach it unregisters. The
 * receiver is an inner class that calls the widget's own setters. With no connection it shows the
 * banner, the detail button and the no-network tip; with a connection it hides the whole widget.
 */
package com.solnorix.widget.titlebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.app.ScreenUtil;
import com.solnorix.utils.network.NetworkUtil;

import app.resources2.ResourceIds;

public class NetworkHintWidget extends FrameLayout {
    public static final String TAG = "NetworkHintWidget";

    public TextView hintText;
    public TextView detailBtn;
    public ConnectivityReceiver receiver = null;
    /**
     * Read only in onAttachedToWindow, so setCanRegister takes effect at the next attach.
     */
    public boolean canRegister = true;

    public NetworkHintWidget(Context context) {
        this(context, null);
    }

    public NetworkHintWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkHintWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.wlqq_widget_network_hint, this);
        hintText = (TextView) findViewById(ResourceIds.IdRes.hint_text);
        detailBtn = (TextView) findViewById(ResourceIds.IdRes.detail_btn);
        detailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setBackgroundColor(getResources().getColor(ResourceIds.ColorRes2.listpress));
    }

    private void registerReceiver2() {
        // The receiver is created lazily and reused until unregisterReceiver2 drops it. A
        // registration error is printed and swallowed, which leaves the banner in its current
        // state.
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
        }
        try {
            getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterReceiver2() {
        if (receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if unregistering threw, so the next registration builds a fresh
            // receiver.
            receiver = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setMinimumHeight(ScreenUtil.dp2px(getContext(), 40));
        if (canRegister) {
            registerReceiver2();
        } else {
            unregisterReceiver2();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver is an inner instance that holds this view, so unregistering here stops the
        // context from keeping both alive after the view leaves the window.
        unregisterReceiver2();
    }

    public void setCanRegister(boolean canRegister) {
        this.canRegister = canRegister;
    }

    public void setDetailBtnVisibility(int visibility) {
        detailBtn.setVisibility(visibility);
    }

    public void setHintText(CharSequence text) {
        hintText.setText(text);
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any exception from the network check or the view calls is printed, so a failing
                // broadcast leaves the banner as it was.
                if (!NetworkUtil.isConnected(context)) {
                    LogUtil.d(TAG, "无网络");
                    setVisibility(VISIBLE);
                    setDetailBtnVisibility(VISIBLE);
                    setHintText(context.getString(ResourceIds.StringRes2.no_network_tip));
                } else {
                    LogUtil.d(TAG, "有网络");
                    setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
