/*
 * Groups named int constants into nested holder classes, one for each kind of Android resource:
 * color, dimen, drawable, style, layout, string and id. Nothing is computed or stored at run time.
 * Each field is a compile-time constant, so any class that uses one compiles the literal value
 * into its own code, and a changed value here reaches that class only once it is rebuilt. Because
 * the fields are constant expressions, they can also serve as case labels in switch statements and
 * as annotation arguments, which values read from non-final fields could not.
 */
package appmeta;

/**
 * The class is only a namespace with no members of its own; callers reach a constant through its
 * nested class, for example R2.color.white.
 */
public final class R2 {
    /**
     * Colour constants, with names such as ac1 or c_10 kept as declared. The fields follow
     * alphabetical order of name, so c_10 to c_19 sit between c_1 and c_2, and the values rise in
     * that same order rather than by numeric suffix.
     */
    public static final class color {
		public static final int ac1=0x7f060030;
        public static final int ac2=0x7f060031;
        public static final int ac3=0x7f060032;
        public static final int ac4=0x7f060033;
        public static final int ac5=0x7f060034;
        public static final int ac6=0x7f060035;
        public static final int ac7=0x7f060036;
        public static final int bgc_15=0x7f060058;
        public static final int bgc_16=0x7f060059;
        public static final int bgc_17=0x7f06005a;
        public static final int bgc_18=0x7f06005b;
        public static final int bgc_6=0x7f06005c;
        public static final int btc_11=0x7f06006b;
        public static final int btc_12=0x7f06006c;
        public static final int btc_13=0x7f06006d;
        public static final int btc_14=0x7f06006e;
        public static final int btc_6=0x7f06006f;
        public static final int btc_9=0x7f060070;
        public static final int c_1=0x7f06007e;
        public static final int c_10=0x7f06007f;
        public static final int c_11=0x7f060080;
        public static final int c_12=0x7f060081;
        public static final int c_13=0x7f060082;
        public static final int c_14=0x7f060083;
        public static final int c_15=0x7f060084;
        public static final int c_16=0x7f060085;
        public static final int c_17=0x7f060086;
        public static final int c_18=0x7f060087;
        public static final int c_19=0x7f060088;
        public static final int c_2=0x7f060089;
        public static final int c_3=0x7f06008a;
        public static final int c_4=0x7f06008b;
        public static final int c_5=0x7f06008c;
        public static final int c_6=0x7f06008d;
        public static final int c_7=0x7f06008e;
        public static final int c_8=0x7f06008f;
        public static final int c_9=0x7f060090;
        public static final int lc_12=0x7f06015a;
        public static final int lc_19=0x7f06015b;
        public static final int lc_5=0x7f06015c;
        public static final int lc_9=0x7f06015d;
        public static final int mc1=0x7f060188;
        public static final int mc2=0x7f060189;
        /**
         * This value is not one above the value of mc2. Nothing in this file assumes the values in
         * a group are consecutive, so only the exact number a field holds matters to callers.
         */
        public static final int mc3=0x7f06018b;
        public static final int mc4=0x7f06018c;
        public static final int tc_1=0x7f06020a;
        public static final int tc_2=0x7f06020b;
        public static final int tc_3=0x7f06020c;
        public static final int tc_4=0x7f06020d;
        public static final int tc_5=0x7f06020e;
        public static final int tc_6=0x7f06020f;
        public static final int tc_7=0x7f060210;
        public static final int tc_8=0x7f060211;
        public static final int white=0x7f060276;
    }
	/**
	 * Dimension constants: the ac_space entries, the run from ft_11 to ft_18, and t1 to t7. As in
	 * the colour group, each field is inlined wherever it is used.
	 */
	public static final class dimen {
		public static final int ac_space_normal=0x7f07004e;
		public static final int ac_space_small=0x7f07004f;
		public static final int ft_11=0x7f0700dd;
		public static final int ft_12=0x7f0700de;
		public static final int ft_13=0x7f0700df;
		public static final int ft_14=0x7f0700e0;
		public static final int ft_15=0x7f0700e1;
		public static final int ft_16=0x7f0700e2;
		public static final int ft_17=0x7f0700e3;
		public static final int ft_18=0x7f0700e4;
		public static final int t1=0x7f070224;
		public static final int t2=0x7f070225;
		public static final int t3=0x7f070227;
		public static final int t4=0x7f070228;
		public static final int t5=0x7f07022a;
		public static final int t6=0x7f07022b;
		public static final int t7=0x7f07022c;
  	}
	
