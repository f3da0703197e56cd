/*
 * Installs a share listener on the ShareManager singleton and subscribes to the default EventBus.
 * It then creates WXEntryActivity and hands it a share response marked as cancelled by the user.
 * The listener should see only a cancel, and the event captured by onEvent should carry that same
 * response object. The activity is already finishing right after create, before onResp is called.
 */
package com.fentadex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fentadex.logisitcs.websdk.api.WechatEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.InnerShareListener;
import cn.sharesdk.ShareManager;
import cn.sharesdk.platform.Platform;

/** WeChat's callback screen: a share answer reaches the share listener, every answer goes out as a WechatEvent, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    public WechatEvent received;

    /**
     * EventBus delivers only to public subscriber methods, and this one keeps the last event in
     * received.
     */
    @Subscribe
    public void onEvent(WechatEvent event) {
        received = event;
    }

    @Test
    public void shareAnswerReachesListenerAndEventBus() {
        final StringBuilder seen = new StringBuilder();
        InnerShareListener listener = new InnerShareListener() {
            @Override public void onCancel(Platform platform) { seen.append("cancel"); }
            @Override public void onComplete(Platform platform) { seen.append("complete"); }
            @Override public void onError(Platform platform, Throwable t) { seen.append("error"); }
        };
        ShareManager.getInstance().setInnerShareListener(listener);
        EventBus.getDefault().register(this);
        try {
            // Only create is run. The activity finishes there, and onResp is then called on it
            // directly.
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
            assertTrue(activity.isFinishing());

            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            // ERR_USER_CANCEL should reach onCancel alone. Since seen must equal exactly "cancel",
            // neither complete nor error was called.
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            activity.onResp(resp);

            assertEquals("cancel", seen.toString());
            // assertSame checks identity, so the event must hold this response object and not an
            // equal one.
            assertSame(resp, received.getWechatResp());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
