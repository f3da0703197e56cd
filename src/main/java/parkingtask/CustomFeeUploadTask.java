package parkingtask;

import android.app.Activity;
import tasks.UploadFileTask;

/**
 * Saves the custom fee rule of the parking lot "parkingId" with its picture ("file") as a multipart
 * form; the answer is the stored picture's URL.
 */
public class CustomFeeUploadTask extends UploadFileTask {

    public CustomFeeUploadTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/park-fee-rule/save-custom-fee-with-picture/post";
    }
}
