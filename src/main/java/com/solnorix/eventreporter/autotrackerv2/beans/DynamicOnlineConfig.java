package com.solnorix.eventreporter.autotrackerv2.beans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One plugin's click events from the online config: by activity name, then by view id, the
 * event to report.
 */
public class DynamicOnlineConfig implements Serializable {

    public String pluginName;

    public HashMap<String, HashMap<String, Extra>> events;
}
