/*
 * Declares the same three configuration key strings as PrintOptionKeys, each with its own
 * description.
 */
package printer;

public class PrintOptionNames {
	/**
	 * 浓度类型
	 */
	public static final String KEY_GRAYLEVEL = "graylevel";
	
	/**
	 * 切纸模式
	 */
	public static final String KEY_IS_CUTPAPER = "is_cutpaper";
	
	/**
	 * 是否反转
	 */
	public static final String KEY_REVERSE = "reverse";
}
