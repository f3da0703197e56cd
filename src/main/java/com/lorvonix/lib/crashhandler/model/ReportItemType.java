/*
 * Enumerates every report item, pairing each with the policy tier that decides which forms include
 * it and with the key used for it in the JSON report. ReportFormFactory filters on the tier,
 * Report.toJson writes the name, and getByName maps JSON keys back when a report is rebuilt.
 * Declaration order here is the order items appear in forms and in the JSON.
 */
package com.lorvonix.lib.crashhandler.model;

import com.lorvonix.lib.crashhandler.ReportFormPolicy;

/**
 * Report数据表项目枚举
 */
public enum ReportItemType {
    /**
     * BASIC items enter BASIC, ABUNDANT and FULL forms; ABUNDANT items enter ABUNDANT and FULL
     * forms; FULL items enter only FULL forms.
     */
    REPORT_ID(ReportFormPolicy.BASIC, "report_id"),
    ANDROID_VERSION(ReportFormPolicy.BASIC, "android_version"),
    //BUILD
    BUILD_DETAILS(ReportFormPolicy.FULL, "device_build_details"),
    APPLICATION_LOG(ReportFormPolicy.ABUNDANT, "app_log"),
    ENVIRONMENT(ReportFormPolicy.FULL, "environment"),
    CRASH_CONFIGURATION(ReportFormPolicy.FULL, "crash_configuration"),
    SETTINGS_GLOBAL(ReportFormPolicy.FULL, "global_settings"),
    //DEVICE
    BRAND(ReportFormPolicy.ABUNDANT, "phone_brand"),
    AVAILABLE_MEM_SIZE(ReportFormPolicy.ABUNDANT, "device_available_mem_size"),
    DEVICE_FEATURES(ReportFormPolicy.ABUNDANT, "device_features"),
    DEVICE_ID(ReportFormPolicy.BASIC,"device_id"),
    DISPLAY(ReportFormPolicy.ABUNDANT, "display"),
    PHONE_MODEL(ReportFormPolicy.ABUNDANT, "phone_model_name"),
    PRODUCT(ReportFormPolicy.ABUNDANT, "phone_product_name"),
    TOTAL_MEM_SIZE(ReportFormPolicy.FULL, "total_mem_size"),
    //app
    APPLICATION_ID(ReportFormPolicy.BASIC, "app_id"),//项目ID
    BUILD_CONFIG(ReportFormPolicy.FULL, "app_build_config"),
    APP_START_DATE(ReportFormPolicy.ABUNDANT, "app_start_time"),
    APP_VERSION_CODE(ReportFormPolicy.BASIC, "app_version_code"),
    APP_VERSION_NAME(ReportFormPolicy.BASIC, "app_version_name"),
    FILE_PATH(ReportFormPolicy.FULL, "file_path"),
    PACKAGE_NAME(ReportFormPolicy.BASIC, "app_package_name"),
    //custom data
    CUSTOM_DATA(ReportFormPolicy.BASIC, "app_custom_data"),
    STACK_TRACE(ReportFormPolicy.BASIC, "stack_trace"),
    EXCEPTION(ReportFormPolicy.BASIC, "exception"),
    USER_ID(ReportFormPolicy.BASIC,"user_id"),
    THREAD_DETAILS(ReportFormPolicy.BASIC,"thread_details"),
    APP_CRASH_DATE(ReportFormPolicy.BASIC,"app_crash_time");
    public ReportFormPolicy policy;
    /**
     * The JSON key for this item, also the lookup key for getByName.
     */
    public String name;

    ReportItemType(ReportFormPolicy policy, String name) {
        this.name = name;
        this.policy = policy;
    }

    /**
     * Linear scan over all constants; returns null for an unknown name, and for a null name too,
     * since equals(null) is false.
     */
    public static ReportItemType getByName(String name) {
        ReportItemType[] reportItemTypes = ReportItemType.values();
        for (ReportItemType reportItemType : reportItemTypes) {
            if (reportItemType.getName().equals(name)) {
                return reportItemType;
            }
        }

        return null;
    }

    public String getName() {
        return this.name;
    }

    public ReportFormPolicy getPolicy() {
        return this.policy;
    }

    /**
     * Setters change the shared enum constant for the whole process, so a new name or tier affects
     * every later form, JSON output and getByName lookup.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPolicy(ReportFormPolicy policy) {
        this.policy = policy;
    }


}
