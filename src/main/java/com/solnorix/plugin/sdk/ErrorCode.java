/*
 * Enumerates the failure reasons the plugin SDK can report, pairing each with a string code and a
 * Chinese message. The reasons cover initialization, downloading, update checks, the local package
 * store, dependency matching, and plugins already starting or downloading.
 */
package com.solnorix.plugin.sdk;

public enum ErrorCode {

    /**
     * 插件管理框架未初始化完成
     */
    SDK_NOT_INITIALIZED("SDK_NOT_INITIALIZED", "插件管理框架未初始化完成"),

    /**
     * 插件已启动，无法热更新
     */
    STARTED_PLUGIN_CAN_NOT_UPGRADE("STARTED_PLUGIN_CAN_NOT_UPGRADE", "无法热更新已启动的插件"),

    /**
     * 本地没有插件安装包
     */
    NO_LOCAL_PLUGIN_APK("NO_LOCAL_PLUGIN_APK", "本地无插件安装包"),

    /**
     * 下载失败
     */
    DOWNLOAD_FAIL("DOWNLOAD_FAIL", "下载失败"),

    /**
     * 下载的文件丢失
     */
    FILE_MISS("FILE_MISS", "文件丢失"),

    /**
     * 无更新信息
     */
    NO_UPDATE_INFO("NO_UPDATE_INFO", "没有升级包"),

    /**
     * 待检查升级插件列表为空
     */
    NO_PLUGIN_TO_CHECK_UPDATE("NO_PLUGIN_TO_CHECK_UPDATE", "待检查升级插件列表为空"),

    /**
     * 网络不可用
     */
    NETWORK_UN_AVAILABLE("NETWORK_UN_AVAILABLE", "网络不可用"),

    /**
     * 未设置请求
     */
    REQUESTER_NOT_SET("REQUESTER_NOT_SET", "未设置网络请求"),

    /**
     * 空的更新信息业务异常
     */
    EMPTY_UPDATE_INFO("EMPTY_UPDATE_INFO", "升级信息为空"),

    /**
     * 创建插件仓库失败
     */
    APK_REPOSITORY_NOT_FOUND("APK_REPOSITORY_NOT_FOUND", "插件本地库创建失败"),

    /**
     * 待检查状态的插件列表为空
     */
    NO_PLUGIN_TO_CHECK_STATUS("NO_PLUGIN_TO_CHECK_STATUS", "待检查状态插件列表为空"),

    /**
     * 下载地址为空
     */
    DOWNLOAD_URL_IS_NULL("DOWNLOAD_URL_IS_NULL", "下载地址为空"),

    /**
     * 检查更新失败
     */
    CHECK_UPDATE_FAIL("CHECK_UPDATE_FAIL", "检查更新失败"),

    /**
     * Reported when the dependency check fails; the message says the dependencies do not match.
     */
    CHECK_DEPENDENCY_FAIL("CHECK_DEPENDENCY_FAIL", "依赖不匹配"),

    /**
     * Reported when a start is requested while the plugin is already starting.
     */
    PLUGIN_IS_STARTING("PLUGIN_IS_STARTING", "插件正在启动"),

    /**
     * Reported when a download is requested while the plugin is already downloading.
     */
    PLUGIN_IS_DOWNLOADING("PLUGIN_IS_DOWNLOADING", "插件正在下载");

    /**
     * For every constant this string equals the constant's own name, so it can be compared or
     * logged as plain text.
     */
    public final String errorCode;
    /**
     * Human-readable Chinese description for display or logs; unlike errorCode, it does not match
     * the constant name.
     */
    public final String errorMsg;

    ErrorCode(String errCode, String errMsg) {
        this.errorCode = errCode;
        this.errorMsg = errMsg;
    }
}
