/*
 * Lists SMS verification-code types, each holding the type-name string that getTypeName returns.
 */
package com.solnorix.admin.commons.bean;

public enum UcSmsType {
    /** 承运商注册验证码 */
    CONSIGNOR_REG("CONSIGNOR_REG");

    public String mTypeName;

    UcSmsType(String typeName) {
        mTypeName = typeName;
    }

    public String getTypeName() {
        return mTypeName;
    }
}
