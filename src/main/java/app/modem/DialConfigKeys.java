/*
 * Holds only string constants naming dial configuration keys; the class has no instance state or
 * methods of its own.
 */
package app.modem;

import base.CardProcessor;

/**
 * 拔号配置项的键名
 */
public class DialConfigKeys implements CardProcessor {

    public static final String DIAL_TONE_1 = "dt1";

    public static final String CHECK_DIALTONE = "check_dialtone";

    public static final String DIALPLUS_MODE = "dialplus_mode";

    /**
     * 拔号次数
     */
    public static final String REDIAL_TIMES = "redial_times";

    /**
     * 拔号接通超时
     */
    public static final String TIMEOUT = "timeout";

    public static final String AS_MODE = "asMode";

    public static final String SSETUP = "ssetup";

    public static final String PARAM_WT = "wt";

    public static final String PARAM_HT = "ht";

}
