package task;

import android.app.Activity;

import com.solnorix.httptask.task.HttpTask;

import java.util.Map;

import tasks.UploadFileTask;

/**
 * The park info form's name for tasks.UploadFileTask: {@link #start} uploads the "file" of the
 * parameters, and the stored file's URL comes to onSucceed.
 */
public class UploadImageTask extends UploadFileTask {

    public UploadImageTask(Activity activity) {
        super(activity);
    }

    public HttpTask<String> start(Map<String, Object> params) {
        return execute(params);
    }
}
