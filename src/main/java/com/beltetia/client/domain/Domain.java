/*
 * Lists six regions, each with a numeric code, a lowercase key and a Chinese label, and converts
 * between these three forms. Every lookup scans values() in declaration order and falls back to
 * WLQQ when nothing matches, so the conversion methods return a value for any input, including
 * null, an unknown code or an unmatched name.
 */
package com.beltetia.client.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Codes do not follow declaration order: HUANAN (12) is declared last, so anything relying on
 * values() order sees it after HUABEI (15).
 */
public enum Domain implements Serializable {
    WLQQ(1, "wlqq", "物流QQ"),
    XIBEI(11, "xibei", "西北"),
    HUADONG(13, "huadong", "华东"),
    DONGBEI(14, "dongbei", "东北"),
    HUABEI(15, "huabei", "华北"),
    HUANAN(12, "huanan", "华南");
    public String mName;
    public int mCode;
    public String mChineseName;

    Domain(int code, String name, String chineseName) {
        mCode = code;
        mName = name;
        mChineseName = chineseName;
    }

    public int getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String getChineseName() {
        return mChineseName;
    }

    /**
     * Example: "HuaDong" matches huadong case-insensitively and gives 13, while an unknown name
     * gives WLQQ's code 1.
     */
    public static int getCodeByName(String name) {
        Domain domain = getDomainByName(name);
        if (domain != null) {
            return domain.getCode();
        }
        return WLQQ.getCode();
    }

    public static String getNameByCode(int code) {
        Domain domain = getDomainByCode(code);
        if (domain != null) {
            return domain.getName();
        }
        return WLQQ.getName();
    }

    public static String getChineseNameByCode(int code) {
        Domain domain = getDomainByCode(code);
        if (domain != null) {
            return domain.getChineseName();
        }
        return WLQQ.getChineseName();
    }

    /**
     * For example, code 14 returns DONGBEI, while 0 or 99 return WLQQ rather than null.
     */
    public static Domain getDomainByCode(int code) {
        for (Domain domain : Domain.values()) {
            if (domain.getCode() == code) {
                return domain;
            }
        }
        return WLQQ;
    }

    public static Domain getDomainByName(String name) {
        for (Domain domain : Domain.values()) {
            if (domain.getName().equalsIgnoreCase(name)) {
                return domain;
            }
        }
        return WLQQ;
    }

    /**
     * Unlike getDomainByName, this match is exact and case-sensitive.
     */
    public static Domain getDomainByChineseName(String chineseName) {
        for (Domain domain : Domain.values()) {
            if (domain.getChineseName().equals(chineseName)) {
                return domain;
            }
        }
        return WLQQ;
    }

    /**
     * Builds a new list on each call, so callers may change it; the order follows values(), so
     * HUANAN's label comes last.
     */
    public static List<String> getAllDomainChineseName() {
        List<String> chineseNameList = new ArrayList<>();
        Domain[] domains = Domain.values();
        for (Domain domain : domains) {
            chineseNameList.add(domain.getChineseName());
        }
        return chineseNameList;
    }
}
