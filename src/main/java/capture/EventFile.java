/*
 * A sync event reporting one file picked and uploaded (PictureSelectActivity dispatches it as
 * UploadFileResult),
 * carrying the nullable upload result fixed at construction.
 */
package capture;

import com.lorvonix.capture.selector.manager.UploadResultV2;

import capture.result.SyncEvent;

import org.jetbrains.annotations.Nullable;

public final class EventFile extends SyncEvent {
    @Nullable
    public final UploadResultV2 result;

    public EventFile(@Nullable UploadResultV2 result) {
        this.result = result;
    }

    @Nullable
    public final UploadResultV2 getResult() {
        return result;
    }
}
