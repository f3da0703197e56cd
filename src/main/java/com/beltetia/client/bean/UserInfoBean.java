package com.beltetia.client.bean;

import java.io.Serializable;

/**
 * The signed-in employee: id, login name, name, mobile, work number, department and avatar URL.
 */
public class UserInfoBean implements Serializable {

    public String userId;
    public String username;
    public String name;
    public String mobile;
    public String workNo;
    public String organizationFullName;
    public String picture;
}
