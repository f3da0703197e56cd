/*
 * Registers a common_web route to WebActivity in the host's router service and seeds the
 * function-group cache under a function id. It then creates the menu activity with that id and a
 * title and clicks a child row of its expandable list. The next started activity shows where the
 * tapped function's url led and what extras it carried. The first test checks the groups and the
 * decoded url; the second checks the name and id handed on.
 */
package com.beltetia.client.function.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.lorvonix.app_crm.R;
import com.solnorix.host.router.RouterService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.websupport.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.UserProfileHelper;
import testsupport.SignedInBackend;

/**
 * The common menu of a function shows the groups that FunctionGroupCache kept for it, each group open, and a tapped
 * function opens its screen with its name and id. (The groups request can't be sent here, see the README; until it fails, the cached
 * groups show.)
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMenuActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("MOS");

    @Test
    public void showsTheCachedGroupsOpenAndATappedFunctionOpensItsScreen() {
        // the function's screen is a route that a plugin registers with the host
        CommunicationServiceManager.getService("RouterService", RouterService.class)
                .register("{\"common_web\": \"" + WebActivity.class.getName() + "\"}", null);
        // The key "5" must match the function_id extra below; the second function's url routes to
        // common_web, and its percent-encoded url parameter arrives decoded in the started
        // intent's url extra.
        PreferenceUtil.open(AppContext.getContext(), "functions_cache_" + UserProfileHelper.getInstance().getUserId())
                .putString("5", "[{\"id\":1,\"name\":\"常用\",\"functions\":[{\"id\":11,\"name\":\"审批\",\"url\":\"wlqq://activity/x\"}]},"
                        + "{\"id\":2,\"name\":\"设置\",\"functions\":[{\"id\":21,\"name\":\"设置\",\"url\":\"wlqq://activity/common_web?url=https%3A%2F%2Fexample.com%2Fsettings\"}]}]")
                .flush();
        // Only create() runs, and that already fills the list from the cache and expands both
        // groups.
        CommonMenuActivity activity = Robolectric.buildActivity(CommonMenuActivity.class,
                new Intent().putExtra("titleName", "常用菜单").putExtra("function_id", "5")).create().get();
        ExpandableListView list = activity.findViewById(R.id.expand_lv);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));

        // Packed position (1, 0) is the first function of the second group. getFlatListPosition
        // turns it into a row index that also counts group headers, so with both groups open it is
        // row 3 (header, child, header, child). The 21 is the row id handed to the click listener,
        // matching the function id.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 21);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.com/settings", opened.getStringExtra("url"));
    }

    @Test
    public void aTappedFunctionsScreenGetsItsWholeNameAndId() {
        CommunicationServiceManager.getService("RouterService", RouterService.class)
                .register("{\"common_web\": \"" + WebActivity.class.getName() + "\"}", null);
        // The function's name holds a space and an ampersand, so the assertions show it reaches
        // the next screen unchanged.
        PreferenceUtil.open(AppContext.getContext(), "functions_cache_" + UserProfileHelper.getInstance().getUserId())
                .putString("6", "[{\"id\":3,\"name\":\"保险\",\"functions\":[{\"id\":31,\"name\":\"保险 & 理赔\",\"url\":\"wlqq://activity/common_web?url=https%3A%2F%2Fexample.com%2Fclaims\"}]}]")
                .flush();
        CommonMenuActivity activity = Robolectric.buildActivity(CommonMenuActivity.class,
                new Intent().putExtra("titleName", "保险").putExtra("function_id", "6")).create().get();
        ExpandableListView list = activity.findViewById(R.id.expand_lv);

        // With the single group expanded, its only function (0, 0) sits at flat row 1, under the
        // group header.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 31);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("保险 & 理赔", opened.getStringExtra("titleName"));
        // The function id is handed on as the string "31", although the cache holds it as a
        // number.
        assertEquals("31", opened.getStringExtra("function_id"));
    }
}
