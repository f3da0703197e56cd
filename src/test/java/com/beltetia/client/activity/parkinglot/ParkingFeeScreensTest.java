/*
 * Tests a parking lot's fee rule screens against the signed-in backend rule, using the shared
 * await and rows helpers. Each test opens the fee list for a lot and follows a row or the new
 * button into a settings screen, saves, then opens the list again to read the stored rule back.
 * Lot 1 uses vehicle-length rules and lot 2 free-range and custom rules, because openFeeList
 * passes the lot id as the rule type too. Picture roots are prepared before each test, and the
 * application's static base info is cleared after each one.
 */
package com.beltetia.client.activity.parkinglot;

import static com.beltetia.client.activity.parkinglot.ParkingLotScreensTest.await;
import static com.beltetia.client.activity.parkinglot.ParkingLotScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetia.client.bean.parkinglot.FeeRuleType;
import com.beltetia.client.bean.parkinglot.ParkingAllTypeFee;
import com.lorvonix.app_crm.CrmApplication;
import com.lorvonix.app_crm.R;
import com.solnorix.picture.PictureHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import testsupport.Sight;
import testsupport.SignedInBackend;

/**
 * A lot's fee rules: the list, a rule's settings (billed by the half day with no phone asked; a new rule is one by vehicle
 * length, which leaves the custom-fee link offered) and the custom rule with its photo, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingFeeScreensTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Before
    public void pictureRoots() throws Exception {
        // Registers file provider roots for pictures, which the camera test relies on when it
        // expects a content URI.
        testsupport.FileProviderRoots.forPictures();
    }

    @After
    public void forgetBaseInfo() {
        // The base info is static on the application, so it is reset to keep one test's value from
        // reaching the next.
        CrmApplication.setParkingSystemBaseInfo(null);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void feeListShowsTheRulesAndSettingsSaveARule() throws Exception {
        ParkingLotFeeListActivity list = openFeeList(1L);
        ListView view = (ListView) list.findViewById(R.id.lv_data);
        // Lot 1 starts with two rules; the first row's detail must show the default vehicle-length
        // text.
        await(() -> rows(view).getCount() == 2);
        assertEquals("默认收费车长", ((TextView) rows(view).getView(0, null, view).findViewById(R.id.tv_row_detail)).getText().toString());
        view.performItemClick(null, 1, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ParkingLotFeeSettingActivity.class.getName(), opened.getComponent().getClassName());

        ParkingLotFeeSettingActivity setting = Robolectric.buildActivity(ParkingLotFeeSettingActivity.class, opened).setup().get();
        // The vehicle length choices load asynchronously and must be in place before the form is
        // filled.
        await(() -> setting.vehicleLengthAdapter.getCount() == 2);
        ((EditText) setting.findViewById(R.id.et_fee_day)).setText("60");
        // rb_yes is read back later as getHalfDay() == 1, and rb_no_phone as getPhoneRequired() ==
        // 0.
        Sight.tap(setting.findViewById(R.id.rb_yes)); // by the half day
        Sight.tap(setting.findViewById(R.id.rb_no_phone));
        // Spinner index 6 must map to the restaurant deductible; the await lets the selection
        // listener run and set deductibleType.
        setting.mSpDeductible.setSelection(6);
        await(() -> "餐饮抵扣".equals(setting.deductibleType));
        setting.mEtDeductiblePrice.setText("15");
        setting.findViewById(R.id.btn_submit).performClick();
        await(setting::isFinishing);

        // A new list instance reads the rule back from the backend: day price 60, restaurant
        // discount 15, half-day 1, phone required 0.
        ListView again = (ListView) openFeeList(1L).findViewById(R.id.lv_data);
        await(() -> rows(again).getCount() == 2);
        assertEquals(60f, ((ParkingAllTypeFee) rows(again).getItem(1)).getDayPrice(), 0f);
        assertEquals(15f, ((ParkingAllTypeFee) rows(again).getItem(1)).getRestaurantDiscount(), 0f);
        assertEquals(1, ((ParkingAllTypeFee) rows(again).getItem(1)).getHalfDay());
        assertEquals(0, ((ParkingAllTypeFee) rows(again).getItem(1)).getPhoneRequired());
    }

    @Test
    public void ruleAddedFromTheListIsOneByLengthAndLeavesTheCustomFeeLink() throws Exception {
        ParkingLotFeeListActivity list = openFeeList(1L);
        ListView view = (ListView) list.findViewById(R.id.lv_data);
        await(() -> rows(view).getCount() == 2);
        list.mBtnNew.performClick();
        ParkingLotFeeSettingActivity setting = Robolectric.buildActivity(ParkingLotFeeSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The lot info loads asynchronously; the form is filled only after it arrives.
        await(() -> setting.parkingLotInfo != null);
        ((EditText) setting.findViewById(R.id.et_rule_name)).setText("中型车收费");
        Sight.tap(setting.mImgVehicleLength);
        // The dialog's listeners are driven directly: item 0 is checked, then the positive button,
        // so no real dialog click is needed.
        setting.multiChoiceListener.onClick(null, 0, true);
        setting.positiveListener.onClick(null, 0);
        ((EditText) setting.findViewById(R.id.et_fee_day)).setText("40");
        setting.findViewById(R.id.btn_submit).performClick();
        await(setting::isFinishing);

        ParkingLotFeeListActivity again = openFeeList(1L);
        ListView rules = (ListView) again.findViewById(R.id.lv_data);
        await(() -> rows(rules).getCount() == 3);
        // The added rule is the third row, and its type is stored as the FREE_LENGTH ordinal.
        assertEquals(FeeRuleType.FREE_LENGTH.ordinal(), ((ParkingAllTypeFee) rows(rules).getItem(2)).getFeeRuleType());
        again.mBtnNew.performClick();
        ParkingLotFeeSettingActivity next = Robolectric.buildActivity(ParkingLotFeeSettingActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        // Even with a length rule present, a further new rule still offers the custom-fee link.
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_custom_fee).getVisibility());
    }

    @Test
    public void freeRangeSettingsSaveARule() throws Exception {
        ParkingLotFeeListActivity list = openFeeList(2L);
        ListView view = (ListView) list.findViewById(R.id.lv_data);
        await(() -> rows(view).getCount() == 1);
        view.performItemClick(null, 0, 0);
        ParkingFreeRangeFeeSetting setting = Robolectric.buildActivity(ParkingFreeRangeFeeSetting.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The start time shown comes from the stored rule of lot 2, before any edit.
        assertEquals("08:00", ((TextView) setting.findViewById(R.id.tv_start_time)).getText().toString());
        await(() -> setting.vehicleLengthAdapter.getCount() == 1);
        ((EditText) setting.findViewById(R.id.et_fee_day)).setText("40");
        setting.findViewById(R.id.btn_submit).performClick();
        await(setting::isFinishing);

        ListView again = (ListView) openFeeList(2L).findViewById(R.id.lv_data);
        await(() -> rows(again).getCount() == 1);
        assertEquals(40f, ((ParkingAllTypeFee) rows(again).getItem(0)).getDayPrice(), 0f);
    }

    @Test
    public void deletingTheLastRuleLeavesTheListShowingNoData() throws Exception {
        // The controller is kept so the same list instance can be cycled after the delete, rather
        // than a new one being built.
        ActivityController<ParkingLotFeeListActivity> page = Robolectric.buildActivity(ParkingLotFeeListActivity.class,
                new Intent().putExtra("id", 2L).putExtra("parkingName", "lot").putExtra("PARKING_FEE_RULE_TYPE", 2)).setup();
        ListView view = (ListView) page.get().findViewById(R.id.lv_data);
        await(() -> rows(view).getCount() == 1);
        view.performItemClick(null, 0, 0);
        ParkingFreeRangeFeeSetting setting = Robolectric.buildActivity(ParkingFreeRangeFeeSetting.class,
                shadowOf(page.get()).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.btnPadHistory).performClick(); // 删除
        await(setting::isFinishing);

        // The lifecycle pass brings the same instance back to the front; view still points at its
        // list, which must end empty with the no-data view shown.
        page.pause().stop().restart().start().resume();
        await(() -> page.get().findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(view).getCount());
    }

    @Test
    public void customRuleGoesUpWithItsPhotoAndOpensFromTheList() throws Exception {
        ParkingCustomFeeSetingActivity custom = openCustomFee(false);
        // The lot name is filled in asynchronously, which shows the screen has loaded lot 2.
        await(() -> "北一环停车场".equals(text(custom, R.id.et_parking_name)));
        ((EditText) custom.findViewById(R.id.et_contacts_name)).setText("吴十");
        ((EditText) custom.findViewById(R.id.et_contacts_phone)).setText("13900000022");
        ((EditText) custom.findViewById(R.id.et_rule_des)).setText("夜间停车每晚20元");
        // The take-photo click comes before the file is written, matching the order the screen
        // sees when a camera returns.
        custom.findViewById(R.id.btn_take_photo).performClick();
        File folder = new File(PictureHelper.getMyCacheFolder());
        // mkdirs may find the folder already there; its result is not checked.
        folder.mkdirs();
        // Writes an 8x8 JPEG into the picture helper's cache folder under the name the screen
        // reads, so submit has a photo to send with the rule.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "parkinglotFee&parking-custom-fee.jpg"));
        custom.findViewById(R.id.btn_submit).performClick();
        await(custom::isFinishing);

        ParkingLotFeeListActivity list = openFeeList(2L);
        ListView view = (ListView) list.findViewById(R.id.lv_data);
        // Lot 2 now lists its earlier rule and the custom one, and the custom rule is row 1.
        await(() -> rows(view).getCount() == 2);
        view.performItemClick(null, 1, 1);
        ParkingCustomFeeSetingActivity saved = Robolectric.buildActivity(ParkingCustomFeeSetingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> "夜间停车每晚20元".equals(text(saved, R.id.et_rule_des)));
        assertEquals("吴十", text(saved, R.id.et_contacts_name));
        // The image view's tag turns to "not_default" only after the saved photo has loaded into
        // it.
        await(() -> "not_default".equals(saved.findViewById(R.id.rule_image).getTag()));
    }

    @Test
    public void theRulePhotoGoesToTheCameraAsAContentUri() {
        ParkingCustomFeeSetingActivity custom = openCustomFee(false);
        custom.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(custom).getNextStartedActivityForResult().intent;
        // The camera gets a content URI rather than a file URI, which is why the picture roots
        // were registered.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // Masking the flags checks that the write-grant bit is set, whatever other flags the
        // intent also carries.
        assertEquals(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * The lot id is also cast to the rule type: lot 1 opens with type 1, and lot 2 with type 2.
     */
    private static ParkingLotFeeListActivity openFeeList(long parkingId) {
        return Robolectric.buildActivity(ParkingLotFeeListActivity.class, new Intent().putExtra("id", parkingId)
                .putExtra("parkingName", "lot").putExtra("PARKING_FEE_RULE_TYPE", (int) parkingId)).setup().get();
    }

    /**
     * With modify false the screen starts a new custom rule for lot 2.
     */
    private static ParkingCustomFeeSetingActivity openCustomFee(boolean modify) {
        return Robolectric.buildActivity(ParkingCustomFeeSetingActivity.class,
                new Intent().putExtra("isModify", modify).putExtra("PARKING_ID", 2L)).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        // The cast assumes the id names an EditText; any other view throws ClassCastException.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
