/*
 * Package names of the plugins the host knows, one string constant per plugin. All of them share
 * one common prefix. Eleven also carry the ymm segment that PluginPackageFilter.isYmmPlugin looks
 * for, and the other twelve are the ones isExternalPlugin treats as external.
 */
package app.plugin3;

public class PluginNames {

    /**
     * 货源
     */
    public static final String PLUGIN_CARGO = "com.solnorix.phantom.plugin.ymm.cargo";
    /**
     * 支付
     */
    public static final String PLUGIN_PAYMENT = "com.solnorix.phantom.plugin.ymm.payment";
    /**
     * 消息中心
     */
    public static final String PLUGIN_IM = "com.solnorix.phantom.plugin.ymm.im";
    /**
     * 木偶
     */
    public static final String PLUGIN_MUPPET = "com.solnorix.phantom.plugin.ymm.muppet";
    /**
     * 全局公共配置
     */
    public static final String PLUGIN_CONTAINER = "com.solnorix.phantom.plugin.ymm.components.container";
    /**
     * 卡车相关业务
     */
    public static final String PLUGIN_TRUCK = "com.solnorix.phantom.plugin.ymm.truck";
    /**
     * 授权验证
     */
    public static final String PLUGIN_VERIFY = "com.solnorix.phantom.plugin.ymm.verify";
    /**
     * Carries the ymm segment, so isYmmPlugin returns true for it and isExternalPlugin returns
     * false.
     */
    public static final String PLUGIN_FLUTTER = "com.solnorix.phantom.plugin.ymm.flutter";
    /**
     * 高德地图
     */
    public static final String PLUGIN_AMAP = "com.solnorix.phantom.plugin.amap";
    /**
     * 安全组件服务
     */
    public static final String PLUGIN_SECURITY = "com.solnorix.phantom.plugin.ymm.security";
    /**
     * RN插件哦
     */
    public static final String PLUGIN_RN = "com.solnorix.phantom.plugin.ymm.rn";

    /**
     * 金融贷款
     */
    public static final String PLUGIN_LOAN = "com.solnorix.phantom.plugin.loan";
    /**
     * es  车牌插件
     */
    public static final String PLUGIN_ETC = "com.solnorix.phantom.plugin.etc";
    /**
     * es  货老板
     */
    public static final String PLUGIN_FREIGHT = "com.solnorix.phantom.plugin.freight";
    /**
     * es  货单加油卡申购
     */
    public static final String PLUGIN_CONSIGNOR_FREIGHT = "com.solnorix.phantom.plugin.consignor.freight";

    /**
     * 二手车插件
     */
    public static final String PLUGIN_USEDCAR = "com.solnorix.phantom.plugin.usedcar";

    /**
     * 二维码识别插件
     */
    public static final String PLUGIN_CODESCANNER = "com.solnorix.phantom.plugin.codescanner";

    /**
     * 附近的货源
     */
    public static final String PLUGIN_NEARBY = "com.solnorix.phantom.plugin.newnearby";

    /**
     * 钱包
     */
    public static final String PLUGIN_WALLET = "com.solnorix.phantom.plugin.wallet";
    /**
     * 风控
     */
    public static final String PLUGIN_FINANCESHIELD = "com.solnorix.phantom.plugin.financeshield";

    /**
     * 百镇
     */
    public static final String PLUGIN_GASSTATIONDRIVER = "com.solnorix.phantom.plugin.gasstationdriver";


    /**
     * Has no ymm segment, so PluginPackageFilter.isExternalPlugin returns true for it.
     */
    public static final String PLUGIN_MBCCB = "com.solnorix.phantom.plugin.mbccb";
    /**
     * 地图组件
     */
    public static final String PLUGIN_MAP = "com.solnorix.phantom.plugin.ymm.map";
}
