/*
 * Holds the application as plain fields; the int status is turned into a label through
 * LoanQuotaStatus.getDescByCode, which compares it with each constant's code.
 */
package com.beltetia.client.bean.finance_center;

import java.io.Serializable;

/**
 * A credit quota application of a loaner: credit name, plate, contact, status code and the reason of a failure.
 */
public class LoanQuotaRecord implements Serializable {

    private String creditName;
    private String plateNumber;
    private String contactPersonName;
    private String mobile;
    /**
     * Meant to be one of LoanQuotaStatus's codes; an int defaults to 0, which matches AUDITING, so
     * a record whose status was never set reads as AUDITING.
     */
    private int status;
    private String reason;

    public String getCreditName() {
        return creditName;
    }

    public void setCreditName(String creditName) {
        this.creditName = creditName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Status codes of an application and their labels.
     */
    public enum LoanQuotaStatus {
        /**
         * Codes must stay distinct, since getDescByCode returns the label of the first constant
         * whose code matches.
         */
        AUDITING(0, "审核中"),
        SUCCESS(1, "已通过"),
        FAILE(2, "未通过");

        private final int code;
        private final String desc;

        LoanQuotaStatus(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Empty when the code is unknown.
         */
        public static String getDescByCode(int code) {
            // A linear scan of the three constants: 2 returns FAILE's label, while 7 matches none
            // and falls through to "".
            for (LoanQuotaStatus status : values()) {
                if (status.code == code) {
                    return status.desc;
                }
            }
            return "";
        }
    }
}
