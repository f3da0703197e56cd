package com.solnorix.region.model;

import java.util.List;

/**
 * The region update service's answer: the changed rows and the server time they run up to.
 */
public class RegionUpdateResult {
    public List<UpdateRegion> updateRegions;
    public long lastUpdateTime;
}
