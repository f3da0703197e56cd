package app.install;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.push.model.PushRecord;

public interface InstallCallback {
    String STATUS_SUCCESS = "success";
    String STATUS_INSTALL_FAILURE = "install_failure";
    String STATUS_START_FAILURE = "start_failure";

    void onSuccess(@NonNull PushRecord record, String onSuccess);

    /**
     * Unlike onSuccess, the record may be null here; status carries one of the status constants
     * above.
     */
    void onFailure(@Nullable PushRecord record, String status);
}
