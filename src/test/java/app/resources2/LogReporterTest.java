package app.resources2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solnorix.ulreporter.cache.CacheCreator;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.cache.Cache;
import keys.PayloadKey;

/**
 * A report record (an ad click's values) is kept on disk for the next upload, wrapped with the
 * common fields, and the uploader removes it once handled.
 */
@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {

    @Test
    public void reportIsCachedUntilRemoved() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Cache<PayloadKey> cache = CacheCreator.DEFAULT.getCache(CacheCreator.TYPE_SECOND);

        LogReporter.getInstance().report("10008", "{\"adv_id\":\"ad-7\",\"type\":\"click\"}");

        List<PayloadKey> all = cache.getAll();
        assertEquals(1, all.size());
        PayloadKey item = all.get(0);
        assertEquals("10008", item.key);
        assertEquals("ad-7", item.payload.optJSONObject("data").optString("adv_id"));
        assertNotNull(item.payload.optJSONObject("common").optString("_uuid_", null));

        assertEquals(null, cache.removeAll(all));
        assertEquals(0, cache.getAll().size());
        assertEquals(0, cache.size());
    }
}
