/*
 * Sets up a signed-in session and swaps the tracker for one that collects the step/error value of
 * each fail event. Three checks follow. First, URL commands build the payment screen's intent, or
 * open nothing. Second, the screen finishes on each start path and records the expected failed
 * steps. Third, cashier URLs carry awkward order and session values intact. After each test the
 * original tracker is put back and the session and wallet info are cleared.
 */
package com.solnorix.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.model.WalletInfo;
import com.solnorix.urlcommand.CommandDispatcher;
import com.solnorix.urlcommand.command.UrlCommand.CommandStatus;

import net.jalvovia.tracking.Tracker2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.router2.RouterCompact;
import app.wallet.WalletHelper;
import testsupport.SignedInBackend;

/**
 * Payments: wlqq://MallBuy, QrPay and QrPay_v2 open the payment screen with their order once the wallet is usable.
 * The screen's requests can't pass here: the pay info request (its host pointed at the backend replacement) stops in
 * the old request stack's encrypted dispatch, whose native cipher is absent, and the coupon request has no host in
 * the app's host table; so each start path ends in its own failed step. The wallet cashier's url carries the order
 * and session values so that the cashier reads them back unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    @Rule
    public SignedInBackend backend = new SignedInBackend("UOMS_MNG");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the replacement tracker in the order fail events arrive; the start-path test
     * compares it against an exact list.
     */
    private final List<String> failures = new ArrayList<>();
    private Tracker2 tracker;

    @Before
    public void signIn() {
        // The session has a token but no wallet token tk, which the first dispatch relies on to
        // open nothing.
        Session session = new Session();
        session.id = 42;
        session.token = "st-42";
        session.user = new SimpleProfile();
        session.user.id = 7;
        session.user.userName = "buyer";
        auth.SessionStore.getInstance().session = session;
        tracker = Tracker2.getInstance();
        // Tracker2 is a process-wide instance. Only trackEvent does anything in the replacement;
        // the other overrides are empty, so no tracking work runs in the test.
        Tracker2.setInstance(new Tracker2() {
            @Override public void init(Context cxt) { }
            @Override public void trackEvent(String catalog, String action, HashMap<String, Object> params) {
                // The step/error param of a fail event is recorded as text, for example the
                // GET_PAY_INFO ordinal, a slash, then the error status.
                if ("fail".equals(action)) failures.add(String.valueOf(params.get("step/error")));
            }
            @Override public void sendEventToServer(String c, String a, HashMap<String, Object> p) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
        });
    }

    @After
    public void signOut() {
        // The session, wallet info and tracker are process-wide, so leaving them set would leak
        // into later tests.
        auth.SessionStore.getInstance().session = null;
        WalletInfo.getInstance().clear();
        Tracker2.setInstance(tracker);
    }

    /**
     * Asserts the dispatcher's status for the URL and returns the next started activity, or null
     * if none was started.
     */
    private Intent dispatch(String url, CommandStatus expected) {
        assertEquals(expected, CommandDispatcher.INSTANCE.dispatch(app, url));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void commandsOpenThePaymentScreenWithTheirOrder() {
        // No wallet token in the session: nothing opens.
        assertNull(dispatch("wlqq://QrPay_v2/PAY-1", CommandStatus.Success));

        // Once tk is set the wallet counts as usable, so the commands below open the screen.
        auth.SessionStore.getInstance().session.tk = "tk-42";
        // The seller name is percent-encoded in the query and comes out decoded. The amount stays
        // the string 12.5, while seller id, domain id and product type become numbers.
        Intent mall = dispatch("wlqq://MallBuy/buy?sellerId=11&sellerDomainId=2&sellerName=%E5%95%86%E5%9F%8E"
                + "&productType=3&amount=12.5&description=oil", CommandStatus.Success);
        assertEquals(TransactionActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(TransactionActivity.EXTRA_ACTION_QRPAY, mall.getStringExtra(TransactionActivity.EXTRA_ACTION));
        assertEquals(11L, mall.getLongExtra(TransactionActivity.EXTRA_SELLER_ID, 0));
        assertEquals(2, mall.getIntExtra(TransactionActivity.EXTRA_SELLER_DOMAIN_ID, 0));
        assertEquals("商城", mall.getStringExtra(TransactionActivity.EXTRA_SELLER_NAME));
        assertEquals(3, mall.getIntExtra(TransactionActivity.EXTRA_PRODUCT_TYPE, 0));
        assertEquals("12.5", mall.getStringExtra(TransactionActivity.EXTRA_AMOUNT));
        assertEquals("oil", mall.getStringExtra(TransactionActivity.EXTRA_DESCRIPTION));

        // QrPay carries its order as a JSON object in the path instead of a query.
        Intent qr = dispatch("wlqq://QrPay/{\"sellerId\":12,\"sellerDomainId\":1,\"sellerName\":\"S\",\"productType\":4,"
                + "\"amount\":\"8\",\"description\":\"d\",\"remark\":\"r\"}", CommandStatus.Success);
        assertEquals(12L, qr.getLongExtra(TransactionActivity.EXTRA_SELLER_ID, 0));
        assertEquals("r", qr.getStringExtra(TransactionActivity.EXTRA_REMARK));

        // QrPay_v2 carries only the pay info serial number, which lands in its own extra.
        Intent v2 = dispatch("wlqq://QrPay_v2/PAY-1", CommandStatus.Success);
        assertEquals(TransactionActivity.EXTRA_ACTION_QRPAY_V2, v2.getStringExtra(TransactionActivity.EXTRA_ACTION));
        assertEquals("PAY-1", v2.getStringExtra(TransactionActivity.EXTRA_PAY_INFO_SERIAL_NUMBER));

        // An order without its seller is refused.
        assertNull(dispatch("wlqq://MallBuy/buy?amount=1", CommandStatus.Failure));
    }

    @Test
    public void eachStartPathEndsInItsFailedStep() throws Exception {
        // The v2 path starts from a serial number alone, so its first step is fetching pay info.
        Intent v2 = new Intent(app, TransactionActivity.class)
                .putExtra(TransactionActivity.EXTRA_ACTION, TransactionActivity.EXTRA_ACTION_QRPAY_V2)
                .putExtra(TransactionActivity.EXTRA_PAY_INFO_SERIAL_NUMBER, "PAY-1");
        assertTrue(finishes(v2));
        // The QrPay path already has its order, so it gets as far as the coupon step instead.
        Intent qr = new Intent(app, TransactionActivity.class)
                .putExtra(TransactionActivity.EXTRA_ACTION, TransactionActivity.EXTRA_ACTION_QRPAY)
                .putExtra(TransactionActivity.EXTRA_SELLER_ID, 12L)
                .putExtra(TransactionActivity.EXTRA_PRODUCT_TYPE, 4)
                .putExtra(TransactionActivity.EXTRA_AMOUNT, "8");
        assertTrue(finishes(qr));
        // Each entry is the step's ordinal, a slash and the error status, in the same order as the
        // two starts above.
        assertEquals(List.of(TransactionStep.GET_PAY_INFO.ordinal() + "/errorStatus: UNKNOWN_ERROR",
                TransactionStep.GET_COUPON.ordinal() + "/errorStatus: UNKNOWN_ERROR"), failures);
    }

    @Test
    public void cashierGetsItsValuesUnchangedThroughTheUrl() {
        // The token holds a plus, a space, a hash and an ampersand, each of which would alter or
        // split a query if placed in it unencoded.
        auth.SessionStore.getInstance().session.token = "st+42 #&";
        List<String> urls = new ArrayList<>();
        // Records each URL the router is asked to open, then answers the chain's callback, so the
        // asserts see exactly the two cashier URLs.
        RouterCompact.addInterceptors(chain -> {
            urls.add(chain.getUrl());
            chain.getCallback().onResult(true, true, null);
        });
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            WalletHelper.openCashierWithCoupons(activity, "A+1 #2&b=3", "8", "payee", "src", null, 0, null, null, 1);
            WalletHelper.openCashierConsole(activity, "A+1 #2&b=3", "8", "payee", "src", 1);
        } finally {
            // The interceptor list is static, so it is cleared in finally to keep this interceptor
            // out of later tests.
            RouterCompact.interceptors.clear();
        }
        assertEquals(2, urls.size());
        for (String url : urls) {
            Uri uri = Uri.parse(url);
            assertEquals("st+42 #&", uri.getQueryParameter("st"));
            // pay_params is JSON text inside one query value; after decoding, its outOrderNo and
            // st must equal the raw inputs.
            JsonObject pay = JsonParser.parseString(uri.getQueryParameter("pay_params")).getAsJsonObject();
            assertEquals("A+1 #2&b=3", pay.get("outOrderNo").getAsString());
            assertEquals("st+42 #&", pay.get("st").getAsString());
        }
    }

    /**
     * Builds the activity through setup, then polls up to 100 times, sleeping 20 ms and idling the
     * main looper, until it is finishing. Returns whether it got there.
     */
    private boolean finishes(Intent intent) throws InterruptedException {
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return activity.isFinishing();
    }
}
