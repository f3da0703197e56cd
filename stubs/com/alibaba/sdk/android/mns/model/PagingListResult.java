// Stand-in for the Aliyun MNS SDK's PagingListResult: one page of results and the marker of the next.
package com.alibaba.sdk.android.mns.model;

import java.util.List;

public class PagingListResult<T> {
    private String marker;
    private List<T> result;

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
