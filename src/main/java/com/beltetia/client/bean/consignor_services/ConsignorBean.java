/*
 * Public fields only, with no accessors; ids read 0 and strings null until filled in, and domainId
 * is an int while the region ids are longs.
 */
package com.beltetia.client.bean.consignor_services;

import java.io.Serializable;

/**
 * A consignor of the search list.
 */
public class ConsignorBean implements Serializable {

    public long userId;
    public String realname;
    public String mobile;
    public String icNo;
    public String headPicUrl;
    public int domainId;
    public long provinceId;
    public long cityId;
    public long countyId;
}
