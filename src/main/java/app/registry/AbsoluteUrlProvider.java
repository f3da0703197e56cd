/*
 * Contract returning a ResGetAbsoluteUrl for a URL and pattern, possibly null.
 */
package app.registry;

import androidx.annotation.Nullable;

import com.solnorix.service.ResGetAbsoluteUrl;

public interface AbsoluteUrlProvider {
    @Nullable
    public ResGetAbsoluteUrl getAbsoluteUrl(String url, String pattern);
}
