/*
 * String constants for the proxy switch tracking event: the event name, the label values naming
 * where a proxy came from, and the keys of extra parameters.
 */
package proxy.track;

public class ProxySwitchConstants {

    //事件
    public static final class SwitchAction {
        public static final String switchProxy = "switch_proxy";
    }

    //"label": 来源类型
    public static final class SwitchSource {
        public static final String main = "main";   //主线
        public static final String auto = "auto";   //自动线
        public static final String scan = "scan";   //扫码
        public static final String manual = "manual"; //手动添加
    }

    //附加参数
    public static final class SwitchExtra {
        public static final String platform = "platform"; //版本及机型
        public static final String reason = "reason"; //切换原因
    }

}
