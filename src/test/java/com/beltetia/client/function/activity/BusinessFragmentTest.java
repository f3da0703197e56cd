/*
 * Seeds the signed-in user's function-group cache under function id 7 with four groups of 5, 4, 2
 * and 1 functions, then attaches the business tab to a bare host activity. It checks how those
 * groups are split across the title grid, the function grid and the recycler list. It then polls
 * the main looper until the failing groups request hides them. The second test denies the location
 * permission through the child fragment that asks for it, then taps the hint to bring the request
 * back.
 */
package com.beltetia.client.function.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvonix.app_crm.R;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.UserProfileHelper;
import testsupport.SignedInBackend;
import testsupport.Sight;

/**
 * The business tab shows the function groups that FunctionGroupCache kept for its function: the first group's
 * first four functions as tabs, the second's first three in the grid, the rest as headed groups in one list. When
 * the groups request then fails (it can't be encrypted here, see the report), the tab hides them all. When the
 * location is refused, the tab's hint asks for it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessFragmentTest {

    /**
     * The cache file below is named after the current user's id, which UserProfileHelper reports
     * once this rule has set up the signed-in backend.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend("MOS");

    @Test
    public void showsCachedGroupsThenHidesThemWhenTheRequestFails() throws Exception {
        // Group g gets id g+1, name "G"+g and sizes[g] functions with ids g*10+f. For example, g=2
        // gives group id 3 with functions 20 and 21. Every url is the same, because only the
        // counts are checked.
        StringBuilder groups = new StringBuilder("[");
        int[] sizes = {5, 4, 2, 1};
        for (int g = 0; g < sizes.length; g++) {
            groups.append(g > 0 ? "," : "").append("{\"id\":").append(g + 1).append(",\"name\":\"G").append(g).append("\",\"functions\":[");
            for (int f = 0; f < sizes[g]; f++) {
                groups.append(f > 0 ? "," : "").append("{\"id\":").append(g * 10 + f).append(",\"name\":\"F").append(f).append("\",\"url\":\"wlqq://activity/x\"}");
            }
            groups.append("]}");
        }
        // The key "7" is the function id as a string and matches newInstance(7), so the tab finds
        // these groups before any request answers; flush writes them before the fragment reads
        // them.
        PreferenceUtil.open(AppContext.getContext(), "functions_cache_" + UserProfileHelper.getInstance().getUserId())
                .putString("7", groups.append("]").toString()).flush();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessFragment tab = BusinessFragment.newInstance(7);
        tab.setUserVisibleHint(true); // as the tab pager does for the page on screen
        // commitNow attaches the fragment synchronously, so mRealView is already built on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        View page = tab.mRealView;
        // The first group has 5 functions but only four become tabs; the second group has 4, and
        // its grid shows 3.
        assertEquals(4, ((GridView) page.findViewById(R.id.gv_title)).getAdapter().getCount());
        assertEquals(3, ((GridView) page.findViewById(R.id.gv_functions)).getAdapter().getCount());
        // The list holds one header and the functions for each of the remaining groups: 2 headers,
        // plus the 2 functions of G2, plus the 1 function of G3, for 5 rows.
        assertEquals(2 + 2 + 1, ((RecyclerView) page.findViewById(R.id.rv_functions)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_recycler_view).getVisibility());

        View list = page.findViewById(R.id.ll_recycler_view);
        // Polls up to 100 times, 20 ms apart (about two seconds), and idles the main looper each
        // time so the failed request's callback can run; the loop stops once the list is gone, and
        // the assertion after it fails if it never went.
        for (int i = 0; i < 100 && list.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_title).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.gv_functions).getVisibility());
    }

    @Test
    public void locationFailedHintAsksForTheLocationAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessFragment tab = BusinessFragment.newInstance(7);
        tab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        FragmentManager asks = tab.getChildFragmentManager();
        // Denies fine location with request code 1 directly on the child fragment tagged
        // location_permission_request; after the looper idles, that fragment has been removed.
        asks.findFragmentByTag("location_permission_request").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(asks.findFragmentByTag("location_permission_request"));

        // Tapping the hint adds a new request fragment under the same tag, which the final
        // assertion looks for.
        Sight.tap(tab.mRealView.findViewById(R.id.ll_location_failed_hint));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(asks.findFragmentByTag("location_permission_request"));
    }
}
