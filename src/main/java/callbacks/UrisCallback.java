/*
 * Receives the picked image URIs together with their file paths, both non-null.
 */
package callbacks;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface UrisCallback {
    void onUrisPicked(@NonNull List<Uri> imageUris,  @NonNull List<String> realPaths);
}
