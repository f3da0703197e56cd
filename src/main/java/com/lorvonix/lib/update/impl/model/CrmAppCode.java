/*
 * Enum of known client apps, each holding a code, log code, description and name, with a lookup
 * that maps either identifier back to its constant.
 */
package com.lorvonix.lib.update.impl.model;

public enum CrmAppCode {

    CRM("com_lorvonix_android_crm", "com.lorvonix.app_crm",
            "示例集团CRMAndroid客户端", "android示例家"),;


    public String log_code;
    public String code;
    public String desc;
    public String name;

    /**
     * Parameter order is (code, log_code, …). For CRM, code is "com_lorvonix_android_crm" and log_code
     * is "com.lorvonix.app_crm".
     */
    CrmAppCode(String code, String log_code, String desc, String name) {
        this.log_code = log_code;
        this.code = code;
        this.desc = desc;
        this.name = name;
    }

    public String getLog_code() {
        return log_code;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }


    /**
     * Compares case-insensitively, trying every log_code before any code, and returns null when
     * neither matches; a null argument simply matches nothing. For example, ("x",
     * "COM_LORVONIX_ANDROID_CRM") still returns CRM through the second loop.
     */
    public static CrmAppCode getAppCode(String log_code, String code) {
        CrmAppCode[] codes = CrmAppCode.values();

        // 优先匹配log_code
        for (CrmAppCode curCode : codes) {
            if (curCode.getLog_code().equalsIgnoreCase(log_code)) {
                return curCode;
            }
        }

        // 然后再根据code来匹配
        for (CrmAppCode curCode : codes) {
            if (curCode.getCode().equalsIgnoreCase(code)) {
                return curCode;
            }
        }
        return null;
    }
}
