// Stand-in for the Tencent location web-service SDK's response listener (the name under the top package).
package com.tencent.lbssearch;

public interface HttpResponseListener<T> extends com.tencent.lbssearch.httpresponse.HttpResponseListener<T> {
}
