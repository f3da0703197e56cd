/*
 * A sync event reporting one photo or video taken with the camera and uploaded (PictureSelectActivity
 * dispatches it as UploadItemResult),
 * carrying the nullable upload result fixed at construction.
 */
package capture;

import com.lorvonix.capture.selector.manager.UploadResultV2;

import capture.result.SyncEvent;

import org.jetbrains.annotations.Nullable;

public final class EventCamera extends SyncEvent {
    @Nullable
    public final UploadResultV2 result;

    public EventCamera(@Nullable UploadResultV2 result) {
        this.result = result;
    }

    @Nullable
    public final UploadResultV2 getResult() {
        return result;
    }
}
