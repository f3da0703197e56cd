/*
 * Groups two app key constants in nested interfaces, whose fields are implicitly static and final.
 */
package app.keys;

public class Secrets {
    public interface DingTalkKeys {
        String key = "YOUR_DINGTALK_APP_KEY";
    }
    public interface WeChatKeys {
        String key = "YOUR_WECHAT_APP_ID";
    }
}
