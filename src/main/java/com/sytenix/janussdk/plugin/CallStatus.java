/*
 * Call, registration, network and media status keys held as string constants, each value spelled
 * exactly like its field name.
 */
package com.sytenix.janussdk.plugin;

/**
 * Fields of an interface are implicitly public, static and final, so every key here is a
 * compile-time constant usable as a switch case label.
 */
public interface CallStatus {

    String agentStatus = "agentStatus";

    /**
     * 向打网络 请求出现异常
     * */
    String socketException = "socketException";

    /**
     * 呼入电话
     * */
    String ringing = "ringing";

    /**
     * 电话状态 接听
     * */
    String accepted = "accepted";

    /**
     * 创建会话
     * */
    String createdSession = "createdSession";

    /**
     * 正在注册
     * */
    String registering = "registering";

    /**
     * 成功注册
     * */
    String registered = "registered";

    /**
     * 正在呼出中
     * */
    String calling = "calling";

    String proceeding = "proceeding";

    String progress = "progress";

    /**
     * 网络连接超时
     * */
    String registration_failed = "registration_failed";

    /**
     * 挂断
     * */
    String hangup = "hangup";

    /**
     * 正在挂断
     * */
    String hangingup = "hangingup";

    /**
     * 挂断失败
     * */
    String netIOFailedReport = "netIOFailedReport";

    /**
     * 网络挂断失败
     * */
    String netIOFailed = "netIOFailed";

    /**
     * 触发网络监听，弹出网络连接异常提示
     * */
    String keepAliveTime = "keepAliveTime";

    /**
     * 电话连接中断
     * */
    String netPeerClosed = "netPeerClosed";

    /**
     * 重复呼叫
     * */
    String repeatCall = "repeatCall";

    String paramRequestUniqueId = "paramRequestUniqueId";

    /**
     * mediaStatInfo and the three Qos keys below share one prefix; the Good, Bad and Common
     * suffixes are the only difference between them.
     */
    String mediaStatInfo = "mediaStatInfo";

    String mediaStatQosGood = "mediaStatQosGood";

    String mediaStatQosBad = "mediaStatQosBad";

    String mediaStatQosCommon = "mediaStatQosCommon";

    String configuration = "configuration";

    /**
     * The params keys differ only by suffix, so a misspelled value would go unmatched without any
     * compile error.
     */
    String paramsKeyUsed = "paramsKeyUsed";

    String paramsKeyIncorrect = "paramsKeyIncorrect";

    String paramsValueIncorrect = "paramsValueIncorrect";

    String paramsMountIncorrect = "paramsMountIncorrect";

    /**
     * A key added here should keep its value equal to its field name, as every other key does.
     */
    String callGetAXBError = "callGetAXBError";
}
