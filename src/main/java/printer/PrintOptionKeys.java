/*
 * String keys for print configuration entries, with the same values as the keys in
 * PrintOptionNames.
 */
package printer;

/**
 * 打印配置项，与 PrintOptionNames 中配置项的名字相同。
 */
public class PrintOptionKeys {
    public static final String KEY_GRAYLEVEL = "graylevel";
    public static final String KEY_IS_CUTPAPER = "is_cutpaper";
    public static final String KEY_REVERSE = "reverse";
}
