// Stand-in for the Huawei update SDK's request bean: only its nested target and request-type enums.
package com.huawei.updatesdk.sdk.service.storekit.bean;

public class RequestBean {
    /** Where a request goes. */
    public enum a {
        URI
    }

    /** Where a request's data comes from. */
    public enum b {
        REQUEST_NETWORK
    }
}
