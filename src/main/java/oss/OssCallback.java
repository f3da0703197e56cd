/*
 * Callback for a finished request: onFailure receives the request with client and service
 * exceptions, and onSuccess receives the request with its typed result.
 */
package oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;

import ossmodel.OssResult;

public interface OssCallback<T1 extends OSSRequest, T2 extends OssResult> {
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);

    void onSuccess(T1 request, T2 result);
}
