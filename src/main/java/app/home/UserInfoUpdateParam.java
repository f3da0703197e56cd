package app.home;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the user-profile update (HomeApi.updateUserHead): one of the avatar, nickname or
 * signature, with type telling which one changes (2 nickname, 3 signature).
 */
public class UserInfoUpdateParam {

    @SerializedName(value = "headImage")
    public String headImage;

    @SerializedName(value = "nickname")
    public String nickname;

    @SerializedName(value = "signature")
    public String signature;

    @SerializedName(value = "type")
    public int type;

    public UserInfoUpdateParam(String headImage, String nickname, String signature, int type) {
        this.headImage = headImage;
        this.nickname = nickname;
        this.signature = signature;
        this.type = type;
    }
}
