/*
 * Places a network call for one phone number through a server task. makeCall picks one of three
 * paths. With sourceType set, newMakeNetCall sends fromSerNum, sourceType, sourceId and mobileIdx
 * through NewCallTask on the call host. Otherwise a map of fromSerNum, mobileIndex, domainId,
 * userId and any params goes to CallTask when callBackApiUrl is empty, or to a CrmopBaseTask aimed
 * at callBackApiUrl on the host named by hostTypeName. Each success path shows the returned
 * message in a centred custom toast kept up for about ten seconds. Nothing is sent without a phone
 * and a stored default caller.
 */
package com.beltetia.telephony;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskResult;
import com.beltetia.client.bean.CallResponse;
import com.beltetia.client.bean.Phone;
import com.beltetia.client.task.CrmopBaseTask;
import com.beltetia.client.util.PreferenceUtil;
import com.lorvonix.app_crm.R;

import java.lang.reflect.Type;
import java.util.HashMap;

import calltask.CallTask;
import calltask.NewCallTask;
import app.host.HostProvider;
import hostconfig.CrmHostTypes;

public class SingleNetCallRequest extends BaseNetCallRequest {

    /**
     * Number to call. makeCall returns at once when it is null, and the number's type id is sent
     * as the number index.
     */
    public Phone phone;

    /**
     * Called only from makeCall, after the phone and default-caller checks; it reads the
     * "DefaultCaller" preference again instead of taking it as an argument.
     */
    public void newMakeNetCall(Activity context){
        HashMap<String,Object> maps = new HashMap<String,Object>();
        maps.put("fromSerNum",PreferenceUtil.getString("DefaultCaller",""));
        maps.put("sourceType",sourceType);
        // On this path userId is sent under sourceId, not under a userId key.
        maps.put("sourceId",userId);
        // The index goes under mobileIdx on this path and under mobileIndex on the CallTask path.
        maps.put("mobileIdx",phone.getType().getTypeId());

        new NewCallTask(context){

            @Override
            public String getRemoteServiceAPIUrl() {
                return super.getRemoteServiceAPIUrl();
            }

            @Override
            protected HostProvider.HostType getHostType() {
                // Sends the request through CrmHostTypes.CALL_HOST.
                return CrmHostTypes.CALL_HOST;
            }

            @Override
            protected void onCallSuccess(TaskResult<CallResponse> result) {
                // The base success handling runs first, then the response's success message is
                // shown.
                super.onCallSuccess(result);
                View view = View.inflate(mActivity, R.layout.admin_custom_toast, null);
                TextView tv = (TextView) view.findViewById(com.lorvonix.lib.rn.R.id.text);
                tv.setText(result.getContent().getSuccessMsg());
                final Toast toast = new Toast(mActivity);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                // show() is issued again on each one-second tick of this 10000 ms timer, so the
                // toast stays up for about ten seconds, longer than a single LENGTH_LONG toast,
                // and onFinish then cancels it. Example: ticks near 0, 1, … 9 s each re-show it.
                new CountDownTimer(10000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        toast.show();
                    }

                    @Override
                    public void onFinish() {
                        toast.cancel();
                    }
                }.start();
            }
        }.request(maps);

    }

    @Override
    public void makeCall(Activity context) {
        // A request without a phone sends nothing and opens no screen.
        if(phone==null){
            return;
        }
        String currentCaller = PreferenceUtil.getString("DefaultCaller","");
        // With no default caller, the setting screen is opened with this request attached under
        // the shared key, and no call is made.
        if (TextUtils.isEmpty(currentCaller)){
            Intent intent = new Intent(context,DefaultCallerSettingActivity.class);
            intent.putExtra(ChooseCalledActivity.EXTRA_KEY_CALL_REQUEST,this);
            context.startActivity(intent);
        }else {
            // A non-empty sourceType takes priority; callBackApiUrl, hostTypeName and params are
            // then not read.
            if (!TextUtils.isEmpty(sourceType)){
                newMakeNetCall(context);
            }else{
                HashMap<String,Object> maps = new HashMap<String,Object>();
                maps.put("fromSerNum",currentCaller);
                maps.put("mobileIndex",phone.getType().getTypeId());
                maps.put("domainId",domainId);
                maps.put("userId",userId);
                // params are merged last, so any key in params replaces the value put above under
                // the same key; for example, a params entry for userId overrides this.userId.
                if(null!=params&&!params.isEmpty()){
                    maps.putAll(params);
                }
                // An empty callBackApiUrl selects CallTask; its URL and host overrides only return
                // the base class values.
                if (TextUtils.isEmpty(callBackApiUrl)){
                    new CallTask(context) {
                        @Override
                        public String getRemoteServiceAPIUrl() {
                            return super.getRemoteServiceAPIUrl();
                        }

                        @Override
                        protected HostProvider.HostType getHostType() {
                            return super.getHostType();
                        }

                        @Override
                        protected void onCallSuccess(TaskResult<CallResponse> result) {
                            // Same success display as in newMakeNetCall: base handling, then the
                            // response's success message in a ten-second centred toast.
                            super.onCallSuccess(result);
                            View view = View.inflate(mActivity, R.layout.admin_custom_toast, null);

                            TextView tv = (TextView) view.findViewById(com.lorvonix.lib.rn.R.id.text);
                            tv.setText(result.getContent().getSuccessMsg());
                            final Toast toast = new Toast(mActivity);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(view);
                            new CountDownTimer(10000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    toast.show();
                                }

                                @Override
                                public void onFinish() {
                                    toast.cancel();
                                }
                            }.start();
                        }
                    }.request(maps);
                }else{
                    // With callBackApiUrl set but hostTypeName empty, no task is created and
                    // nothing is shown.
                    if(!TextUtils.isEmpty(hostTypeName)){
                        new CrmopBaseTask(context){
                            @Override
                            protected void onSucceed(Object o) {
                                // getResultType is String, so the result arrives as the message
                                // text itself and is cast back here.
                                this.showSuccessToast((String) o);
                            }

                            @Override
                            public Type getResultType() {
                                return String.class;
                            }

                            @Override
                            public String getRemoteServiceAPIUrl() {
                                // The endpoint is the request's own callBackApiUrl, used with the
                                // host named by hostTypeName below.
                                return SingleNetCallRequest.this.callBackApiUrl;
                            }

                            @Override
                            protected HostProvider.HostType getHostType() {
                                return new HostProvider.HostType(SingleNetCallRequest.this.hostTypeName);
                            }

                            protected void showSuccessToast(String msg) {
                                // Calls the base onSucceed directly, because this class's
                                // onSucceed leads here; calling this.onSucceed would loop back
                                // into showSuccessToast.
                                super.onSucceed(msg);
                                View view = View.inflate(mActivity, R.layout.admin_custom_toast, null);
                                TextView tv = (TextView) view.findViewById(com.lorvonix.lib.rn.R.id.text);
                                tv.setText(msg);
                                final Toast toast = new Toast(mActivity);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(view);
                                new CountDownTimer(10000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        toast.show();
                                    }

                                    @Override
                                    public void onFinish() {
                                        toast.cancel();
                                    }
                                }.start();
                            }

                            @Override
                            protected boolean isShowProgressDialog() {
                                return false;
                            }

                            @Override
                            public boolean isSecuredAction() {
                                return true;
                            }
                        }.execute(new MapTaskRequest(maps));
                    }


                }
            }
        }
    }

}
