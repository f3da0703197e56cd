/*
 * Supplies host values for update requests, which buildUpdateParams copies into the request; every
 * getter but getTimestamp and the deprecated one may return null.
 */
package app.res;

import androidx.annotation.Nullable;

/**
 * 提供更新参数的接口
 */
public interface UpdateInfoSource {
    @Nullable
    Integer getVersionCode();

    @Nullable
    String getVersionName();

    @Nullable
    String getChannelId();

    @Nullable
    String getSignatureMd5();

    @Deprecated
    String getLegacyField();

    @Nullable
    String getPackageName();

    @Nullable
    Long getUid();

    long getTimestamp();

}
