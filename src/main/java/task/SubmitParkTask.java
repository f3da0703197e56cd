package task;

import android.app.Activity;

import com.solnorix.httptask.task.HttpTask;
import com.solnorix.httptask.task.TaskResult;

import java.util.Map;

/**
 * The park info form's name for tasks.SubmitParkTask: the answer comes to {@link #onResult}, and
 * {@link #start} sends the fields.
 */
public class SubmitParkTask extends tasks.SubmitParkTask {

    public SubmitParkTask(Activity activity) {
        super(activity);
    }

    @Override
    protected void onTaskSucceed(TaskResult<Void> result) {
        onResult(result);
    }

    /** The answer, as the result's content. */
    protected void onResult(TaskResult<Void> result) {
    }

    public HttpTask<Void> start(Map<String, Object> params) {
        return execute(params);
    }
}
