package testsupport;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.core.content.FileProvider;

import com.solnorix.picture.PictureHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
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

    /** Roots whose cache is the one PictureHelper's folders took from the first test that loaded it; on a device it stays. */
    public static void forPictures() throws Exception {
        forget();
        Context app = RuntimeEnvironment.getApplication();
        File cache = new File(PictureHelper.IMAGE_CACHE_FOLDER).getParentFile();
        FileProvider.getUriForFile(new ContextWrapper(app) {
            @Override
            public File getCacheDir() {
                return cache;
            }
        }, app.getPackageName() + ".fileprovider", new File(cache, "image"));
    }
}
