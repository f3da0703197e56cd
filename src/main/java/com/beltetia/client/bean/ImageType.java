package com.beltetia.client.bean;

/**
 * The pictures the parking-lot and park-in forms take. getPath() is the local file name; the part
 * after '&' of a cached picture's name, which SystemDefinedUploadFileType.fromFilePath maps back.
 */
public enum ImageType {
    PARKING_PHOTO_FRONT("parking-photo-front.jpg"),
    PARKING_SIGN("parking-sign.jpg"),
    PARKING_PHOTO_INNER("parking-photo-inner.jpg"),
    PARKING_CUSTOM_FEE("parking-custom-fee.jpg"),
    PARK_IN_BUSSINESS_LICENCE("park-in-business-licence.jpg"),
    PARK_IN_IDCARD("park-in-idcard.jpg"),
    PARK_IN_PHOTO("park-in-photo.jpg"),
    PARK_IN_HOME_PAGE("park-in-home-page.jpg"),
    PARK_IN_SHOP_SIGN("park-in-shop-sign.jpg"),
    PARK_IN_INDOOR_SCENE("park-in-indoor-scene.jpg");

    private final String mPath;

    ImageType(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
