// Stand-in for the Baidu map SDK's initializer: no engine to start; coordinates are Baidu's own (BD09LL).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
