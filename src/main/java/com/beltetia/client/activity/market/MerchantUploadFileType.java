/*
 * Names the five picture kinds a merchant uploads, each with a remote path and a local file name.
 * MerchantComActivity passes the local name to the picker. Through fromFilePath it turns a cached
 * file's name back into its type by exact match, getting null for an unknown name.
 */
package com.beltetia.client.activity.market;

public enum MerchantUploadFileType {
    /** 身份证 */
    IDENTITY_CARD("identity", "identity.jpg"),
    /** 营业执照 */
    COMPANY_LICENSE("company-license", "company-license.jpg"),
    /** 门店首图 */
    STORE_PHOTO_FRONT("store-photo-front", "门店首图.jpg"),
    /** 门店招牌 */
    STORE_SIGN("store-sign", "门店招牌.jpg"),
    /** 门店内景 */
    STORE_PHOTO_INDOOR("store-photo-indoor", "门店内景.jpg")
    ;

    private String mRemoteFilePath;
    private String mLocalStorePath;

    public String getRemoteFilePath() {
        return mRemoteFilePath;
    }

    public String getLocalStorePath() {
        return mLocalStorePath;
    }

    MerchantUploadFileType(String remoteFilePath, String localStorePath) {
        mRemoteFilePath = remoteFilePath;
        mLocalStorePath = localStorePath;
    }

    public static MerchantUploadFileType fromFilePath(String path) {
        for (MerchantUploadFileType fileType : MerchantUploadFileType.values()){
            if (fileType.getLocalStorePath().equals(path)) {
                return fileType;
            }
        }
        return null;
    }
}
