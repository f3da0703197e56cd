package com.solnorix.admin.commons.bean;

import com.solnorix.httptask.task.HttpTask;

import java.util.Map;

/**
 * An upload of a {@link com.solnorix.admin.commons.task.BatchUploadTask}.
 */
public class UploadItem extends UploadFileBean {

    public UploadItem(Map<String, Object> params, HttpTask<?> task) {
        super(params, task);
    }
}
