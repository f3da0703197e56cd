/*
 * Defines the intent action strings and extra keys shared by push-message senders and receivers. A
 * broadcast sent with one of these actions reaches only components that filter on the same string.
 */
package app.config3;

/**
 * 推送相关常量
 */
public class PushConstants {
    public static final String ACTION_PUSH_MESSAGE_CLICK = "com.lorvonix.app_crm.push.push_message_click";    //点击推送消息
    public static final String ACTION_NOTIFY_NEW_PUSH_MESSAGE = "com.lorvonix.app_crm.push.notify_new_push_message";  //推送消息到达
    public static final String ACTION_CLICK_SYSTEM_PUSH_MESSAGE = "com.lorvonix.app_crm.push.click_operate_system_new_push_message";  //系统推送消息点击
    public static final String ACTION_VIEW_PUSH_AFTER_LOGIN = "com.lorvonix.app_crm.push.view_push_after_login";  //登录之后查看信息

    public static final String ACTION_REPORT_DEVICE_ID = "com.lorvonix.app_crm.push.report_device_id";

    /**
     * Extra keys are short names without the package prefix the actions carry, so they only need
     * to be unique within one intent.
     */
    public static final String EXTRA_MESSAGE_DATA = "message_data";
    public static final String EXTRA_CLIENT_ID = "clientId";
    public static final String EXTRA_URL = "url";
}
