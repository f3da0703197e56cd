/*
 * One entry of the permission menu returned by getMenuPermission, holding its id, permission code,
 * resource name and link, which Gson fills from the matching keys.
 */
package com.lorvonix.app_crm.main.homepage.network.model;

import com.google.gson.annotations.SerializedName;

public class Menu {

    @SerializedName("id")
    public long id;

    @SerializedName("permissionCode")
    public String permissionCode;

    @SerializedName("resName")
    public String resName;

    @SerializedName("href")
    public String href;

}
