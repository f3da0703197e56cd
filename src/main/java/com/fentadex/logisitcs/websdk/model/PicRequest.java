/*
 * Plain holder for one picture request. UiSupport.selectPictures fills it from the page's JSON
 * with Gson, which sets the fields directly, so any key the page leaves out keeps its default of
 * 0, false or null.
 */
package com.fentadex.logisitcs.websdk.model;

/** A page's request for pictures: edge size, byte limit, crop, count, source and (for addresses) type. */
public class PicRequest {
    /**
     * Field names are the JSON keys Gson matches: size, maxBytes, crop, count, from and picType.
     */
    private int size;
    private int maxBytes;
    private boolean crop;
    private int count;
    private int from;
    private String picType;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMaxBytes() {
        return maxBytes;
    }

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    @Override
    public String toString() {
        // Lists every field, so a request can be logged as it arrived.
        return "PicRequest{size=" + size + ", maxBytes=" + maxBytes + ", crop=" + crop + ", count=" + count
                + ", from=" + from + ", picType=" + picType + "}";
    }
}
