/*
 * Redirects web requests to the authority "app" before normal routing. Host "web" is always
 * redirected; host "base" is redirected only when its first path segment is "web". Example: a
 * request to base/web/x becomes app/web/x, keeping the path and query. Any other request passes
 * unchanged down the chain.
 */
package scheme.router;

import android.net.Uri;

import com.lorvonix.lib.xavier.Filter;
import com.lorvonix.lib.xavier.FilterChain;
import com.lorvonix.lib.xavier.RouterRequest;
import com.lorvonix.lib.xavier.RouterResponse;

public class BaseWebFilter implements Filter {

    private Uri withAuthority(Uri uri, String authority) {
        return uri.buildUpon().authority(authority).build();
    }

    @Override
    public void doFilter(RouterRequest request, RouterResponse response, FilterChain chain) {
        Uri uri = null;
        // Switching on a null String throws NullPointerException, so a missing host is mapped to
        // "" first.
        switch (request.getHost() == null ? "" : request.getHost()) {
            case "web":
                uri = withAuthority(request.uri, "app");
                break;
            case "base":
                if (request.getPathSegment(0).equals("web")) {
                    uri = withAuthority(request.uri, "app");
                }
                break;
            default:
                break;
        }
        if (uri != null) {
            response.setRedirect(uri);
        } else {
            chain.doFilter(request, response);
        }
    }

}
