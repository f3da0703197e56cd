/*
 * Receives the result of an upload, which may be null.
 */
package app.upload;

import com.lorvonix.capture.selector.manager.UploadResultV3;

import org.jetbrains.annotations.Nullable;

public interface UploadResultListener {
    void onUploadResult(@Nullable UploadResultV3 result);
}
