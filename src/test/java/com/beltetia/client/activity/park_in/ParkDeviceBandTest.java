/*
 * Binds a device to a park through the real screens against a signed-in backend, using a spinner
 * shadow that hands setSelection to Android's own AbsSpinner code. The test opens a park from the
 * device park list and binds a device number through band. It then finds the device in that park's
 * device list and binds the same number again, which is refused. band builds the bind screen from
 * the park's intent, selects a product, types the number, clears earlier toasts and submits,
 * returning once a toast appears.
 */
package com.beltetia.client.activity.park_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.bean.park_in.ParkInDeviceItem;
import com.lorvonix.app_crm.R;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowToast;

import testsupport.Sight;
import testsupport.SignedInBackend;

/** Binding a device to a collected park: pick the park, enter the device, see it in the park's device list. */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (another instrumentation): in a shared one, a Spinner made by an earlier test keeps Robolectric's shadow.
@Config(shadows = ParkDeviceBandTest.LaidOutSelectionSpinner.class,
        instrumentedPackages = "com.beltetia.client.activity.park_in")
public class ParkDeviceBandTest {

    /**
     * Robolectric's AbsSpinner calls onItemSelected from setSelection at once with no row view; Android tells the
     * listener once the spinner has laid out the selected row, which the screen's listener relies on.
     */
    @Implements(AbsSpinner.class)
    public static class LaidOutSelectionSpinner extends ShadowAdapterView {
        /**
         * The AbsSpinner instance this shadow is attached to, which the reflector call below runs
         * on.
         */
        @RealObject
        AbsSpinner real;

        /**
         * Replaces Robolectric's setSelection with the framework's own method, so the listener is
         * told only as described above.
         */
        @Implementation
        protected void setSelection(int position) {
            reflector(Real.class, real).setSelection(position);
        }

        @ForType(AbsSpinner.class)
        interface Real {
            @Direct
            void setSelection(int position);
        }
    }

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    /**
     * The same polling loop as OpenedParksTest.await: up to 500 rounds of a 10 ms sleep and a main
     * looper idle, then one final check.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    ParkDeviceBandActivity band(Intent intent, String deviceNo) throws InterruptedException {
        ParkDeviceBandActivity band = Robolectric.buildActivity(ParkDeviceBandActivity.class, intent).setup().get();
        ((Spinner) band.findViewById(R.id.spinner_product)).setSelection(1); // a front-end processor: no IP or port
        // Idling lets the spinner lay out and report its selection before the device number is
        // typed and submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) band.findViewById(R.id.et_device_id)).setText(deviceNo);
        // Clearing toasts first makes the await below wait for this submit's toast, not one left
        // from setup or an earlier bind.
        ShadowToast.reset();
        band.findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return band;
    }

    @Test
    public void aDeviceBoundToAParkShowsInItsDeviceListAndCannotBeBoundTwice() throws Exception {
        ParkDeviceListActivity parks = Robolectric.buildActivity(ParkDeviceListActivity.class).setup().get();
        ListView parkList = parks.findViewById(R.id.lv_data);
        await(() -> parkList.getCount() > 1); // the parks and the "more" footer
        // Position 1 is the second row of the list. The intent it starts has to carry the park
        // checked on the next lines.
        parkList.performItemClick(null, 1, 1);
        await(() -> shadowOf(parks).peekNextStartedActivity() != null);
        Intent open = shadowOf(parks).getNextStartedActivity();
        assertEquals("龙潭货运停车场", ((ParkInData) open.getSerializableExtra("ParkInData")).getName());

        ParkDeviceBandActivity band = band(open, "FEP-0001");
        assertEquals(band.getString(R.string.band_device_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(band.isFinishing());

        ParkInDeviceListActivity devices = Robolectric.buildActivity(ParkInDeviceListActivity.class,
                new Intent().putExtra("parkId", 2L)).setup().get();
        ListView deviceList = devices.findViewById(R.id.lv_data);
        // Both parts are checked because a row at position 0 alone need not be a ParkInDeviceItem.
        await(() -> deviceList.getCount() > 0 && deviceList.getItemAtPosition(0) instanceof ParkInDeviceItem);
        ParkInDeviceItem item = (ParkInDeviceItem) deviceList.getItemAtPosition(0);
        assertEquals("FEP-0001", item.deviceNo);
        assertEquals(2, item.type);

        // The same intent and device number again; this time the latest toast is the refusal and
        // the screen stays open.
        band = band(open, "FEP-0001");
        assertEquals("该设备已绑定车场", ShadowToast.getTextOfLatestToast());
        assertTrue(!band.isFinishing());
        Sight.tap(band.findViewById(R.id.backImageView)); // in the title bar
        assertTrue(band.isFinishing());
    }
}
