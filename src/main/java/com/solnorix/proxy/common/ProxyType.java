package com.solnorix.proxy.common;

/**
 * 代理枚举
 */
public enum ProxyType {

    /**
     * 没有代理
     */
    NULL,
    /**
     * 自动代理
     */
    AUTO,
    /**
     * 扫描代理
     */
    SCAN,
    /**
     * 手动代理
     */
    MANUAL
}
