/*
 * Groups VoidCallback tasks and runs them either one at a time in insertion order or all at once,
 * showing an optional progress dialog while they run. execute() is the single entry point. In the
 * sequential modes it calls itself again from each task's callback until no task reports
 * STATUS_PENDING. In the other modes every pending task is started together and each completion
 * triggers an idle check. Progress is judged only by comparing each task's getCount() with the
 * STATUS_ constants, and the overall onSuccess/onFailure of this class only dismiss the dialog.
 */
package com.solnorix.admin.commons.task;

import android.app.Activity;
import android.app.Dialog;

import com.solnorix.utils.collections.CollectionsUtil;

import app.callbacks.VoidCallback;
import app.dialog.DialogUtils;
import app.ui.events.Callback2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link VoidCallback} 的集合.
 * 可对一组{@link VoidCallback}, 采取不同的运行方式.
 */
public class MultiTask implements Callback2<Void> {

    /**
     * Source-retention marker for status values; nothing checks that a value carries it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskStatus {
    }
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_DONE = 3;

    /**
     * Marks the mode argument of the constructor; any int is still accepted, and every value other
     * than the two sequential ones takes the parallel branch of execute().
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskMode {
    }

    /**
     * 按添加顺序, 一个接一个执行任务. 上一个任务成功时, 才能执行下一个. 若有任务失败, 则回调 {@link Callback2#onFailure(Object)}
     */
    public static final int MODE_SEQUENTIAL = 2;
    /**
     * 同上. 任务执行失败, 仍继续执行下一个任务. 仍按添加循序执行. 任务执行结果对该任务没有影响
     */
    public static final int MODE_SEQUENTIAL_CONTINUE = 1;
    public static final int MODE_PARALLEL = 3;
    public static final int MODE_PARALLEL_WAIT = 4;

    public final int mode;
    public final Activity activity;
    public Dialog dialog;
    public boolean showDialog = true;
    public String message = "";
    /**
     * Held as Object but cast to VoidCallback on every read; addTask is the only path shown that
     * fills it.
     */
    public final List<Object> tasks = new ArrayList<>();


    public MultiTask(Activity activity, @TaskMode int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    public <T extends VoidCallback> MultiTask addTask(T task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }


    public MultiTask setMessage(String message) {
        this.message = message;
        return this;
    }

    public MultiTask setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * 执行所有任务
     */
    public void execute() {
        // With no tasks the group finishes at once, before any dialog is created.
        if (CollectionsUtil.isEmpty(tasks)) {
            onSuccess(null);
            return;
        }
        // The dialog == null check keeps the repeated execute() calls of sequential mode from
        // opening a second dialog.
        if (isShowDialog() && activity != null && dialog == null) {
            dialog = DialogUtils.showProgress(activity, getMessage());
        }

        if (mode == MODE_SEQUENTIAL || mode == MODE_SEQUENTIAL_CONTINUE) {
            boolean hasTaskToRun = tryRun(new Callback2<Void>() {
                @Override
                public void onSuccess(Void data) {
                    execute();
                }

                @Override
                public void onFailure(Void data) {
                    // In continue mode a failure is treated like a success and the chain moves on;
                    // in strict mode the rest of the tasks are left pending.
                    if (mode == MODE_SEQUENTIAL_CONTINUE) {
                        execute();
                    } else {
                        MultiTask.this.onFailure(data);
                    }
                }
            });
            if (!hasTaskToRun) {
                onSuccess(null);
            }
        } else {
            // 同时执行所有处于 PENDING 状态的任务
            boolean started = false;
            for (Object t : tasks) {
                VoidCallback task = (VoidCallback) t;
                if (task.getCount() == STATUS_PENDING) {
                    started = true;
                    // Success and failure both lead to the same idle check, so in these modes a
                    // failing task never reaches MultiTask.onFailure.
                    task.call(new Callback2<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            tryFinish(MultiTask.this);
                        }

                        @Override
                        public void onFailure(Void data) {
                            tryFinish(MultiTask.this);
                        }
                    });
                }
            }
            // Nothing was pending, for example all tasks already done, so finish only if none is
            // still running.
            if (!started) {
                finishIfIdle();
            }
        }
    }

    private static void tryFinish(MultiTask task) {
        task.finishIfIdle();
    }

    /**
     * 当所有任务不处于PENDING, RUNNING 状态时, 视作任务已完成
     */
    private void finishIfIdle() {
        boolean noTask = true;
        for (Object t : tasks) {
            VoidCallback task = (VoidCallback) t;
            if (task.getCount() == STATUS_PENDING || task.getCount() == STATUS_RUNNING) {
                noTask = false;
                break;
            }
        }
        if (noTask) {
            onSuccess(null);
        }
    }

    /**
     * 尝试执行一个任务. 当没有任务处于 PENDING 状态时, 不执行任何多任务状态变更
     *
     * @param callback 调用单个{@link VoidCallback}执行的回调
     * @return 存在Pending任务时, true;
     */
    private boolean tryRun(final Callback2<Void> callback) {
        return run(STATUS_PENDING, callback);
    }

    /**
     * For STATUS_PENDING only the first match is called, e.g. statuses [DONE, PENDING, PENDING]
     * call the second task and return true; for any other target every match is called.
     */
    private boolean run(int targetStatus, final Callback2<Void> callback) {
        boolean hasTaskToRun = false;
        for (Object t : tasks) {
            final VoidCallback task = (VoidCallback) t;
            int status = task.getCount();
            if (status != targetStatus) continue;

            hasTaskToRun = true;
            task.call(callback);

            // 可执行单个任务时, 只执行一个任务
            if (status == STATUS_PENDING) {
                return true;
            }
        }
        return hasTaskToRun;
    }

    @Override
    public void onSuccess(Void data) {
        DialogUtils.dismissSafely(dialog);
    }

    @Override
    public void onFailure(Void data) {
        DialogUtils.dismissSafely(dialog);
    }

    public String getMessage() {
        return message;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
