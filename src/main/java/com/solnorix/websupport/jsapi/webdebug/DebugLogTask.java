/*
 * Runs a printLog call: it stores the parsed param's log text, timestamped, in the shared LogStore
 * and returns an empty Result.
 */
package com.solnorix.websupport.jsapi.webdebug;

import com.solnorix.websupport.JavascriptApi;

public class DebugLogTask extends JavascriptApi.ApiTask<DebugLogApi.LogParam> {

    public DebugLogTask(DebugLogApi owner, Class<DebugLogApi.LogParam> paramType) {
        owner.super(paramType);
    }

    @Override
    public JavascriptApi.Result doInBackground(DebugLogApi.LogParam param) {
        DebugLogApi.LogStore.getInstance().addLog(param.log);
        return new JavascriptApi.Result();
    }

}
