/*
 * Plain fields of a merchant; the five picture fields share their names with MarketImageType's
 * constants, and address holds the text and coordinates.
 */
package com.beltetia.client.activity.market.bean;

import java.io.Serializable;

/**
 * A merchant being edited.
 */
public class MerChantBean implements Serializable {

    public long id;
    public String title;
    public String contactPerson;
    public String mobile;
    public String fixedPhone;
    public String sellerIcNo;
    public String sellerDesp;
    public String area;
    public String businessScope;
    public MarketAddressBean address;
    public String companyLicense;
    public String identityCard;
    public String storePhotoFront;
    public String storePhotoIndoor;
    public String storeSign;
}
