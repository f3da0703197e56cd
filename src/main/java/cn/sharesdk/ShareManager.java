/*
 * A process-wide singleton that holds the QQ and WeChat app ids and a weakly held share listener.
 * It also creates the Platform object for a chosen SharePlatform. The instance is built when the
 * Holder class is first initialized, which getInstance triggers.
 */
package cn.sharesdk;

import android.app.Activity;

import cn.ixvetec.SharePlatform;
import cn.sharesdk.platform.Platform;
import cn.sharesdk.platform.QQ;
import cn.sharesdk.platform.Qzone;
import cn.sharesdk.platform.WeChat;
import cn.sharesdk.platform.WeChatMoments;

import java.lang.ref.WeakReference;

public class ShareManager {

    public String mQQAppId;
    public String mWechatAppId;
    /**
     * A weak reference, so the registering code must keep its own strong reference or callbacks
     * stop silently.
     */
    public WeakReference<InnerShareListener> mListener;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns null if no listener was ever set or the listener has been garbage-collected.
     */
    public InnerShareListener getInnerShareListener() {
        // no listener registered yet
        if (mListener == null) {
            return null;
        }
        return mListener.get();
    }

    /**
     * Builds a new Platform on each call. ShortMessage and CopyLink yield null, and a null
     * argument makes the switch throw NullPointerException.
     */
    public Platform getPlatform(SharePlatform sharePlatform, Activity activity) {
        Platform platform = null;
        switch (sharePlatform) {
            case QZone:
                platform = new Qzone(activity);
                break;
            case QQ:
                platform = new QQ(activity);
                break;
            case Wechat:
                platform = new WeChat(activity);
                break;
            case WechatMoments:
                platform = new WeChatMoments(activity);
                break;
        }
        return platform;
    }

    public String getQQAppId() {
        return mQQAppId;
    }

    public String getWechatAppId() {
        return mWechatAppId;
    }

    /**
     * Replaces any earlier listener; passing null leaves a reference whose get returns null.
     */
    public void setInnerShareListener(InnerShareListener listener) {
        mListener = new WeakReference<>(listener);
    }

    public void setQQAppId(String qqAppId) {
        mQQAppId = qqAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        mWechatAppId = wechatAppId;
    }

    public static class Holder {
        public static final ShareManager INSTANCE = new ShareManager();
    }
}
