/*
 * Holds one login session's platform, account and connection settings as a Serializable bean whose
 * fields are public and also exposed through getters and setters. The constructor fills sixteen
 * scalar values, while the nested audioParams and settingsBean stay null until their setters are
 * called. IncomingWebSocketMessenger reads a stored copy through GartaRelSpObjectUtils under the
 * key "GartaRelSpParams". On kickout it sets status to -1 and writes the copy back. toString
 * concatenates every field, nested beans included, so it reflects whatever state the object holds
 * at that moment.
 */
package com.sytenix.janussdk.bean;

import java.io.Serializable;

public class GartaRelLoginInfoBean implements Serializable {
    /**
     * The messenger's kickout path writes -1 here, so -1 marks a session that was ended by the
     * server.
     */
    public int status;//登录后的状态
    public String strPlatformUrl;
    public String enterpriseId;
    public String crmId;
    public String crmIdPassword;
    public String bindTel;
    public String showName;//用户名
    /**
     * Because the field name starts with "is", its accessors are isTelExplicit() and
     * setTelExplicit(), not getIsTelExplicit or setIsTelExplicit.
     */
    public boolean isTelExplicit;
    public String wssJanusUrl;
    public String extendNum;
    public String extenPassword;
    public String cnoNum;
    public String apiSecret;
    public String userId;
    /**
     * Not a constructor argument, so it stays null unless setAudioParams is called.
     */
    public AudioParamsBean audioParams;
    public String cno;

    public String token;//token
    /**
     * Also outside the constructor, so it stays null until setSettingsBean runs; code reading its
     * flags must handle null.
     */
    public SettingsBean settingsBean;

