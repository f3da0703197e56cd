/*
 * Serializable user record whose fields Gson fills from the JSON keys named in the annotations;
 * role and gender are kept as plain ints, with named constants for their values.
 */
package com.lorvonix.app_crm.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    public static final int ROLE_COMMON = 0;
    public static final int ROLE_MANAGER = 1;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 0;

    @SerializedName("avatarUrl")
    public String avatarUrl;
    @SerializedName("name")
    public String name;
    /**
     * A key absent from the JSON leaves the long and int fields at 0 and the String fields null.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("departmentRole")
    public int departmentRole;
    @SerializedName("jobNumber")
    public String jobNumber;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("departmentId")
    public long departmentId;
    @SerializedName("departmentName")
    public String departmentName;
    @SerializedName("gender")
    public int gender;
}
