/*
 * Immutable holder for a URL string and an UploadResultV2, either of which may be null. The
 * constructor takes the URL first, and the getters return the public final fields as they are.
 */
package app.upload;

import com.lorvonix.capture.selector.manager.UploadResultV2;

import org.jetbrains.annotations.Nullable;

public final class UploadOutcome {
    @Nullable
    public final UploadResultV2 result;
    @Nullable
    public final String url;

    public UploadOutcome(@Nullable String url, @Nullable UploadResultV2 result) {
        this.url = url;
        this.result = result;
    }

    @Nullable
    public final UploadResultV2 getUploadResult() {
        return this.result;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }
}
