/*
 * For host "view", redirects requests whose first path segment is "web" or "webview" by swapping
 * the authority to "app". Example: view/webview/page becomes app/webview/page. Every other request
 * passes down the chain unchanged.
 */
package scheme.router;

import android.net.Uri;

import androidx.collection.ArraySet;

import com.lorvonix.lib.xavier.Filter;
import com.lorvonix.lib.xavier.FilterChain;
import com.lorvonix.lib.xavier.RouterRequest;
import com.lorvonix.lib.xavier.RouterResponse;

import java.util.Set;

public class WebViewFilter implements Filter {

    /**
     * Static, so it is shared by every instance. Each constructor adds the same two entries again,
     * and the set ignores the duplicates.
     */
    public static Set<String> WEB_PATHS = new ArraySet<>();

    public WebViewFilter() {
        addWebPaths();
    }

    private void addWebPaths() {
        WEB_PATHS.add("web");
        WEB_PATHS.add("webview");
    }

    private Uri withAuthority(Uri uri, String authority) {
        return uri.buildUpon().authority(authority).build();
    }

    @Override
    public void doFilter(RouterRequest request, RouterResponse response, FilterChain chain) {
        // Calling equals on the literal handles a null host without an exception.
        if (!"view".equals(request.getHost())) {
            chain.doFilter(request, response);
            return;
        }
        String path = request.getPathSegment(0);
        Uri uri = null;
        if (WEB_PATHS.contains(path)) {
            uri = withAuthority(request.uri, "app");
        }
        if (uri != null) {
            response.setRedirect(uri);
        } else {
            chain.doFilter(request, response);
        }
    }

}
