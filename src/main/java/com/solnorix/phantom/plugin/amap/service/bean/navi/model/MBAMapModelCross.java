/*
 * Wraps one optional byte buffer given only at construction; there is no setter or no-argument
 * constructor, and getPicBuf returns picBuf1.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapModelCross {
    @Nullable
    public byte[] picBuf1;

    public MBAMapModelCross(@Nullable byte[] picBuf1) {
        this.picBuf1 = picBuf1;
    }

    @Nullable
    public byte[] getPicBuf() {
        return picBuf1;
    }
}
