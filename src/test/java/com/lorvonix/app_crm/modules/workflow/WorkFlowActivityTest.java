/*
 * Tests of the work-flow screen under Robolectric. Each test builds the activity from an intent
 * that holds three work items (ids 1 to 3) and starts at index 0. The SHOW_GIF preference decides
 * whether the guide GIF covers the pager when the screen opens. Bridge tests wrap the built
 * activity in a WorkFlowRequestHandler and feed it JsRequests parsed from JSON text, then read the
 * pager position and the activity's item list.
 */
package com.lorvonix.app_crm.modules.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import com.beltetia.client.util.PreferenceUtil;
import com.fentadex.logisitcs.websdk.handler.UiRequestHandler;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.workflow.activity.WorkFlowActivity;
import com.lorvonix.app_crm.modules.workflow.bridge.WorkFlowRequestHandler;
import com.lorvonix.app_crm.modules.workflow.fragment.WorkFlowFragment;
import com.lorvonix.app_crm.modules.workflow.model.WorkItem;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.Sight;

/** The continuous-processing screen: its first open plays the guide GIF until the user taps the press image; its page's bridge moves to the next work item, drops a finished one and locks swiping. */
@RunWith(RobolectricTestRunner.class)
public class WorkFlowActivityTest {

    @Test
    public void firstOpenShowsTheGuideUntilItsPressImageIsTapped() {
        // SHOW_GIF is not written before this build, so the guide shows and the pager's paging
        // stays off while the guide is up.
        WorkFlowActivity activity = Robolectric.buildActivity(WorkFlowActivity.class, WorkFlowActivity.buildIntent(RuntimeEnvironment.getApplication(), 0, items())).setup().get();
        assertTrue(Sight.seen(activity.mGifGuide));
        assertFalse(activity.mPressImage.isShown());
        assertFalse(activity.getViewPager().getPagingEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // one loop of the guide GIF: two frames of 500 ms
        // The press image is hidden when the screen opens, so the clock is first moved past one
        // guide loop and then the image is tapped.
        Sight.tap(activity.mPressImage);
        assertFalse(activity.mGifGuide.isShown());
        assertTrue(activity.getViewPager().getPagingEnabled());
        // This is the flag the other tests preset to true so that their screens open straight onto
        // the pages.
        assertTrue(PreferenceUtil.getBoolean(WorkFlowActivity.SHOW_GIF, false));
    }

    @Test
    public void bridgeStepsThroughTheWorkItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putBoolean(WorkFlowActivity.SHOW_GIF, true); // the guide was seen before
        WorkFlowActivity activity = Robolectric.buildActivity(WorkFlowActivity.class, WorkFlowActivity.buildIntent(app, 0, items())).setup().get();
        assertTrue(Sight.seen(activity.findViewById(R.id.webContainer))); // the first item's page fills the screen
        // Calls go straight to the handler's methods rather than through a page's JavaScript.
        WorkFlowRequestHandler bridge = new WorkFlowRequestHandler(activity);

        bridge.nextWorkFlow(request("nextWorkFlow", "{\"operation\":\"next\"}"));
        // Idling runs anything the handler posted to the main thread before the pager is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.getViewPager().getCurrentItem());
        bridge.nextWorkFlow(request("nextWorkFlow", "{\"operation\":\"next\",\"finish\":true}"));
        ShadowLooper.idleMainLooper();
        // Worked case: after the move to index 1 (id 2), "finish":true drops that item. The list
        // goes from ids 1, 2, 3 to ids 1, 3, so its size is 2 and index 1 now holds id 3.
        assertEquals(2, activity.mListData.size());
        assertEquals(3, activity.mListData.get(1).id);

        bridge.enableNativeScroll(request("enableNativeScroll", "{\"scroll\":false}"));
        // No idling is needed here, so "scroll":false turns paging off before enableNativeScroll
        // returns.
        assertFalse(activity.getViewPager().getPagingEnabled());
    }

    @Test
    public void bridgeAnswersSuccessWhenItActs() throws Exception {
        PreferenceUtil.putBoolean(WorkFlowActivity.SHOW_GIF, true);
        WorkFlowActivity activity = Robolectric.buildActivity(WorkFlowActivity.class, WorkFlowActivity.buildIntent(RuntimeEnvironment.getApplication(), 0, items())).setup().get();
        WorkFlowRequestHandler bridge = new WorkFlowRequestHandler(activity);

        // Each bridge method returns a response, and its result code is checked against
        // ResultCode.SUCCESS.
        assertEquals(ResultCode.SUCCESS.getCode(), bridge.nextWorkFlow(request("nextWorkFlow", "{\"operation\":\"next\"}")).getResultCode());
        assertEquals(ResultCode.SUCCESS.getCode(), bridge.enableNativeScroll(request("enableNativeScroll", "{\"scroll\":false}")).getResultCode());
    }

    @Test
    public void pageSetsTheTitleTextColor() throws Exception {
        PreferenceUtil.putBoolean(WorkFlowActivity.SHOW_GIF, true);
        WorkFlowActivity activity = Robolectric.buildActivity(WorkFlowActivity.class, WorkFlowActivity.buildIntent(RuntimeEnvironment.getApplication(), 0, items())).setup().get();
        // The fragment for position 0 is taken from the adapter's registry, so it is the page the
        // screen actually built for the first item.
        WorkFlowFragment page = activity.mWorkFlowPagerAdapter.getRegisteredFragment(0);

        ((UiRequestHandler) page.mUiRequestHandler).setTitleBarColor(request("setTitleBarColor", "{\"color\":\"#FFFFFF\",\"textColor\":\"#333333\"}"));
        // Only textColor is checked, and it must land on the title bar's TextView.
        assertEquals(Color.parseColor("#333333"), page.mTitleBar.titleTv.getCurrentTextColor());
    }

    /**
     * Builds three items whose urls differ only in the trailing id; for example, id 2 gives
     * ".../detail/2".
     */
    private static List<WorkItem> items() {
        List<WorkItem> items = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            WorkItem item = new WorkItem();
            item.id = id;
            item.url = "http://127.0.0.1:9/workflow/#/detail/" + id;
            items.add(item);
        }
        return items;
    }

    private static JsRequest request(String method, String params) throws Exception {
        // Wraps params in a request envelope with group "webview", the given method and a fixed
        // callbackId "c1". Params are pasted in unquoted, so they must be JSON object text.
        return JsRequest.fromJson("{\"group\":\"webview\",\"method\":\"" + method + "\",\"callbackId\":\"c1\",\"params\":" + params + "}");
    }
}
