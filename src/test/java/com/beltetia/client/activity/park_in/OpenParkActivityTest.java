/*
 * Fills in and submits the open-park form end to end against a signed-in backend. The park and the
 * set meal are not chosen on their pickers. Instead the test takes the for-result intent each
 * click started and returns a result carrying a hand-built ParkInfo or ParkPackage. The SMS code
 * is read from the backend's store once it exists, and the ID check counts as done when its button
 * is disabled. The three photos are picked through the shared gallery helper before submit is
 * tapped.
 */
package com.beltetia.client.activity.park_in;

import static com.beltetia.client.activity.park_in.OpenedParksTest.await;
import static com.beltetia.client.activity.park_in.ParkInfoCollectionActivityTest.pickFromGallery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltetia.client.bean.park_in.ParkInfo;
import com.beltetia.client.bean.park_in.ParkPackage;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInBackend;
import testsupport.Sight;

/** Opening the park-in service for a searched park: a set meal, the account (SMS code, checked ID card) and its three photos (their cells found by their words), submitted from the form's end. */
@RunWith(RobolectricTestRunner.class)
public class OpenParkActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void searchedParkIsOpenedWithItsAccount() throws Exception {
        OpenParkActivity open = Robolectric.buildActivity(OpenParkActivity.class).setup().get();
        ShadowActivity screen = shadowOf(open);
        open.mEtParkName.performClick();
        ParkInfo park = new ParkInfo();
        park.setId(2);
        park.setName("龙潭货运停车场");
        // getNextStartedActivityForResult yields the request the click made, and passing its
        // intent back pairs this result with that request.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, OpenParkActivity.RESULT_CODE_OK,
                new Intent().putExtra(OpenParkActivity.PARK_INFO, park));
        open.mParkPackage.performClick();
        ParkPackage meal = new ParkPackage();
        meal.setOpenSetMealld(1);
        meal.setOpenSetMealName("年费套餐");
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, OpenParkActivity.RESULT_CODE_OK,
                new Intent().putExtra(OpenParkActivity.PACKAGE_INFO, meal));

        open.mEtParkAccountName.setText("吴十");
        open.mEtParkAccountPhone.setText("13900000022");
        open.mBtVerificationCode.performClick();
        // The code is only stored once the request reaches the backend, so it is awaited before
        // the code field is filled.
        await(() -> backend.server.store.lastCode("13900000022") != null);
        open.mEtParkCode.setText(backend.server.store.lastCode("13900000022"));
        open.mEtParkMemberCode.setText("320102198001011238");
        open.mBtCheckNameAndIdCard.performClick();
        // A disabled check button marks the ID check as finished; if it never is, await fails
        // after about five seconds.
        await(() -> !open.mBtCheckNameAndIdCard.isEnabled());
        open.mEtParkEmail.setText("wushi@example.com");
        open.mEtParkEnterprise.setText("龙潭物流有限公司");
        open.mEtLoginUserName.setText("wushi");
        pickFromGallery(open, backend, Sight.labelledBy(open, "营业执照"), Sight.labelledBy(open, "身份证照片"), Sight.labelledBy(open, "头像照片"));

        assertTrue(open.mBtnSubmit.getTop() >= open.mParkPackage.getBottom()); // at the form's end, below the set meal
        Sight.tap(open.mBtnSubmit);
        // The screen finishes itself after a successful submit, so isFinishing shows the backend's
        // answer has come back.
        await(open::isFinishing);
        assertEquals(open.getString(R.string.submit_succeed), ShadowToast.getTextOfLatestToast());
    }
}
