/*
 * Abstract base for commands driven by a URL: callers set url and source, then call execute with
 * an Android Context, and the subclass returns Success or Failure. The constants are a scheme
 * prefix, action names and parameter keys for subclasses to match against.
 */
package com.beltetia.client.urlcommand.command;

import android.content.Context;

public abstract class UrlCommand {
    protected String url;

    protected String source;

    public static final String URL_SCHEME = "wlqq://";

    public static final String QR_PAY = "QrPay";

    public static final String QR_PAY_V2 = "QrPay_v2";

    public static final String COUPON_CAMPAIGN_ACTION = "gotocouponcampaign";

    public static final String RETRIEVE_COUPON_ACTION = "retrievecoupon";

    public static final String DRIVER_ID_KEY = "driverId";

    public static final String PARKING_TICKET_NO_KEY = "parkingTicketNo";

    public static final String MALL_BUY = "MallBuy";

    public static final String SCAN_PARK = "ScanPark";

    /**
     * Equals 7, the length of the scheme prefix, so url.substring(URL_SCHEME_LENGTH) gives the
     * text after it.
     */
    public static final int URL_SCHEME_LENGTH = URL_SCHEME.length();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public abstract CommandStatus execute(Context context);

    public enum CommandStatus {
        Success,
        Failure
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
