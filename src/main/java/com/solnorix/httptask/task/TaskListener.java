/*
 * Declares the callbacks an HttpTask delivers on the main thread, with Adapter as a do-nothing
 * base class so a listener overrides only the events it needs.
 */
package com.solnorix.httptask.task;

import com.solnorix.httptask.exception.ErrorCode;

/**
 * Events of an {@link HttpTask}, in order: onPreExecute, onProgressUpdate..., then onSucceed and
 * onResult, or onError, or onCancelled.
 */
public interface TaskListener<T> {

    void onPreExecute(HttpTask<T> task);

    void onProgressUpdate(HttpTask<T> task, Object value);

    void onSucceed(T result);

    void onResult(T result);

    void onCancelled(HttpTask<T> task);

    void onError(TaskResult.Status status);

    /**
     * Server error codes arrive through this overload, and transport and parse failures through
     * the Status one, so a listener needs both to handle every error.
     */
    void onError(ErrorCode errorCode);

    class Adapter<T> implements TaskListener<T> {
        /**
         * Weak so that a listener outliving its screen does not keep the Activity from being
         * garbage-collected; getActivity then returns null.
         */
        private final java.lang.ref.WeakReference<android.app.Activity> activityRef;

        public Adapter(android.app.Activity activity) {
            activityRef = new java.lang.ref.WeakReference<>(activity);
        }

        /** The screen the listener was made for, or null. */
        public android.app.Activity getActivity() {
            return activityRef.get();
        }

        @Override
        public void onPreExecute(HttpTask<T> task) {
        }

        @Override
        public void onProgressUpdate(HttpTask<T> task, Object value) {
        }

        @Override
        public void onSucceed(T result) {
        }

        @Override
        public void onResult(T result) {
        }

        @Override
        public void onCancelled(HttpTask<T> task) {
        }

        @Override
        public void onError(TaskResult.Status status) {
        }

        @Override
        public void onError(ErrorCode errorCode) {
        }
    }
}
