// Stand-in for the DingTalk share SDK's result handler type: no DingTalk app here, so nothing is delivered to it.
package com.android.dingtalk.share.ddsharemodule;

public interface IDDAPIEventHandler {
}
