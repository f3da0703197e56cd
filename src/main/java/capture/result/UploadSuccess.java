/*
 * A sync event reporting a finished upload, pairing the nullable upload result with a nullable
 * list of Uris fixed at construction. The list reference is stored as given, so later changes the
 * caller makes to it show through here.
 */
package capture.result;

import android.net.Uri;

import com.lorvonix.capture.selector.manager.UploadResultV3;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class UploadSuccess extends SyncEvent {
    @Nullable
    public final UploadResultV3 result;
    @Nullable
    public final List<Uri> uris;

    public UploadSuccess(@Nullable UploadResultV3 result, @Nullable List<Uri> uris) {
        this.result = result;
        this.uris = uris;
    }

    @Nullable
    public final UploadResultV3 getResult() {
        return result;
    }

    @Nullable
    public final List<Uri> getUris() {
        return uris;
    }
}
