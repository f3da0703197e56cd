package com.beltetia.client.tickets.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvonix.app_crm.R;
import com.solnorix.host.router.RouterService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.websupport.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedInBackend;

/**
 * The ticket centre shows the signed-in user's ticket counts by type from the back end (a red point on overdue
 * and new tickets when there are any, no arrow on an empty type), and a tap on a type with tickets opens its list
 * in the web screen, through the route a plugin registered with the host.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsCenterFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void showsCountsAndOpensATypesList() throws Exception {
        // a plugin registers its route with the host's RouterService, which it finds by name
        CommunicationServiceManager.getService("RouterService", RouterService.class)
                .register("{\"common_web\": \"" + WebActivity.class.getName() + "\"}", null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TicketsCenterFragment tab = (TicketsCenterFragment) TicketsCenterFragment.newInstance();
        tab.setUserVisibleHint(true); // as the tab pager does for the page on screen
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = tab.mRealView.findViewById(R.id.lv_ticket_type);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < 100 && !((TextView) row(list, 0).findViewById(R.id.tv_tickets_num)).getText().toString().contains("2"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view_red_pointer).getVisibility()); // 2 overdue
        assertTrue(((TextView) row(list, 1).findViewById(R.id.tv_tickets_num)).getText().toString().contains("3"));
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.iv_arrow).getVisibility()); // none in service

        list.performItemClick(row(list, 1), 1, 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(host.getString(R.string.new_ticket_url), opened.getStringExtra("url"));
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
