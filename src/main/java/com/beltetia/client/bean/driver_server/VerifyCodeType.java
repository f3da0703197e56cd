package com.beltetia.client.bean.driver_server;

/**
 * Purposes of an SMS verification code; name() is sent.
 */
public enum VerifyCodeType {
    REG
}
