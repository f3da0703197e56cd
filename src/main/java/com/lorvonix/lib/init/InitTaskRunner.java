/*
 * Runs initialization tasks at most once each, keyed by task class, either on the caller's thread
 * or in one background job. A map from class to TaskState, guarded by the runner's own monitor,
 * gives each class a single state object. Locking that object serializes concurrent requests, so a
 * second caller for the same class blocks until the first finishes and then skips it. Tasks in one
 * array run in array order. enqueue can post a completion callback back to the enqueuing thread's
 * looper, or to the main looper if that thread has none.
 */
package com.lorvonix.lib.init;

import android.os.Handler;
import android.os.Looper;

import com.lorvonix.lib.schedulers.impl.Action;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;

import java.util.HashMap;
import java.util.Map;

public class InitTaskRunner {

    public static final InitTaskRunner Instance = new InitTaskRunner();

    public static InitTaskRunner getInstance() {
        return Instance;
    }

    /**
     * Entries are created lazily and never removed, so once a class reaches FINISHED this runner
     * never runs it again.
     */
    public Map<Class<? extends InitTask>, TaskState> stateMap = new HashMap<>();

    private InitTask createTask(Class<? extends InitTask> taskType) {
        try {
            return taskType.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Fail to init task: " + taskType.getName(), e);
        }
    }

    private TaskState getTaskState(Class<? extends InitTask> taskType) {
        // Locking the runner makes the get-then-put atomic, so two threads asking for the same
        // class always receive the same TaskState instance.
        synchronized (this) {
            TaskState taskState = stateMap.get(taskType);
            if (taskState == null) {
                taskState = new TaskState();
                stateMap.put(taskType, taskState);
            }
            return taskState;
        }
    }

    private void runTaskInternal(Class taskType) {
        TaskState taskState = getTaskState(taskType);
        // The state lock is held through init(), so a concurrent caller for the same class waits
        // for completion instead of returning while the task is still running.
        synchronized (taskState) {
            if (taskState.getState() == TaskState.STATE_WAITING) {
                // If instantiation throws, state stays WAITING and a later call retries; if init()
                // throws after start(), state stays RUNNING and later calls skip the task.
                InitTask task = createTask(taskType);
                taskState.start();
                long start = System.currentTimeMillis();
                TimeLogger.log(task, "start");
                task.init();
                TimeLogger.log(task, "cost: " + (System.currentTimeMillis() - start) + "ms");
                taskState.finish();
            }
        }
    }

    /**
     * Returns only after every listed task has run or been skipped because another caller already
     * handled it.
     */
    public void run(Class[] taskClzList) {
        for (Class item : taskClzList) {
            runTaskInternal(item);
        }
    }

    public void enqueue(Class[] taskTypes) {
        enqueue(taskTypes, null);
    }

    public void enqueue(final Class[] taskTypes, final TaskCallback callback) {
        // Chosen on the enqueuing thread before scheduling, because inside the background action
        // Looper.myLooper() would refer to the worker thread.
        final Handler callbackHandler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        MBSchedulers.background().schedule(new Action() {
            @Override
            public void action() {
                for (Class taskType : taskTypes) {
                    runTaskInternal(taskType);
                }
                // Fires after the whole array is processed, skipped tasks included; an exception
                // from any task ends the action before this point, so no callback is posted.
                if (callback != null) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish();
                        }
                    });

                }
            }
        });
    }

    public interface TaskCallback {
        void onFinish();
    }

    /**
     * State only moves forward, WAITING to RUNNING to FINISHED, and the private constructor means
     * only the runner creates instances.
     */
    public static class TaskState {

        public static final int STATE_WAITING = 0;
        public static final int STATE_RUNNING = 1;
        public static final int STATE_FINISHED = 2;

        public int state = STATE_WAITING;

        private TaskState() {
        }

        public int getState() {
            return state;
        }

        public void start() {
            state = STATE_RUNNING;
        }

        public void finish() {
            state = STATE_FINISHED;
        }
    }

}
