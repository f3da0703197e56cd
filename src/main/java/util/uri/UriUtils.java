/*
 * Static helpers around android.net.Uri. parsePath returns a URL's path without its leading slash,
 * logging the error and returning null on failure. getQueryParameterNames returns the distinct
 * decoded parameter names of a query, using the platform method from HONEYCOMB on and its own
 * parser below that.
 */
package util.uri;

import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.utils.LogUtil;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class UriUtils {

    public static final String TAG = "UriUtils";

    @Nullable
    public static String parsePath(@NonNull String url) {
        try {
            String lastPath = Uri.parse(url).getPath();
            return lastPath.substring(lastPath.indexOf("/") + 1);
        } catch (Exception e) {
            LogUtil.e(TAG, e, "error parseUrl: %s", url);
        }
        return null;
    }

    public static final String NOT_HIERARCHICAL_MESSAGE = "This isn't a hierarchical URI.";

    public static Set<String> getQueryParameterNames(@NonNull Uri uri) throws UnsupportedOperationException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return uri.getQueryParameterNames();
        }
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException(NOT_HIERARCHICAL_MESSAGE);
        } else {
            String query = uri.getEncodedQuery();
            if (query == null) {
                return Collections.emptySet();
            } else {
                Set<String> names = new LinkedHashSet();
                int start = 0;

                // Each pass handles one segment that ends at the next & or at the end of the
                // query. A name ends at the first = inside the segment, or at the segment end when
                // there is none. For example, a=1&b&a=2 yields a then b: the repeated a is
                // dropped, and the LinkedHashSet keeps first-seen order.
                do {
                    int next = query.indexOf('&', start);
                    int end = next == -1 ? query.length() : next;
                    int separator = query.indexOf('=', start);
                    if (separator > end || separator == -1) {
                        separator = end;
                    }

                    String name = query.substring(start, separator);
                    names.add(Uri.decode(name));
                    start = end + 1;
                } while (start < query.length());

                // The caller receives a read-only view of the collected names.
                return Collections.unmodifiableSet(names);
            }
        }
    }
}
