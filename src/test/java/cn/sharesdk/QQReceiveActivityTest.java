/*
 * Starts the receive activity with VIEW intents whose URL fragment carries action and result
 * pairs, and records what reaches the share listener registered with ShareManager. Each URL opens
 * a fresh activity and runs only create. The listener appends one marker per callback to a shared
 * buffer, so a single assertion checks both which URLs produced callbacks and in what order.
 */
package cn.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.platform.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The QQ share callback: the tencent-scheme result reaches the registered listener, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class QQReceiveActivityTest {

    private final StringBuilder seen = new StringBuilder();
    private final InnerShareListener listener = new InnerShareListener() {
        @Override public void onCancel(Platform platform) { seen.append("cancel;"); }
        @Override public void onComplete(Platform platform) { seen.append("complete;"); }
        @Override public void onError(Platform platform, Throwable t) { seen.append("error:").append(t.getMessage()).append(';'); }
    };

    /**
     * Only create runs, not the full setup, so delivering the result and calling finish must both
     * happen in onCreate for the checks to see them.
     */
    private QQReceiveActivity open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ActivityController<QQReceiveActivity> c = Robolectric.buildActivity(QQReceiveActivity.class, intent).create();
        return c.get();
    }

    @Test
    public void resultsReachListenerAndScreenCloses() {
        ShareManager.getInstance().setInnerShareListener(listener);

        QQReceiveActivity a = open("tencent0://share#action=shareToQQ&result=complete");
        assertTrue(a.isFinishing());
        // An error result passes its response value as the throwable's message, which gives
        // error:denied.
        open("tencent0://share#action=shareToQzone&result=error&response=denied");
        // Neither the login action nor a URL with a different scheme may reach the listener; the
        // expected string holds only the two share results.
        open("tencent0://share#action=login&result=complete");
        open("other://share#action=shareToQQ&result=cancel");

        assertEquals("complete;error:denied;", seen.toString());
    }

    @Test
    public void malformedPairIsReportedAsError() {
        ShareManager.getInstance().setInnerShareListener(listener);
        // A fragment pair with no '=' must still end in an error callback, neither dropped nor
        // thrown.
        open("tencent0://share#action=shareToQQ&broken");
        assertTrue(seen.toString().startsWith("error:"));
    }
}
