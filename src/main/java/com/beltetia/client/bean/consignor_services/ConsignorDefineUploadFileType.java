/*
 * Maps each kind of consignor upload to a remote path segment, a local file name ending in .jpg
 * and the matching UcUploadFileType name. It can also resolve a local file name or path back to
 * its kind. fromFilePath needs an exact file-name match and returns null otherwise, while
 * getFileTypeFromPath accepts any path that contains a local file name and falls back to SCENE.
 */
package com.beltetia.client.bean.consignor_services;

import com.solnorix.admin.commons.bean.UcUploadFileType;

public enum ConsignorDefineUploadFileType {
    COMPANY_LICENSE("company-license", "company-license.jpg", UcUploadFileType.COMPANY_LICENSE.name()),
    IDENTITY_CARD("identity", "identity.jpg", UcUploadFileType.IDENTITY_CARD.name()),
    STORE_PHOTO_FRONT("store-photo-front", "store-photo-front.jpg", UcUploadFileType.STORE_PHOTO_FRONT.name()),
    ORGANIZATION_IDENTIFICATION_CODE("organization_identification_code", "organization_identification_code.jpg", UcUploadFileType.ORGANIZATION_IDENTIFICATION_CODE.name()),
    CONTRACT_SCAN_FILE("contract", "contract.jpg", UcUploadFileType.CONTRACT_SCAN_FILE.name()),
    FIGURE("figure", "figure.jpg", UcUploadFileType.FIGURE.name()),
    IDENTITY_CARD_IN_HAND("identity-in-hand", "identity-in-hand.jpg", UcUploadFileType.IDENTITY_CARD_IN_HAND.name()),
    /**
     * SCENE has no UcUploadFileType counterpart, so its type name is the empty string.
     */
    SCENE("scene", "scene.jpg", "");

    private String mLocalStorePath;
    private String mRemoteFilePath;
    private String mUcUploadFileType;

    public String getRemoteFilePath() {
        return mRemoteFilePath;
    }

    public String getLocalStorePath() {
        return mLocalStorePath;
    }

    public String getUcUploadFileType() {
        return mUcUploadFileType;
    }

    /**
     * Arguments arrive as remote path, local name, type name, which differs from the field order;
     * for COMPANY_LICENSE that gives remote "company-license" and local "company-license.jpg".
     */
    private ConsignorDefineUploadFileType(String remoteFilePath, String localStorePath, String ucUploadFileType) {
        mLocalStorePath = localStorePath;
        mRemoteFilePath = remoteFilePath;
        mUcUploadFileType = ucUploadFileType;
    }

    /**
     * Compares with equals, so "company-license.jpg" matches but "/tmp/company-license.jpg" does
     * not; a null filePath matches nothing and yields null.
     */
    public static ConsignorDefineUploadFileType fromFilePath(String filePath) {
        int len = values().length;
        for (int i = 0; i < len; i++) {
            ConsignorDefineUploadFileType fileType = values()[i];
            if (fileType.getLocalStorePath().equals(filePath)) {
                return fileType;
            }
        }
        return null;
    }

    /**
     * Scans in declaration order and returns the first constant whose local name appears anywhere
     * in localPath, so "/cache/identity.jpg" gives IDENTITY_CARD; a null localPath throws
     * NullPointerException.
     */
    public static ConsignorDefineUploadFileType getFileTypeFromPath(String localPath) {
        int len = values().length;
        for (int i = 0; i < len; i++) {
            ConsignorDefineUploadFileType type = values()[i];
            if (localPath.contains(type.getLocalStorePath())) {
                return type;
            }
        }

        // scene
        return SCENE;
    }
}
