package tasks;

import android.app.Activity;

/**
 * Uploads one picture of a parking lot ("file", with "parkingId" and the picture's "type").
 */
public class ParkingPictureUploadTask extends UploadFileTask {

    public ParkingPictureUploadTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/parking/picture/upload";
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }
}
