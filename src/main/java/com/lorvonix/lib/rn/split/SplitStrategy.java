/*
 * Chooses how RNActivity.loadApp loads a module's bundle.
 */
package com.lorvonix.lib.rn.split;

public enum SplitStrategy {
    /**
     * 全量分包
     */
    SPLIT_UNBUNDLE,
    /**
     * diff差量分包
     * 差量分包：可以减少分包的大小，但是安卓端的init过程比较长需要进行bundle合并
     **/
    SPLIT_DIFFER,
    /**
     * 不分包
     */
    SPLIT_NONE

}
