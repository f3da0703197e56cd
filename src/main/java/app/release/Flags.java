package app.release;

public class Flags {

    /**
     * 常量开关，打开为1
     */
    public static final int FLAG_ON = 1;
    /**
     * 常量开关，关闭为0
     */
    public static final int FLAG_OFF = 0;
}
