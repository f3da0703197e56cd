/*
 * Source of request headers as a map from name to value.
 */
package xray.core;

import android.content.Context;

import java.util.Map;

public interface HeaderProvider {
    @Deprecated
    void setupHeaders(Context context, String businessCode);

    Map<String, String> getHeaders();
}
