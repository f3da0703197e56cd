package com.beltetia.client.task;

import android.app.Activity;

import tasks.UploadFileTask;

/**
 * Uploads the signed-in user's new avatar ("picture", a File); the server keeps it as the
 * account's picture, and success comes to {@link #onSucceed(Void)}.
 */
public class UploadAvatarTask extends UploadFileTask {

    public UploadAvatarTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/account/avatar/upload";
    }

    @Override
    protected final void onSucceed(String url) {
        onSucceed((Void) null);
    }

    protected void onSucceed(Void result) {
    }
}
