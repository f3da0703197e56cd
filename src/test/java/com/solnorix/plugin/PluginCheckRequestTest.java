/*
 * Builds an update check request from the test application and checks it two ways. Gson serialises
 * its extras under the server's field names, carrying the current SDK level, ROM name and model.
 * Both the extras on their own and the whole request survive a Parcel round trip.
 */
package com.solnorix.plugin;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnorix.plugin.sdk.bean.PluginCheckRequest;

import app.common.RomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin update check sends the device's SDK level, ROM, brand and model under the server's names. */
@RunWith(RobolectricTestRunner.class)
public class PluginCheckRequestTest {

    @Test
    public void describesDeviceInJsonAndSurvivesParcel() {
        PluginCheckRequest request = PluginCheckRequest.createRequest(RuntimeEnvironment.getApplication());

        // Read through Gson so the keys are the serialized names rather than the Java field names:
        // customOs, for example, appears as android_custom_os.
        JsonObject extras = new Gson().toJsonTree(request).getAsJsonObject().getAsJsonObject("extras");
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), extras.get("android_ver_code").getAsString());
        assertEquals(RomUtils.getRom().name(), extras.get("android_custom_os").getAsString());
        assertEquals(Build.MODEL, extras.get("device_model").getAsString());

        Parcel parcel = Parcel.obtain();
        request.extras.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first value written rather than past the
        // end.
        parcel.setDataPosition(0);
        PluginCheckRequest.Extras copy = new PluginCheckRequest.Extras(parcel);
        assertEquals(request.extras.customOs, copy.customOs);
        assertEquals(request.extras.deviceBrand, copy.deviceBrand);
    }

    @Test
    public void updateTypeSurvivesParcel() {
        PluginCheckRequest request = PluginCheckRequest.createRequest(RuntimeEnvironment.getApplication());
        // Set after creation so the round trip shows updateType is written and read back, not
        // merely defaulted.
        request.updateType = PluginCheckRequest.UPDATE_TYPE_FORCE;

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reads through CREATOR, the entry point Android uses when it unparcels the request.
        assertEquals(PluginCheckRequest.UPDATE_TYPE_FORCE, PluginCheckRequest.CREATOR.createFromParcel(parcel).updateType);
    }
}
