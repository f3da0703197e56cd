package com.beltetia.client.activity.park_in;

import static com.beltetia.client.activity.park_in.OpenedParksTest.await;
import static com.beltetia.client.activity.park_in.OpenedParksTest.rows;
import static com.beltetia.client.activity.park_in.ParkInfoCollectionActivityTest.pickFromGallery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.beltetia.client.bean.park_in.ParkInData;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInBackend;
import testsupport.Sight;

/**
 * Adding a park with its account: the account phone gets an SMS code, the ID card is checked, and the park is created.
 * Editing a park from the list: the form hides the code input and its button, and the change and a photo are saved without
 * a code; the park opens again with them.
 */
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
        Sight.tap(add.mBtVerificationCode);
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

        Sight.tap(add.mBtnSubmit);
        await(add::isFinishing);
        assertEquals(add.getString(R.string.submit_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parkEditedFromTheListIsSavedWithoutACode() throws Exception {
        ParkInListActivity list = Robolectric.buildActivity(ParkInListActivity.class).setup().get();
        await(() -> rows(list.mLvData).getCount() == 3);
        list.mLvData.performItemClick(null, 0, 0);
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddParkActivity edit = Robolectric.buildActivity(AddParkActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertFalse(Sight.seen(edit.mEtParkCode) || Sight.seen(edit.mBtVerificationCode));
        edit.mEtAddress.setText("南京市栖霞区新港大道99号");
        pickFromGallery(edit, backend, edit.mHomePage);

        Sight.tap(edit.mBtnSubmit);
        await(edit::isFinishing);
        assertEquals(edit.getString(R.string.modifySuccess), ShadowToast.getTextOfLatestToast());
        shadowOf(list).clearNextStartedActivities();
        list.mLvData.performItemClick(null, 0, 0); // the park as the backend now has it
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        ParkInData park = (ParkInData) shadowOf(list).getNextStartedActivity().getSerializableExtra("ParkInData");
        assertEquals("南京市栖霞区新港大道99号", park.getAddress());
        assertEquals(1, park.getImagesList().size()); // the photo the edit form shows again
    }
}
