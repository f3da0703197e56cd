package com.lorvonix.app_crm.modules.main.homepage.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * One menu node bound by Gson from the menu tree "data" array.
 */
public class Menu {
    @SerializedName("id")
    public long id;
    @SerializedName("resName")
    public String resName;
    @SerializedName("permissionCode")
    public String permissionCode;
    @SerializedName("href")
    public String href;
}
