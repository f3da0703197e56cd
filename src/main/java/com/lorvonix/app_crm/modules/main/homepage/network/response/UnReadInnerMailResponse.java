package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;

public class UnReadInnerMailResponse {
    @SerializedName("data")
    public ModuleTypeUnread moduleTypeUnread;

    /**
     * The unread value is kept as a raw string. Any parsing is left to the caller.
     */
    public class ModuleTypeUnread {
        @SerializedName("moduleTypeUnreadJson")
        public String unRead;
    }


}
