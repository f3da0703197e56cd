/*
 * Serializable record of one user with public fields for identity, contact, region and account
 * type.
 */
package com.beltetia.client.bean;

import java.io.Serializable;

public class CrmopUser implements Serializable{
	public String username;
	public String realName;
	public String icNo;
	public String mobile;
	public String province;
	public String city;
	public String county;
	public String address;
	public String customerTypeName;
	public String userTypeName;
	
	/**
	 * Numeric region and user ids sit beside the name strings above; nothing here keeps the two
	 * consistent.
	 */
	public long provinceId;
	public long cityId;
	public long countyId;
	public long userId;
	public String customerType;
	public String userType;
	public long registerTime;
	public String enabled;
}
