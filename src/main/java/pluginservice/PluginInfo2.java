package pluginservice;

/**
 * Name and version of something a plugin depends on (a host service, by the host's account).
 */
public class PluginInfo2 {

    public String pluginName;
    public int pluginVersion;

    @Override
    public String toString() {
        return pluginName + ":" + pluginVersion;
    }
}
