/*
 * Runs the CRM user search against the replacement backend from the SignedInBackend rule. search
 * builds an anonymous task whose callbacks store the result or error code in the fields and set
 * done, then pumps the main looper until done. The second test switches backend.session.state so
 * the server answers with a session error, and checks the error code and the toast shown.
 */
package com.beltetia.client.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetia.client.bean.CrmopUser;
import com.solnorix.httptask.exception.ErrorCode;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInBackend;
import server.Store;

/** The CRM user search (httptask BaseHttpTask on the CRMOP host) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserFromCrmopTaskTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");
    /**
     * These fields are shared with the task's callbacks; search resets only done, so error and
     * onErrorCalled keep values from earlier calls.
     */
    Object result;
    ErrorCode error;
    boolean done, onErrorCalled;

    void search(String keyword, int page, int size) throws InterruptedException {
        done = false;
        // Nothing is called on the task after building it, yet an answer arrives, so construction
        // alone sends the request.
        new SearchUserFromCrmopTask(null, false, keyword, 22, page, size) {
            @Override
            protected void onSucceed(Object r) {
                result = r;
                done = true;
            }

            @Override
            protected void onError(ErrorCode errorCode) {
                error = errorCode;
                // Passing on to super is what lets the test expect onError() to run and a toast to
                // be shown.
                super.onError(errorCode);
            }

            @Override
            protected void onError() {
                onErrorCalled = true;
                done = true;
            }
        };
        // At most 500 rounds of 10 ms, so about five seconds before the assert fails; each round
        // idles the main looper so posted callbacks run.
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void findsTheMerchantByMobile() throws Exception {
        search("13900000002", 1, 15);
        List<CrmopUser> users = (List<CrmopUser>) result;
        assertEquals(1, users.size());
        assertEquals("李四", users.get(0).realName);
        assertEquals(320500, users.get(0).cityId);
    }

    @Test
    public void aLostSessionIsAnErrorCodeShownToTheUser() throws Exception {
        backend.session.state = Store.SessionState.LOGGED_OUT;
        search("13900000001", 1, 15);
        assertEquals(ErrorCode.NOT_AUTHENTICATED, error);
        assertTrue(onErrorCalled);
        assertEquals(ErrorCode.NOT_AUTHENTICATED.getMessage(), ShadowToast.getTextOfLatestToast());
        // A kicked session must show the other-device message rather than the not-authenticated
        // one.
        backend.session.state = Store.SessionState.KICKED; // signed in on another device
        search("13900000001", 1, 15);
        assertEquals(ErrorCode.LOGIN_FROM_OTHER_DEVICE.getMessage(), ShadowToast.getTextOfLatestToast());
    }
}
