/*
 * Int status codes: -1 for failed, 0 for idle, 1 for checking.
 */
package app.xray.upgrade;

public class XRayCheckStatus {

    public static final int STATUS_FAILED = -1;

    public static final int STATUS_IDLE = 0;

    public static final int STATUS_CHECKING = 1;

}
