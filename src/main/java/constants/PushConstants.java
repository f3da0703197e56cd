/*
 * Intent action strings and extra keys for push handling, all under one package prefix.
 * IntentRouter compares incoming actions with ACTION_VIEW_PUSH_AFTER_LOGIN.
 */
package constants;

public class PushConstants {
    public static final String ACTION_PUSH_MESSAGE_CLICK = "com.lorvonix.app_crm.push.push_message_click";
    public static final String ACTION_NOTIFY_NEW_PUSH_MESSAGE = "com.lorvonix.app_crm.push.notify_new_push_message";
    public static final String ACTION_CLICK_SYSTEM_NEW_PUSH_MESSAGE = "com.lorvonix.app_crm.push.click_operate_system_new_push_message";
    public static final String ACTION_VIEW_PUSH_AFTER_LOGIN = "com.lorvonix.app_crm.push.view_push_after_login";
    public static final String ACTION_REPORT_DEVICE_ID = "com.lorvonix.app_crm.push.report_device_id";
    /**
     * Keys for extras, kept apart from the action strings above.
     */
    public static final String EXTRA_MESSAGE_DATA = "message_data";
    public static final String EXTRA_CLIENT_ID = "clientId";
    public static final String EXTRA_URL = "url";
}
