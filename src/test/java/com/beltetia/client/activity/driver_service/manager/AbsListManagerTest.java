/*
 * Defines a small AbsListManager subclass whose page task calls the user search two rows at a
 * time, then drives it through refresh, next page and refresh against the signed-in backend
 * replacement. An observer counts change notifications, and await polls the main looper until a
 * given count is reached, so each check follows one finished page. hasMore and the state are
 * checked after each step.
 */
package com.beltetia.client.activity.driver_service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.beltetia.client.bean.CrmopUser;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import com.solnorix.httptask.task.HttpTask;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedInBackend;

/** Paging through the httptask family: pages of "ps" rows asked by "pn", until a short page. */
@RunWith(RobolectricTestRunner.class)
public class AbsListManagerTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");
    /**
     * Raised once per change notification by the observer; await reads it.
     */
    int changes;

    /** The merchants (type 22) of the user search, two a page. */
    static class Merchants extends AbsListManager<CrmopUser> {
        @Override
        protected HttpTask<List<CrmopUser>> createPageTask(Activity activity, Action action) {
            // Each page gets a fresh task. The secured flag makes the request go out signed in.
            return new CrmopBaseTask<List<CrmopUser>>(activity) {
                @Override
                public String getRemoteServiceAPIUrl() {
                    return "/mobile/user/search";
                }

                @Override
                public Type getResultType() {
                    // TypeToken keeps the generic List<CrmopUser> type that Gson needs to parse
                    // the rows.
                    return new TypeToken<List<CrmopUser>>() {
                    }.getType();
                }

                @Override
                public boolean isSecuredAction() {
                    return true;
                }
            };
        }

        @Override
        protected int getPageSize() {
            // With two rows a page, any page with fewer than two ends the list.
            return 2;
        }
    }

    void await(int change) throws InterruptedException {
        // Up to 500 × 10 ms, about 5 s, of idling for the background reply to be delivered.
        for (int i = 0; i < 500 && changes < change; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact match, so an extra notification, such as one from a refused load, fails too.
        assertEquals(change, changes);
    }

    @Test
    public void pagesUntilAShortPageAndRefreshStartsAgain() throws Exception {
        Merchants merchants = new Merchants();
        Map<String, Object> params = new HashMap<>();
        params.put("type", "22");
        merchants.setParams(params);
        merchants.addObserver(items -> changes++);

        merchants.refresh(null);
        merchants.loadNextPage(null); // refused while loading
        await(1);
        assertEquals(2, merchants.getItems().size());
        // A full page of two is not short, so more may follow.
        assertTrue(merchants.hasMore());
        assertEquals(AbsListManager.State.IDLE, merchants.getState());

        merchants.loadNextPage(null); // page 2 is short (孙七 alone): all loaded
        await(2);
        // 2 + 1: the one-row page is appended, and being short it ends paging.
        assertEquals(3, merchants.getItems().size());
        assertFalse(merchants.hasMore());
        assertEquals(AbsListManager.State.ALL_LOADED, merchants.getState());
        merchants.loadNextPage(null); // refused once all is loaded
        // Idling lets anything the refused call posted run before the state is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AbsListManager.State.ALL_LOADED, merchants.getState());

        merchants.refresh(null); // page 1 again, replacing the list
        await(3);
        // Two, not five, so refresh replaces the list instead of appending to it.
        assertEquals(2, merchants.getItems().size());
    }
}
