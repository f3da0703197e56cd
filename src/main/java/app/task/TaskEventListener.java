package app.task;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;

import java.lang.ref.WeakReference;

/**
 * Hears the events of one BaseWlqqTask: start, progress, success, the two kinds of error and
 * cancel.
 */
public interface TaskEventListener<T> {

    /** Hears nothing: the listener of a task started without an activity. */
    TaskEventListener NONE = new ActivityBound<>(null);

    void onSucceed(T result);

    void onError(ErrorCode errorCode);

    void onError(TaskResult.Status status);

    void onCancelled(BaseWlqqTask<T> task);

    void onPreExecute(BaseWlqqTask<T> task);

    void onProgressUpdate(BaseWlqqTask<T> task, Object progress);

    /** Does nothing with the events; keeps the activity the task was started from. */
    class ActivityBound<T> implements TaskEventListener<T> {
        private final WeakReference<Activity> activityRef;

        public ActivityBound(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public Activity getActivity() {
            return activityRef.get();
        }

        @Override
        public void onSucceed(T result) {
        }

        @Override
        public void onError(ErrorCode errorCode) {
        }

        @Override
        public void onError(TaskResult.Status status) {
        }

        @Override
        public void onCancelled(BaseWlqqTask<T> task) {
        }

        @Override
        public void onPreExecute(BaseWlqqTask<T> task) {
        }

        @Override
        public void onProgressUpdate(BaseWlqqTask<T> task, Object progress) {
        }
    }
}
