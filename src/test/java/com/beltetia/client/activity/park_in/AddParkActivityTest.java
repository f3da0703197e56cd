package com.beltetia.client.activity.park_in;

import static com.beltetia.client.activity.park_in.OpenedParksTest.await;
import static org.junit.Assert.assertEquals;

import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInBackend;

/** Adding a park with its account: the account phone gets an SMS code, the ID card is checked, and the park is created. */
@RunWith(RobolectricTestRunner.class)
public class AddParkActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void parkWithCheckedAccountIsCreated() throws Exception {
        AddParkActivity add = Robolectric.buildActivity(AddParkActivity.class).setup().get();
        add.mEtParkName.setText("栖霞停车场");
        add.mEtParkAccountName.setText("周九");
        add.mEtParkAccountPhone.setText("13900000021");
        add.mBtVerificationCode.performClick();
        await(() -> backend.server.store.lastCode("13900000021") != null);
        add.mEtParkCode.setText(backend.server.store.lastCode("13900000021"));
        add.mEtParkMemberCode.setText("320102198001011238");
        add.mBtCheckNameAndIdCard.performClick();
        await(() -> !add.mBtCheckNameAndIdCard.isEnabled());
        add.mRegionSelector.setPid(32);
        add.mRegionSelector.setCid(3201);
        add.mEtAddress.setText("栖霞大道9号");
        add.mEtContactor.setText("周九");
        add.mEtContactorPhone.setText("13900000021");
        add.mEtType.setText("停车,");
        add.mEtParkDescription.setText("货车停车");
        add.mEtParkEmail.setText("zhoujiu@example.com");
        add.mEtLoginUserName.setText("zhoujiu");

        add.mBtnSubmit.performClick();
        await(add::isFinishing);
        assertEquals(add.getString(R.string.submit_succeed), ShadowToast.getTextOfLatestToast());
    }
}
