package com.fentadex.logisitcs.websdk.api;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Posted on the EventBus when WeChat answers a request the app made (e.g. choosing invoices). */
public class WechatEvent {
    private final BaseResp wechatResp;

    public WechatEvent(BaseResp wechatResp) {
        this.wechatResp = wechatResp;
    }

    public BaseResp getWechatResp() {
        return wechatResp;
    }
}
