/*
 * Shows a TransparentWebViewDialog over a FragmentActivity, then drives its web view client by
 * hand in this order: onPageFinished, a ymm-bridge: URL, then idling the main looper so posted
 * work runs. One test subscribes this instance to the default EventBus to capture the dismiss
 * event. Another looks for the RoundCornerDialog that a showDialog call opens. The third shows
 * LoadingDialog through the framework fragment manager and reads its hint view.
 */
package com.fentadex.logisitcs.websdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fentadex.logisitcs.websdk.WebViewDialogEvent;
import com.fentadex.logistics.lib.websdk.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web SDK's dialogs: the transparent web dialog loads its page, whose ui.dismissWebView call goes out as a
 * dismiss event for the host; the loading dialog shows its hint.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDialogsTest {

    /**
     * Filled by onEvent while this instance is registered. The assertions read only the first
     * entry.
     */
    private final List<WebViewDialogEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(WebViewDialogEvent event) {
        events.add(event);
    }

    @Test
    public void webDialogPageAsksToBeDismissed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Nothing needs to be served at this address. The test compares getUrl and drives the
        // client directly rather than waiting for a real load.
        String url = "http://127.0.0.1:9/popup";
        TransparentWebViewDialog dialog = new TransparentWebViewDialog(host, url);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(url, dialog.myWebView.getUrl());

        // Registered only around the bridge call and unregistered in finally, so a failing step
        // cannot leave this instance on the shared bus.
        EventBus.getDefault().register(this);
        try {
            dialog.myWebView.mWebViewClient.onPageFinished(dialog.myWebView, url);
            dialog.myWebView.mWebViewClient.shouldOverrideUrlLoading(dialog.myWebView, "ymm-bridge:" + Uri.encode(
                    "{\"group\":\"ui\",\"method\":\"dismissWebView\",\"params\":{\"url\":\"" + url + "\"},\"callbackId\":\"d\"}"));
            // Idles inside the try, so work the bridge posts to the main thread runs while this
            // instance is still subscribed.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("dismiss", events.get(0).eventName);
        // The event carries the URL the page passed in its params, which here is the dialog's own
        // URL.
        assertEquals(url, events.get(0).showUrl);
    }

    @Test
    public void webDialogPageCanShowADialog() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = "http://127.0.0.1:9/popup";
        TransparentWebViewDialog dialog = new TransparentWebViewDialog(host, url);
        dialog.show();
        dialog.myWebView.mWebViewClient.onPageFinished(dialog.myWebView, url);
        // The showDialog params follow DialogContent's shape: a title and one operation with a
        // title, a style and a type.
        dialog.myWebView.mWebViewClient.shouldOverrideUrlLoading(dialog.myWebView, "ymm-bridge:" + Uri.encode(
                "{\"group\":\"ui\",\"method\":\"showDialog\",\"params\":{\"title\":\"Hi\",\"operations\":"
                        + "[{\"title\":\"OK\",\"style\":0,\"type\":1}]},\"callbackId\":\"s\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RoundCornerDialog);
    }

    @Test
    public void loadingDialogShowsItsHint() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingDialog loading = new LoadingDialog().setHintMsg("Saving");
        // Shown through the framework getFragmentManager, not the support one. The idle lets the
        // transaction and view creation finish before getView is used.
        loading.show(host.getFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();

        TextView hint = loading.getView().findViewById(R.id.tv_msg);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Saving", hint.getText().toString());
    }
}
