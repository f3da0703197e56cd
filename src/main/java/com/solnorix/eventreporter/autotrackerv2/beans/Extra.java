package com.solnorix.eventreporter.autotrackerv2.beans;

import java.io.Serializable;

/**
 * The event that a click on one view reports, as the online config names it: the event id and
 * its label.
 */
public class Extra implements Serializable {

    public String eid;

    public String label;
}
