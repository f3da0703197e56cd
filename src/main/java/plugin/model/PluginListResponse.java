/*
 * Response body holding the plugin list and the abandoned-plugin list, bound by Gson to the JSON
 * keys pluginList and abandonList.
 */
package plugin.model;

import com.google.gson.annotations.SerializedName;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.List;

import app.plugin2.AbandonedPluginInfo;

public class PluginListResponse extends BaseResponse {

    @SerializedName("pluginList")
    public List<PluginItem> pluginList;

    @SerializedName("abandonList")
    public List<AbandonedPluginInfo> abandonList;

}
