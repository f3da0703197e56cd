package com.beltetia.client.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetia.client.activity.parkinglot.ParkingLotInfoActivity;
import com.beltetia.client.form.activity.SingleChoiceListActivity;
import com.lorvonix.app_crm.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;


import testsupport.Gallery;
import testsupport.SignedInBackend;
import testsupport.Sight;
import toast2.ToastHub;

/**
 * Adding a merchant: the shop type is picked from its list; a form without the licence photo is refused with a hint; a
 * complete form with its pictures picked from the gallery (the ID card and licence cells found by their words), submitted from
 * the form's end, creates the merchant on the backend, uploads the three
 * pictures (a parking-lot screen opened and closed meanwhile with a photo of its own leaves them where they are) and
 * closes the screen; its store page then pages through the pictures and hands the licence photo to the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMerchantActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void addsMerchantWithItsPictures() throws Exception {
        AddMerchantActivity add = Robolectric.buildActivity(AddMerchantActivity.class).setup().get();
        assertFalse(add.mBtnLocateAddress.isEnabled()); // no located address to use
        assertTrue(Sight.seen(add.mTitleBarWidget.simpleTitleBar.leftContainer)); // the way back
        add.mEtShopName.setText("鲜果店");
        add.mEtMobile.setText("13900000005");
        add.mEtContact.setText("赵六");
        add.mEtIcNo.setText("11010519491231002X");
        add.mEtDetailAddress.setText("中山路1号");
        add.mTvEnterpriseAddress.setText("江苏省 南京市");
        add.mEtDesc.setText("水果");
        add.mRlShopType.performClick(); // the shop-type picker
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SingleChoiceListActivity picker = Robolectric.buildActivity(SingleChoiceListActivity.class, pick.intent).setup().get();
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(MerchantType.getAllDesc().get(1), add.mTvShopType.getText().toString());
        add.mEtPsw.setText("secret1");
        Gallery.pick(add, add.mIvShopLogo);
        Gallery.pick(add, Sight.labelledBy(add, "身份证照片"));

        Sight.tap(add.mBtnSubmit);
        assertEquals(add.getString(R.string.choose_license_toast),
                ToastHub.getMainController().currentToast.textView.getText().toString());
        assertEquals(0, add.sellerId);

        ActivityController<ParkingLotInfoActivity> lot = Robolectric.buildActivity(ParkingLotInfoActivity.class).setup();
        Gallery.pick(lot.get(), lot.get().findViewById(R.id.img_parking_homepage));
        lot.get().finish();
        lot.destroy();

        Gallery.pick(add, Sight.labelledBy(add, "营业执照"));
        int files = backend.server.store.files.size();
        assertTrue(add.mBtnSubmit.getTop() >= add.mEtPsw.getBottom()); // at the form's end, below its last field
        Sight.tap(add.mBtnSubmit);
        for (int i = 0; i < 500 && !add.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(add.sellerId > 0);
        assertTrue(add.isFinishing());
        assertEquals(files + 3, backend.server.store.files.size());

        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, new Intent().putExtra(StoreDetailActivity.INTENT_STORE, (int) add.sellerId)).setup().get();
        TextView pages = store.findViewById(R.id.store_image_view_pager_page_number);
        for (int i = 0; i < 500 && !"1/3".equals(pages.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1/3", pages.getText().toString()); // the store page pages through the three pictures
        store.findViewById(R.id.store_detail_modify).performClick();
        assertTrue(new JSONObject(shadowOf(store).getNextStartedActivity().getStringExtra("data")).has("companyLicense"));
    }
}
