package testsupport;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider caches each authority's roots statically, while each Robolectric test has its own data dir. */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    public static void forget() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
