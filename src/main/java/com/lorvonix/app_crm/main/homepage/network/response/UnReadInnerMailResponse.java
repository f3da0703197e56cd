/*
 * Unread mail count response whose data object holds one string field, moduleTypeUnreadJson. That
 * field is kept as a raw string, so any JSON inside it must be parsed by the caller.
 */
package com.lorvonix.app_crm.main.homepage.network.response;

import com.google.gson.annotations.SerializedName;

public class UnReadInnerMailResponse {
    @SerializedName("data")
    public ModuleTypeUnread moduleTypeUnread;

    public class ModuleTypeUnread {
        @SerializedName("moduleTypeUnreadJson")
        public String unRead;
    }
}
