package app.plugin2;

import com.google.gson.annotations.SerializedName;

/**
 * A plugin version the server has withdrawn (an entry of the plugin list's abandonList): the
 * plugin center records it and removes that version from the device.
 */
public class AbandonedPluginInfo {

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("versionCode")
    public int versionCode;
}
