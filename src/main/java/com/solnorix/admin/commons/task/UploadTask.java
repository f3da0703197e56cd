package com.solnorix.admin.commons.task;

import android.app.Activity;

import com.solnorix.admin.commons.bean.UploadFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a list of files, each through its own task, under a progress dialog; it starts as soon
 * as it is made. This one sends them one after another and stops at the first failure. The end
 * is told once: {@link #onSuccess(List)} with every item when all went up, else
 * {@link #onFailure(List)} with the items that failed or were not sent.
 */
public abstract class UploadTask<T extends UploadFileBean> extends MultiTask {

    protected final List<T> items;

    public UploadTask(Activity activity, List<T> items) {
        this(activity, items, MODE_SEQUENTIAL);
    }

    protected UploadTask(Activity activity, List<T> items, int mode) {
        super(activity, mode);
        this.items = items;
        for (T item : items) {
            addTask(item);
        }
        execute();
    }

    @Override
    public void onSuccess(Void data) {
        super.onSuccess(data);
        List<T> notUploaded = notUploaded();
        if (notUploaded.isEmpty()) {
            onSuccess(items);
        } else {
            onFailure(notUploaded);
        }
    }

    @Override
    public void onFailure(Void data) {
        super.onFailure(data);
        onFailure(notUploaded());
    }

    private List<T> notUploaded() {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (item.isFailed() || item.getCount() != STATUS_DONE) {
                list.add(item);
            }
        }
        return list;
    }

    public abstract void onSuccess(List<T> uploaded);

    public abstract void onFailure(List<T> failed);
}
