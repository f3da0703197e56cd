/*
 * Exercises the coupon flow through the URL command dispatcher for a signed-in user. Each test
 * seeds the session store directly, dispatches a wlqq command or builds an activity, then pumps
 * the main looper while background work completes. One test swaps the tracker singleton to record
 * event actions and restores it afterwards. Another feeds one coupon to the my-coupons adapter and
 * reads the colours of a row.
 */
package com.solnorix.couponcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.couponcampaign.activity.CouponCampaignActivity;
import com.solnorix.couponcampaign.activity.CouponMyActivity;
import com.solnorix.couponcampaign.model.Coupon;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.urlcommand.CommandDispatcher;
import com.solnorix.urlcommand.command.UrlCommand.CommandStatus;
import com.solnorix.utils.AppContext;

import net.jalvovia.tracking.Tracker2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * The coupon campaign: wlqq://gotocouponcampaign opens the campaign list, whose first query (no
 * coupon host is configured here) for the signed-in user ends in the list's error prompt with retry on; its title button
 * opens my coupons; wlqq://retrievecoupon with an id that is no number fails, and a claim that fails is tracked as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponCampaignTest {

    @Before
    public void signIn() {
        // Each test starts from the same user: session 42 with token st-42 and profile id 7.
        AppContext.init(RuntimeEnvironment.getApplication());
        // The signed-in user as login leaves it in the store (saving it needs the native DES key, which is not here).
        Session session = new Session();
        session.id = 42;
        session.token = "st-42";
        session.user = new SimpleProfile();
        session.user.id = 7;
        auth.SessionStore.getInstance().session = session;
    }

    @After
    public void signOut() {
        // The store is a singleton shared across tests, so clearing its session keeps this user
        // from leaking into other test classes.
        auth.SessionStore.getInstance().session = null;
    }

    @Test
    public void commandOpensTheCampaignListWhichShowsItsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Dispatching only starts an activity on the application; the test then builds that
        // activity itself from the captured intent.
        assertEquals(CommandStatus.Success, CommandDispatcher.INSTANCE.dispatch(app, "wlqq://gotocouponcampaign/x"));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponCampaignActivity.class.getName(), open.getComponent().getClassName());
        CouponCampaignActivity activity = Robolectric.buildActivity(CouponCampaignActivity.class, open).setup().get();

        // The first query finishes off the main thread. After an initial 300 ms idle, the loop
        // polls up to 100 times at 20 ms each, about two seconds, until mIsRefreshing drops.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100 && activity.mIsRefreshing; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.coupon_fail_to_get_coupon_campaign_list),
                activity.mEmptyListPrompt.getText().toString());
        assertTrue(activity.mBtnTryAgain.isEnabled());
        assertTrue(testsupport.Sight.seen(activity.mBtnTryAgain));

        activity.onRightBtnClick(new View(activity));
        assertEquals(CouponMyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "abc" is no number, so the dispatcher must report Failure for this claim.
        assertEquals(CommandStatus.Failure, CommandDispatcher.INSTANCE.dispatch(app, "wlqq://retrievecoupon/abc"));
    }

    @Test
    public void aFailedRetrieveIsTrackedAsAFailure() throws Exception {
        final List<String> events = new ArrayList<>();
        Tracker2 tracker = Tracker2.getInstance();
        // The stub records only the action of each tracked event. Its other overrides do nothing,
        // so no real tracking work runs during the test.
        Tracker2.setInstance(new Tracker2() {
            @Override public void init(Context cxt) { }
            @Override public void trackEvent(String catalog, String action, HashMap<String, Object> params) { events.add(action); }
            @Override public void sendEventToServer(String c, String a, HashMap<String, Object> p) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
        });
        try {
            // No coupon host is configured here, so the claim fails.
            assertEquals(CommandStatus.Success, CommandDispatcher.INSTANCE.dispatch(RuntimeEnvironment.getApplication(), "wlqq://retrievecoupon/5"));
            // Polls the main looper for up to about two seconds, until both the claim event and
            // its failure event have arrived.
            for (int i = 0; i < 100 && events.size() < 2; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // Order matters: the claim is tracked first, then its failure.
            assertEquals(List.of("coupon_retrieve", "coupon_retrieve_fail"), events);
        } finally {
            // Restores the singleton even when an assertion fails, so later tests see the original
            // tracker.
            Tracker2.setInstance(tracker);
        }
    }

    @Test
    public void myCouponRowShowsItsSceneAndStatusColours() {
        CouponMyActivity activity = Robolectric.buildActivity(CouponMyActivity.class).setup().get();
        Coupon coupon = new Coupon();
        coupon.name = "停车券";
        coupon.price = java.math.BigDecimal.TEN;
        coupon.status = 1; // usable
        coupon.useScene = 2;
        activity.mAdapter.replaceCoupons(new java.util.ArrayList<>(java.util.List.of(coupon)));
        // The row is taken straight from the adapter: getView with no recycled view inflates a
        // fresh row, so no list layout pass is needed.
        View row = activity.mAdapter.getView(0, null, activity.mCouponMyListView);
        // The scene colour is checked against a fixed ARGB literal, while the status colour is
        // checked against its colour resource.
        assertEquals(0xff80c269, ((ColorDrawable) row.findViewById(R.id.title_bar).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.coupon_status_valid),
                ((TextView) row.findViewById(R.id.description)).getCurrentTextColor());
    }
}
