/*
 * Gson model of a user profile. departmentRole and gender hold the int codes declared as constants
 * at the top of the class.
 */
package com.lorvonix.app_crm.modules.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 表示用户的对象
 */
public class User implements Serializable {

    /**
     * Codes for departmentRole: ROLE_COMMON is 0 and ROLE_MANAGER is 1. Any other number sent by
     * the server matches neither.
     */
    public static final int ROLE_COMMON = 0;

    // 部门负责人
    public static final int ROLE_MANAGER = 1;

    /**
     * Codes for gender. Gson leaves an int field at 0 when the JSON omits it, and 0 reads as
     * GENDER_FEMALE.
     */
    public static final int GENDER_FEMALE = 0;

    public static final int GENDER_MALE = 1;

    //用户 id
    @SerializedName("id")
    public long id;

    //用户在 CRM 系统中的名字
    @SerializedName("name")
    public String name;

    //用户的电话
    @SerializedName("telephone")
    public String telephone;

    //用户工号
    @SerializedName("jobNumber")
    public String jobNumber;

    //部门 id
    @SerializedName("departmentId")
    public long departmentId;

    //用户在所属部门中的角色
    @SerializedName("departmentRole")
    public int departmentRole;

    //用户在所属部门中所属的部门名
    @SerializedName("departmentName")
    public String departmentName;

    //用户的头像 url
    @SerializedName("avatarUrl")
    public String avatarUrl;

    //用户性别
    @SerializedName("gender")
    public int gender;

}
