/*
 * Shared string constants: map keys, the title and text of a Chinese prompt saying the
 * floating-window permission is missing so call minimizing won't work, and Chinese labels for call
 * states.
 */
package app.phone;

public class GartaRelConstants {
    public static final String KEY_SAMPLING_TIME ="samplingTime";
    public static final String KEY_MAP_JSON_VALUE ="mapJsonValue";
   public static final  String MESSAGE_1 = "浮窗权限未获取";
   public static final  String MESSAGE_2 = "你的手机没有授权示例应用获得浮窗权限，通话最小化不能正常使用";

   public static final String LABEL_1 = "开启";
   public static final String LABEL_2 = "初始化";
   public static final String LABEL_3 = "呼叫中";
   public static final String LABEL_4 = "通话中";
   public static final String LABEL_5 = "已挂断";

   public static final String KEY_SIGNAL_VAL = "signalVal";
    public static final String KEY_OB_CLID_NUMBER = "obClidNumber";
}
