/*
 * Callback receiving selected file URIs together with a list of type strings, both non-null.
 */
package app.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface FilesCallback {
    void onFilesSelected(@NonNull List<Uri> uris, @NonNull List<String> types);
}
