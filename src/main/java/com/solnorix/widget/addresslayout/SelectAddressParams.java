package com.solnorix.widget.addresslayout;

import com.solnorix.region.model.Region;

import java.io.Serializable;

/**
 * What an address picker hands back (as a Serializable extra, and as JSON to the listeners): the
 * picked region with its province, city and county ids, or in multiple mode the picked city ids
 * joined with commas and their names.
 */
public class SelectAddressParams implements Serializable {

    /** The picked region's name (single mode). */
    public String fromCityString;

    /** The picked cities' names (multiple mode). */
    public String toCityString;

    /** The picked city ids, comma separated (multiple mode). */
    public String cityIdsStr;

    public Region region;

    /** Province id of the picked region. */
    public long pid;

    /** City id of the picked region. */
    public long cid;

    /** County id when the picked region is a county, else -1. */
    public long tcntid = -1;
}
