package com.solnorix.phantom.plugin.amap.service.bean.navi.enums;

import java.io.Serializable;

/**
 * Whether the car is on the main road or the parallel road beside it, as navigation reports it
 * to the plugin; the host passes it through without reading it.
 */
public class MBAMapNaviParallelRoadStatus implements Serializable {
}
