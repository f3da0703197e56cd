package com.beltetia.client.activity.market.bean;

/**
 * The pictures of a store; getCode() is the type the server gives each image.
 */
public enum MarketImageType {
    companyLicense(1),
    identityCard(2),
    storePhotoFront(3),
    storePhotoIndoor(4),
    storeSign(5);

    private final int code;

    MarketImageType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
