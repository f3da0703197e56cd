package com.beltetia.client.activity.market;

import android.app.Activity;

import tasks.UploadFileTask;

/**
 * Sends one of a merchant's pictures as a file upload: the params are the seller id, the picture's
 * type (a {@link MerchantUploadFileType} name) and the file. MerchantComActivity runs one per cached
 * picture through an UploadTask once the merchant is saved.
 */
public class BusinessAdapter extends UploadFileTask {

    public BusinessAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/seller/picture";
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }
}
