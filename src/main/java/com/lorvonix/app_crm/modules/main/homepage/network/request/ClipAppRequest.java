package com.lorvonix.app_crm.modules.main.homepage.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * POST body for the pc2app conversion, serialized as {"pcUrl": ...}.
 */
public class ClipAppRequest {
    @SerializedName("pcUrl")
    public String pcUrl;

    public ClipAppRequest (String pcUrl) {
        this.pcUrl = pcUrl;
    }
}
