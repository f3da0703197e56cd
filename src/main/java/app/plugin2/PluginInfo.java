/*
 * Plugin identity whose two fields Gson maps from the JSON keys packageName and versionCode.
 */
package app.plugin2;

import com.google.gson.annotations.SerializedName;

public class PluginInfo {

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("versionCode")
    public int versionCode;
}
