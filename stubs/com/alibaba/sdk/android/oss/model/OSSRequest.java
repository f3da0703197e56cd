// Stand-in for the Aliyun OSS SDK's request base class (the requests themselves are the app's).
package com.alibaba.sdk.android.oss.model;

public abstract class OSSRequest {
}
