/*
 * Message-count response whose info block holds the system and private message counts;
 * getMessageCount adds them together.
 */
package app.home;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class MessageCountResponse extends BaseResponse {

    @SerializedName("info")
    public MessageInfo info;

    public int getMessageCount() {
        // A missing info block yields 0. Otherwise, for example, 3 system plus 2 private messages
        // gives 5.
        return info == null ? 0 : info.systemMsgCount + info.privateMsgCount;
    }

    public static class MessageInfo {
        @SerializedName(value = "systemMsg")
        public int systemMsgCount;
        @SerializedName(value = "privateMsg")
        public int privateMsgCount;
    }

}
