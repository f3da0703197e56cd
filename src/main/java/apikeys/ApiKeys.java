/*
 * Groups app identifier constants in nested interfaces, one per messaging service.
 */
package apikeys;

public class ApiKeys {
    public interface DingTalkKeys {
        String APP_KEY = "YOUR_DINGTALK_APP_KEY";
    }

    public interface WeChatKeys {
        String APP_ID = "YOUR_WECHAT_APP_ID";
    }
}
