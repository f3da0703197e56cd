/*
 * The share targets offered to the user, each with a label and a drawable icon. valueOf(Platform)
 * maps a platform object back to its entry. That mapping is only possible for the four targets
 * backed by a Platform class; ShortMessage and CopyLink have no Platform counterpart.
 */
package cn.ixvetec;

import cn.sharesdk.platform.Platform;
import cn.sharesdk.platform.QQ;
import cn.sharesdk.platform.Qzone;
import cn.sharesdk.platform.WeChat;
import cn.sharesdk.platform.WeChatMoments;

import res.R;

public enum SharePlatform {
    QZone("QQ空间", R.drawable.icon_share_qzone),

    QQ("手机QQ", R.drawable.icon_share_qq),

    Wechat("微信", R.drawable.icon_share_wechat),

    WechatMoments("朋友圈", R.drawable.icon_share_wechatmoments),

    ShortMessage("短信", R.drawable.icon_share_shortmessage),
    CopyLink("复制链接", R.drawable.icon_share_copy);

    public String mName;
    public int mIcon;

    SharePlatform(String name, int icon) {
        mName = name;
        mIcon = icon;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getName() {
        return mName;
    }

    /**
     * Matches by instanceof in the order shown. It returns null for a null argument or any other
     * Platform type, so ShortMessage and CopyLink are never returned.
     */
    public static SharePlatform valueOf(Platform platform) {
        if (platform instanceof QQ) {
            return QQ;
        }
        if (platform instanceof Qzone) {
            return QZone;
        }
        if (platform instanceof WeChat) {
            return Wechat;
        }
        if (platform instanceof WeChatMoments) {
            return WechatMoments;
        }
        return null;
    }
}
