package com.solnorix.phantom.plugin.amap.service.bean;

import java.io.Serializable;

/**
 * A value of the map plugin's interface; the host passes it through without reading it.
 */
public class MBBizModel implements Serializable {
}
