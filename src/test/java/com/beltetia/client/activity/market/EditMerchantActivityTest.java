/*
 * Creates a seller on the backend directly through AddMerchantTask, then goes from the store page
 * to the edit screen and back. The store page's controller is paused while the edit screen is in
 * front and resumed afterwards. The test then waits for the page to show the edited description,
 * so the return path must bring the change in from the backend. Every wait goes through the
 * polling helper at the end of the file.
 */
package com.beltetia.client.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import merchanttask.AddMerchantTask;
import testsupport.SignedInBackend;

/**
 * Editing a merchant from its store page: the page names the business scopes, the edit screen gets the seller's fields
 * (the scopes by code), and a changed field reaches the backend and the store page on return.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMerchantActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void editsMerchantFromStorePage() throws Exception {
        // A one-element array lets the anonymous callback store the new id, because a captured
        // local variable must be effectively final.
        final long[] sellerId = {0};
        HashMap<String, Object> seller = new HashMap<>();
        // Names and values alternate in one array. The loop below takes them in pairs, for example
        // indexes 0 and 1 give title and its value.
        String[] fields = {"title", "鲜果店", "mobile", "13900000005", "contactPerson", "赵六", "sellerIcNo", "11010519491231002X",
                "area", "31,3101", "address", "中山路1号", "sellerDesp", "水果", "businessScope", "1,3"};
        for (int i = 0; i < fields.length; i += 2) seller.put(fields[i], fields[i + 1]);
        // The task's argument is null here. onSucceed receives the new seller id, boxed as a Long.
        new AddMerchantTask(null) {
            @Override
            protected void onSucceed(Object result) {
                sellerId[0] = (Long) result;
            }
        }.execute(seller);
        waitFor(() -> sellerId[0] > 0);

        ActivityController<StoreDetailActivity> page = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent().putExtra(StoreDetailActivity.INTENT_STORE, (int) sellerId[0])).setup();
        TextView description = page.get().findViewById(R.id.store_detail_description);
        // Waits until the description text appears, as the sign that the page has loaded the
        // seller.
        waitFor(() -> "水果".equals(description.getText().toString()));
        // Scope codes 1 and 3 appear by name after the main-product label, joined by a slash. The
        // edit screen below shows the same names joined by a comma.
        assertEquals(page.get().getString(R.string.main_product) + "轮胎更换/汽配服务",
                ((TextView) page.get().findViewById(R.id.store_detail_category)).getText().toString());
        page.get().findViewById(R.id.store_detail_modify).performClick();
        Intent open = shadowOf(page.get()).getNextStartedActivity();
        // Pausing mirrors the page going to the background while the edit screen is open, so
        // resume below runs the page's return path.
        page.pause();

        EditMerchantActivity edit = Robolectric.buildActivity(EditMerchantActivity.class, open).setup().get();
        assertEquals("鲜果店", edit.mEtShopName.getText().toString());
        assertEquals("轮胎更换,汽配服务", edit.mTvEnterpriseType.getText().toString());
        edit.mEtDesc.setText("水果蔬菜");
        edit.mBtnSubmit.performClick();
        waitFor(edit::isFinishing);

        page.resume();
        waitFor(() -> "水果蔬菜".equals(description.getText().toString()));
        assertEquals("中山路1号", ((TextView) page.get().findViewById(R.id.store_detail_address)).getText().toString());
    }

    /**
     * Checks the condition up to 500 times, sleeping 10 ms and draining the main looper between
     * checks (about five seconds). It then asserts the condition, so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
