/*
 * Holds fixed key strings; any code that stores or reads values under these keys must use exactly
 * the same spellings, so change them only together with their readers.
 */
package modem;

public class DialKeys
{
  public static final String KEY_TIMEOUT = "timeout";
  public static final String KEY_DT1 = "dt1";
  public static final String KEY_HT = "ht";
  public static final String KEY_WT = "wt";
  public static final String KEY_DIALPLUS_MODE = "dialplus_mode";
  public static final String KEY_REDIAL_TIMES = "redial_times";
  public static final String KEY_SSETUP = "ssetup";
  public static final String KEY_AS_MODE = "asMode";
  public static final String KEY_CHECK_DIALTONE = "check_dialtone";
}
