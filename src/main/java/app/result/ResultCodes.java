/*
 * Collects string constants in three nested holder classes for status results, one wallet action
 * and the keys of extra values; the classes hold values only, with no behavior.
 */
package app.result;

/**
 * Each value in the holders below is the lowercase form of its constant name.
 */
public class ResultCodes {
  public static class StatusCodes {
    public static final String OK = "ok";

    public static final String ERROR_ACTIVITY_NULL = "error_activity_null";
    public static final String ERROR_TK = "error_tk";
    public static final String ERROR_ACTIVITY = "error_activity";
    public static final String ERROR_INSTALL = "error_install";
    public static final String ERROR_START = "error_start";
  }

  public static class WalletCodes {
    public static final String WALLET_LAUNCH = "wallet_launch";
  }

  public static class ExtraKeys {
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String SDK_STR = "sdk_str";
    public static final String MODEL_STR = "model_str";
  }
}
