package com.beltetia.telephony;

import android.app.Activity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A network call to a customer (the server rings both sides): who is called (domain and user),
 * the source type or callback API (path and host type name) that takes the request, and extra
 * parameters. It travels in intents between the caller screens.
 */
public abstract class BaseNetCallRequest implements Serializable {

    public int domainId;
    public long userId;
    public String sourceType;
    public String callBackApiUrl;
    public String hostTypeName;
    public HashMap<String, Object> params;

    public abstract void makeCall(Activity context);
}
