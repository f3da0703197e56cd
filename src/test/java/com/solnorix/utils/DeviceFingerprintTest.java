package com.solnorix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device id survives a cleared app cache: it is kept encoded on external storage and read back
 * from there; a file written in plain text (before encoding) is still read as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintTest {

    @Test
    public void recoversIdFromStorageAndReadsPlainLegacyFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        String id = "0f8fad5b-d9cb-469f-a165-70867728950e";
        File root = new File(Environment.getExternalStorageDirectory(), DeviceUtils.DEVICE_ID_SAVE_NAME);
        DeviceUtils.saveDeviceIdToStorage(id + DeviceUtils.UPDATE_DEVICE_ID_VERSION, root.getPath());
        assertFalse(new String(Files.readAllBytes(root.toPath()), StandardCharsets.UTF_8).contains(id));

        DeviceUtils.FGP.set("");
        assertEquals(id, DeviceUtils.getDeviceFingerprint());

        File legacy = new File(app.getFilesDir(), "legacy_fgp");
        Files.write(legacy.toPath(), (id + "v1").getBytes(StandardCharsets.UTF_8));
        assertEquals(id + "v1", DeviceUtils.getDeviceIdFromStorage(legacy.getPath()));
    }
}
