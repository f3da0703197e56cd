package app.plugin6;

/**
 * 插件信息类
 */
public class PluginInfo {

    /**
     * 插件名
     */
    public String pluginName;

    /**
     * 插件版本号
     */
    public int pluginVersion;
}
