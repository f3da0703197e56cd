package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lorvonix.biz.configcenter.service.ConfigCenterService;
import com.lorvonix.biz.configcenter.service.MBConfigService;
import com.lorvonix.lib.componentcore.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's config-service task: both services are registered once, and they answer with the caller's defaults. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceInitTaskTest {

    @Test
    public void registersTheConfigServicesOnceAnsweringDefaults() {
        ConfigServiceInitTask.initialized = false;
        new ConfigServiceInitTask().init();
        ConfigCenterService center = ApiManager.getImpl(ConfigCenterService.class);
        MBConfigService mb = ApiManager.getImpl(MBConfigService.class);
        assertEquals("d", center.getConfig("k", "g", "d"));
        assertEquals(7, center.getNjConfig("k", 7));
        assertEquals(Integer.valueOf(3), mb.getConfig("k", "g", 3));

        new ConfigServiceInitTask().init();
        assertSame(center, ApiManager.getImpl(ConfigCenterService.class));
    }
}
