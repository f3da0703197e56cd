package com.fentadex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentadex.logisitcs.websdk.api.WechatEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import cn.sharesdk.InnerShareListener;
import cn.sharesdk.ShareManager;

/**
 * Where WeChat returns to the app (declared as "<package>.wxapi.WXEntryActivity"). It reads
 * WeChat's answer from the intent and closes: a share result goes to the share listener, and every
 * answer is posted on the EventBus as a WechatEvent (the web screen hands the invoice choice to the
 * page).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            String appId = ShareManager.getInstance().getWechatAppId();
            api = WXAPIFactory.createWXAPI(this, TextUtils.isEmpty(appId) ? null : appId, false);
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            InnerShareListener listener = ShareManager.getInstance().getInnerShareListener();
            if (listener != null) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onComplete(null);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.onCancel(null);
                } else {
                    listener.onError(null, new Throwable(resp.errStr == null ? String.valueOf(resp.errCode) : resp.errStr));
                }
            }
        }
        EventBus.getDefault().post(new WechatEvent(resp));
        finish();
    }
}