    /**
     * Fourteen of the sixteen parameters are Strings, so the compiler cannot catch two swapped
     * arguments. Note that cno comes after userId and is not next to cnoNum, and token is last.
     */
    public GartaRelLoginInfoBean(int status, String strPlatformUrl, String enterpriseId, String crmId, String crmIdPassword, String bindTel, String showName, boolean isTelExplicit, String wssJanusUrl, String extendNum, String extenPassword, String cnoNum, String apiSecret, String userId, String cno, String token) {
        this.status = status;
        this.strPlatformUrl = strPlatformUrl;
        this.enterpriseId = enterpriseId;
        this.crmId = crmId;
        this.crmIdPassword = crmIdPassword;
        this.bindTel = bindTel;
        this.showName = showName;
        this.isTelExplicit = isTelExplicit;
        this.wssJanusUrl = wssJanusUrl;
        this.extendNum = extendNum;
        this.extenPassword = extenPassword;
        this.cnoNum = cnoNum;
        this.apiSecret = apiSecret;
        this.userId = userId;
        this.cno = cno;
        this.token = token;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public AudioParamsBean getAudioParams() {
        return audioParams;
    }

    public String getBindTel() {
        return bindTel;
    }

    public String getCno() {
        return cno;
    }

    public String getCnoNum() {
        return cnoNum;
    }

    public String getCrmId() {
        return crmId;
    }

    public String getCrmIdPassword() {
        return crmIdPassword;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getExtenPassword() {
        return extenPassword;
    }

    public String getExtendNum() {
        return extendNum;
    }

    public SettingsBean getSettingsBean() {
        return settingsBean;
    }

    public String getShowName() {
        return showName;
    }

    public int getStatus() {
        return status;
    }

    public String getStrPlatformUrl() {
        return strPlatformUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getWssJanusUrl() {
        return wssJanusUrl;
    }

    public boolean isTelExplicit() {
        return isTelExplicit;
    }

    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public void setAudioParams(AudioParamsBean audioParams) {
        this.audioParams = audioParams;
    }

    public void setBindTel(String bindTel) {
        this.bindTel = bindTel;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public void setCnoNum(String cnoNum) {
        this.cnoNum = cnoNum;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public void setCrmIdPassword(String crmIdPassword) {
        this.crmIdPassword = crmIdPassword;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setExtenPassword(String extenPassword) {
        this.extenPassword = extenPassword;
    }

    public void setExtendNum(String extendNum) {
        this.extendNum = extendNum;
    }

    public void setSettingsBean(SettingsBean settingsBean) {
        this.settingsBean = settingsBean;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrPlatformUrl(String strPlatformUrl) {
        this.strPlatformUrl = strPlatformUrl;
    }

    /**
     * The parameter name differs from the field, so no this qualifier is needed. The argument is
     * stored unchanged.
     */
    public void setTelExplicit(boolean telExplicit) {
        isTelExplicit = telExplicit;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWssJanusUrl(String wssJanusUrl) {
        this.wssJanusUrl = wssJanusUrl;
    }

    /**
     * Prints every field as it is, with null fields shown as null. The nested beans use their own
     * toString, and AudioParamsBean does not override it, so it appears in Object's default
     * class@hash form.
     */
    @Override
    public String toString() {
        return "GartaRelLoginInfoBean{" +
                "status=" + status +
                ", strPlatformUrl='" + strPlatformUrl + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", crmId='" + crmId + '\'' +
                ", crmIdPassword='" + crmIdPassword + '\'' +
                ", bindTel='" + bindTel + '\'' +
                ", showName='" + showName + '\'' +
                ", isTelExplicit=" + isTelExplicit +
                ", wssJanusUrl='" + wssJanusUrl + '\'' +
                ", extendNum='" + extendNum + '\'' +
                ", extenPassword='" + extenPassword + '\'' +
                ", cnoNum='" + cnoNum + '\'' +
                ", apiSecret='" + apiSecret + '\'' +
                ", userId='" + userId + '\'' +
                ", audioParams=" + audioParams +
                ", cno='" + cno + '\'' +
                ", token='" + token + '\'' +
                ", settingsBean=" + settingsBean +
                '}';
    }

    /**
     * Four audio-processing settings held as Strings rather than booleans, so any stored text
     * passes through unconverted. All four are null after the no-arg constructor.
     */
    public static class AudioParamsBean implements Serializable {

        public String googAutoGainControl;
        public String googEchoCancellation;
        public String googHighpassFilter;
        public String googNoiseSuppression;

        public AudioParamsBean() {
        }

        public String getGoogAutoGainControl() {
            return googAutoGainControl;
        }

        public String getGoogEchoCancellation() {
            return googEchoCancellation;
        }

        public String getGoogHighpassFilter() {
            return googHighpassFilter;
        }

        public String getGoogNoiseSuppression() {
            return googNoiseSuppression;
        }

        public void setGoogAutoGainControl(String googAutoGainControl) {
            this.googAutoGainControl = googAutoGainControl;
        }

        public void setGoogEchoCancellation(String googEchoCancellation) {
            this.googEchoCancellation = googEchoCancellation;
        }

        public void setGoogHighpassFilter(String googHighpassFilter) {
            this.googHighpassFilter = googHighpassFilter;
        }

        public void setGoogNoiseSuppression(String googNoiseSuppression) {
            this.googNoiseSuppression = googNoiseSuppression;
        }
    }


    /**
     * Two call-transfer flags. As primitive booleans they both default to false when never set.
     */
    public static class SettingsBean implements Serializable {

        public boolean isAutoTransferCall() {
            return autoTransferCall;
        }

        public boolean isEnableTransferCall() {
            return enableTransferCall;
        }

        public void setAutoTransferCall(boolean autoTransferCall) {
            this.autoTransferCall = autoTransferCall;
        }

        public void setEnableTransferCall(boolean enableTransferCall) {
            this.enableTransferCall = enableTransferCall;
        }

        /**
         * Declared after their accessors. Field order does not affect Java access, so the getters
         * above still read these values.
         */
        public boolean enableTransferCall;
        public boolean autoTransferCall;

        public SettingsBean() {
        }

        @Override
        public String toString() {
            return "SettingsBean{" +
                    "enableTransferCall=" + enableTransferCall +
                    ", autoTransferCall=" + autoTransferCall +
                    '}';
        }
    }
}