	/**
	 * Drawable constants, again in alphabetical order of name. Entries for the same shape in
	 * different states (disabled, normal, pressed) sit next to each other and take consecutive
	 * values.
	 */
	public static final class drawable {
		public static final int ac_btn_solid_blue_bg=0x7f080060;
		public static final int ac_icon_photo=0x7f080061;
		public static final int ac_shape_blue_solid_disabled=0x7f080062;
		public static final int ac_shape_blue_solid_normal=0x7f080063;
		public static final int ac_shape_blue_solid_pressed=0x7f080064;
		public static final int bg_color_blue=0x7f08008d;
		public static final int bg_color_green_white=0x7f08008e;
		public static final int bg_color_yellow=0x7f08008f;
		public static final int bg_custom_dialog=0x7f080093;
		public static final int custom_progress_indeterminate=0x7f080120;
		public static final int default_head_pic=0x7f080121;
		public static final int icon_add=0x7f0801a8;
		public static final int icon_green_right=0x7f0801ca;
		public static final int icon_yellow_left=0x7f0801f6;
		public static final int loading=0x7f080224;
		public static final int new_ac_btn_solid_blue_bg=0x7f080248;
		public static final int new_ac_shape_blue_solid_normal=0x7f080249;
		public static final int new_ac_shape_blue_solid_pressed=0x7f08024a;
		public static final int shape_blue_plate_bg=0x7f0802b0;
		public static final int shape_green_plate_bg=0x7f0802b5;
		public static final int shape_last_green_plate_bg=0x7f0802b8;
		public static final int shape_white_plate_bg=0x7f0802ce;
		public static final int shape_yellow_plate_bg=0x7f0802d1;
		public static final int thumbnails=0x7f0802f8;
  	}
	
	/**
	 * Style constants. The mixed-case names AppBaseTheme and CustomProgressBarStyleLarge come
	 * before the lower-case ac_ names, which matches case-sensitive alphabetical order.
	 */
	public static final class style {
		public static final int AppBaseTheme=0x7f12001b;
		public static final int CustomProgressBarStyleLarge=0x7f12010e;
		public static final int ac_btn_blue_style=0x7f12034e;
		public static final int new_ac_btn_blue_style=0x7f12035c;
		public static final int progress_dialog=0x7f120361;
	}
	
	/**
	 * Two layout constants. The same rule holds here: changing a value needs a rebuild of every
	 * class that used the old one.
	 */
	public static final class layout {
		public static final int custom_progress_dialog=0x7f0c0076;
		public static final int view_plate_number=0x7f0c01de;
	}
	
	/**
	 * String constants, among them seven plate_type entries, one for each listed variant name.
	 */
	public static final class string {
		public static final int ac_file_uploading=0x7f11001e;
		public static final int ac_format_count_down=0x7f11001f;
		public static final int ac_reget_auth_code=0x7f110020;
		public static final int app_name=0x7f110040;
		public static final int plate_type_black=0x7f1102e5;
		public static final int plate_type_blue=0x7f1102e6;
		public static final int plate_type_blue_white_grad=0x7f1102e7;
		public static final int plate_type_green=0x7f1102e8;
		public static final int plate_type_white=0x7f1102e9;
		public static final int plate_type_yellow=0x7f1102ea;
		public static final int plate_type_yellow_green=0x7f1102eb;
	}
	
	/**
	 * Four view id constants. Like every field in this file they are public, static and final, so
	 * nothing can reassign them at run time.
	 */
	public static final class id {
		public static final int ll_container=0x7f0902f6;
		public static final int message=0x7f09033c;
		public static final int tv_plate_first=0x7f090541;
		public static final int tv_plate_last=0x7f090542;
	}
}
