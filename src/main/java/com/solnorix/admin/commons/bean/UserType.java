/*
 * Enumerates user roles, each with an integer key and a Chinese display name, with lookups by
 * either. Two static lists collect the keys of the driver roles and of the consignor roles. Both
 * lookups scan values() in declaration order and return null when no constant matches.
 */
package com.solnorix.admin.commons.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 用户类型
 */
public enum UserType {
    /** 超级管理员 */
    SUPERUSER(0, "超级管理员"),
    /** 信息部 */
    XXB(1, "信息部"),
    /** 物流公司 */
    WLGS(2, "物流公司"),
    /** 零担 */
    LD(3, "零担"),
    /** 运输公司 */
    YSGS(4, "运输公司"),
    /** 个体司机(车主) */
    GTSJ(5, "个体司机(车主)"),
    /** 企业司机 */
    QYSJ(6, "企业司机"),
    /** 加盟商 */
    JMS(7, "加盟商"),
    /** 生产制造企业 */
    SCQY(8, "生产制造企业"),
    /** 物流园 */
    WLY(9, "物流园"),
    /** 广告版用户 */
    LED(10, "广告版用户"),
    /** 广告商 */
    ADV(11, "广告商"),
    /** 内部员工 */
    Employee(12, "内部员工"),
    /** 免费货主 */
    FREE_C(13, "免费货主"),
    /** 付费货主 */
    FF_C(14, "付费货主"),
    /** ETC业务代理商 */
    ETC_AGENT(15, "ETC业务代理商"),
    /** 第三方合作用户 */
    THIRD_PARTY(16, "第三方合作用户"),
    /** 盟友员工 */
    MYYG(17, "盟友员工"),
    /** 盟友代理商 */
    MYDLY(18, "盟友代理商"),
    /**零售商**/
    LSS(19, "零售商"),
    /**短途司机**/
    DTSJ(20, "短途司机"),
    /**专线货主**/
    ZXHZ(21, "专线货主"),
    /**商家*/
    SELLER(22, "商家"),
    /**停车场老板 */
    PARK_OWNER(23, "停车场老板"),
    /**停车场管理员 */
    PARK_ADMIN(24, "停车场管理员"),

    /* 商城商家 */
    MALL_SELLER(25, "商城商家"),

    /**汽车经销商*/
    AUTO_SELLER(26, "汽车经销商"),

    /** 开放平台用户 */
    OPN_API_USER(27, "开放平台用户"),

    /** 回单货主 */
    HDHZ(28, "回单货主"),

    /** 同城司机 */
    TCSJ(29, "同城司机"),

    /** 同城货主 */
    TCHZ(30, "同城货主"),

    /** 园区一体化用户 **/
    YQYTH(31, "园区一体化用户"),

    /**车队**/
    FLEET(32,"车队") ,

    /** 企业用户 */
    COMPANY_USER(33, "企业用户") ,

    /** 企业超级管理员 */
    COMPANY_ADMIN_USER(34, "企业超级管理员"),
    /** 配货商 */
    SUPPLIER(35, "配货商");

    /**
     * 司机列表
     */
    public static final List<Integer> DRIVER_LIST = Arrays.asList(
            GTSJ.getKey(), QYSJ.getKey(), DTSJ.getKey()
    );

    /**
     * 货主列表
     */
    public static final List<Integer> CONSIGNOR_LIST = Arrays.asList(
            XXB.getKey(), WLGS.getKey(), LD.getKey() ,YSGS.getKey(), ZXHZ.getKey()
    );

    /**
     * Keys run from 0 to 35 with no repeats among the constants, so getUserType(int) can match at
     * most one.
     */
    public int mKey;
    /**
     * Display names are also distinct, so a name lookup identifies a single role.
     */
    public String mValue;

    UserType(int key, String value) {
        mKey = key;
        mValue = value;
    }

    public int getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Linear scan over all constants, e.g. getUserType(5) returns GTSJ, while 36 or any negative
     * key returns null.
     */
    public static UserType getUserType(int key) {
        for (UserType userType:UserType.values()) {
            if (userType.getKey() == key) {
                return userType;
            }
        }
        return null;
    }

    /**
     * Needs an exact text match, e.g. "企业司机" returns QYSJ; a null value matches nothing because
     * equals(null) is false.
     */
    public static UserType getUserType(String value) {
        for (UserType userType:UserType.values()) {
            if (userType.getValue().equals(value)) {
                return userType;
            }
        }
        return null;
    }

}
