/*
 * Call request for a contact with several numbers. makeCall either sends the user to the
 * default-caller screen or opens ChooseCalledActivity with this request as the extra.
 * selectNumberAndCall later turns the chosen index into a SingleNetCallRequest.
 */
package com.beltetia.telephony;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.beltetia.client.bean.Phone;
import com.beltetia.client.util.PreferenceUtil;

import java.util.ArrayList;

public class MultiNetCallRequest extends BaseNetCallRequest {

    public ArrayList<Phone> phoneNumberList;

    @Override
    public void makeCall(Activity context) {
        String currentCaller = PreferenceUtil.getString("DefaultCaller","");
        // Without a default caller, no number list is shown. With a default caller but a null or
        // empty list, makeCall does nothing at all.
        if (TextUtils.isEmpty(currentCaller)){
            Intent intent = new Intent(context,DefaultCallerSettingActivity.class);
            intent.putExtra(ChooseCalledActivity.EXTRA_KEY_CALL_REQUEST,this);
            context.startActivity(intent);
        }else if(null!=phoneNumberList&&!phoneNumberList.isEmpty()){
            Intent intent = new Intent(context,ChooseCalledActivity.class);
            intent.putExtra(ChooseCalledActivity.EXTRA_KEY_CALL_REQUEST,this);
            context.startActivity(intent);
        }
    }

    public void selectNumberAndCall(int selectedIndex, Activity context) {
        // Copies the base request's routing fields set below, so the single request follows the
        // same path in its own makeCall and differs only in the phone. selectedIndex must be
        // within phoneNumberList.
        SingleNetCallRequest request = new SingleNetCallRequest();
        request.phone = phoneNumberList.get(selectedIndex);
        request.domainId = domainId;
        request.userId = userId;
        request.sourceType = sourceType;
        request.callBackApiUrl = callBackApiUrl;
        request.hostTypeName = hostTypeName;
        request.params = params;
        request.makeCall(context);
    }
}
