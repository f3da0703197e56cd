/*
 * Records the traffic status of one route link: its index, a length and a status code.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;

@Keep
public class MBAMapTrafficStatus {

    public int linkIndex;
    public int mLength;
    public int mStatus;

    /**
     * The accessor names drop the m prefix, so getLength and setLength map to the field mLength,
     * and getStatus and setStatus map to mStatus.
     */
    public int getLength() {
        return mLength;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setLength(int mLength) {
        this.mLength = mLength;
    }

    public void setLinkIndex(int linkIndex) {
        this.linkIndex = linkIndex;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
