// Stand-in for the Tencent map SDK's initializer: only records the privacy consent (no map engine).
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

public class TencentMapInitializer {

    private static boolean agreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }
}
