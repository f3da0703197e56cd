package com.beltetia.client.util;

/**
 * Upload types the server defines for the pictures of the parking-lot and park-in forms; name() is
 * sent as the upload's "type". Each carries the local file name of its picture (ImageType's path).
 */
public enum SystemDefinedUploadFileType {
    PARKING_PHOTO_FRONT("parking-photo-front.jpg"),
    PARKING_SIGN("parking-sign.jpg"),
    PARKING_PHOTO_INNER("parking-photo-inner.jpg"),
    PARKING_PHOTO_CUSTOM_FEE("parking-custom-fee.jpg"),
    PARK_IN_BUSINESS_LICENCE("park-in-business-licence.jpg"),
    PARK_IN_IDCARD("park-in-idcard.jpg"),
    PARK_IN_PHOTO("park-in-photo.jpg"),
    PARK_IN_HOME_PAGE("park-in-home-page.jpg"),
    PARK_IN_SHOP_SIGN("park-in-shop-sign.jpg"),
    PARK_IN_INDOOR_SCENE("park-in-indoor-scene.jpg");

    private final String mLocalStorePath;

    SystemDefinedUploadFileType(String localStorePath) {
        mLocalStorePath = localStorePath;
    }

    public String getLocalStorePath() {
        return mLocalStorePath;
    }

    /**
     * Exact match on the local file name; null when nothing matches.
     */
    public static SystemDefinedUploadFileType fromFilePath(String filePath) {
        for (SystemDefinedUploadFileType type : values()) {
            if (type.mLocalStorePath.equals(filePath)) {
                return type;
            }
        }
        return null;
    }
}
