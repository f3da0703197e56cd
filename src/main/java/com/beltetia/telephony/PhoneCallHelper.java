package com.beltetia.telephony;

import android.app.Activity;

import com.beltetia.client.bean.Phone;

import java.util.ArrayList;

/**
 * Calls a customer through the network call service: the caller picks one of the customer's
 * numbers, and the request names the source type that the server books the call under.
 */
public final class PhoneCallHelper {

    private PhoneCallHelper() {
    }

    public static void call(long userId, int domainId, ArrayList<Phone> phones, Activity activity, String sourceType) {
        MultiNetCallRequest request = new MultiNetCallRequest();
        request.userId = userId;
        request.domainId = domainId;
        request.phoneNumberList = phones;
        request.sourceType = sourceType;
        request.makeCall(activity);
    }
}
