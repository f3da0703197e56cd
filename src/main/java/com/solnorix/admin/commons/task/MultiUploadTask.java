package com.solnorix.admin.commons.task;

import android.app.Activity;

import com.solnorix.admin.commons.bean.UploadFileBean;

import java.util.List;

/**
 * An {@link UploadTask} that sends all its files at once and ends when every one has answered.
 */
public abstract class MultiUploadTask<T extends UploadFileBean> extends UploadTask<T> {

    public MultiUploadTask(Activity activity, List<T> items) {
        super(activity, items, MODE_PARALLEL);
    }
}
