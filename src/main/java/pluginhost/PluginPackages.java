package pluginhost;

/**
 * 描述插件包的名信息
 */
public final class PluginPackages {

    /**
     * 插件包名信息
     */
    public static final class PluginPackageNames {
        // 新车源插件
        public static final String NEW_CAR_PLUGIN = "com.solnorix.phantom.plugin.newcar";
        // 测试插件
        public static final String TEST_PLUGIN = "com.solnorix.phantom.plugin.test";
    }
}
