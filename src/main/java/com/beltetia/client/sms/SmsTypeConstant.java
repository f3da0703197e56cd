/*
 * Defines the string constants for the SMS and voice verification-code channels and a SmsType
 * annotation kept only in source.
 */
package com.beltetia.client.sms;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc: 发送验证码的渠道
 */
public class SmsTypeConstant {
    public static final String TYPE_SMS = "SMS";
    public static final String TYPE_VOICE = "VOICE";

    @Retention(RetentionPolicy.SOURCE)
    public @interface SmsType {
    }
}
