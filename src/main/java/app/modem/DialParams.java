/*
 * Mutable holder for dial parameters, with public fields mirrored by getters and setters and a
 * toString used in log output. Before a dial starts, ModemManager.connect requires phoneNumber1 to
 * be non-null, and outLineNumber to be non-null when isNeedOutLine is true. phoneNumber2,
 * phoneNumber3 and the two integer fields are not checked there.
 */
package app.modem;

import base.CardProcessor;

/**
 * 拔号参数
 * phoneNumber1~phoneNumber3 主拔号，备拔号,第三备拔号
 * isNeedOutLine 是否需要外线
 * outLineNumber 外线号码
 * outDelayTime 拔号前延时接通拨号外线时间
 */
public class DialParams implements CardProcessor {

    public String phoneNumber1;

    public String phoneNumber2;

    public String phoneNumber3;

    public boolean isNeedOutLine;

    public String outLineNumber;

    /**
     * Not described in the class comment; connect passes it along unchanged inside the DialParams
     * object.
     */
    public int connTimeout;

    public int outDelayTime;

    /**
     * Leaves every field at its Java default: null strings, false for isNeedOutLine, and 0 for
     * both integer fields.
     */
    public DialParams() {

    }

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getPhoneNumber3() {
        return phoneNumber3;
    }

    public void setPhoneNumber3(String phoneNumber3) {
        this.phoneNumber3 = phoneNumber3;
    }

    public boolean isNeedOutLine() {
        return isNeedOutLine;
    }

    /**
     * The setter drops the "is" prefix but writes the isNeedOutLine field.
     */
    public void setNeedOutLine(boolean needOutLine) {
        isNeedOutLine = needOutLine;
    }

    public String getOutLineNumber() {
        return outLineNumber;
    }

    public void setOutLineNumber(String outLineNumber) {
        this.outLineNumber = outLineNumber;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public int getOutDelayTime() {
        return outDelayTime;
    }

    public void setOutDelayTime(int outDelayTime) {
        this.outDelayTime = outDelayTime;
    }

    /**
     * Null numbers print as "null", which keeps the log line readable when connect rejects the
     * object. outDelayTime is listed before connTimeout, unlike the field order. For example: "...
     * outDelayTime is 0, connTimeOut is 0".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("phoneNumber1 is ").append(phoneNumber1).append(", ");
        sb.append("phoneNumber2 is ").append(phoneNumber2).append(", ");
        sb.append("phoneNumber3 is ").append(phoneNumber3).append(", ");
        sb.append("isNeedOutLine is ").append(isNeedOutLine).append(", ");
        sb.append("outLineNumber is ").append(outLineNumber).append(", ");
        sb.append("outDelayTime is ").append(outDelayTime).append(", ");
        sb.append("connTimeOut is ").append(connTimeout);
        return sb.toString();
    }
}
