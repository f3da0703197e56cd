package com.solnorix.admin.commons.task;

import android.app.Activity;

import com.solnorix.admin.commons.bean.UploadFileBean;

import java.util.List;

/**
 * An {@link UploadTask} that sends its files one after another and goes on after a failure, so
 * every file is tried; the failed ones are reported together.
 */
public abstract class BatchUploadTask<T extends UploadFileBean> extends UploadTask<T> {

    public BatchUploadTask(Activity activity, List<T> items) {
        super(activity, items, MODE_SEQUENTIAL_CONTINUE);
    }
}
