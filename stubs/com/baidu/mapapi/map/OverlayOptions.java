// Stand-in for the Baidu map SDK's overlay options (what addOverlay takes).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
