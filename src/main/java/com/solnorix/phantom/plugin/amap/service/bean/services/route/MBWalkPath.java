/*
 * Describes one walking route through its total distance and duration, its point polyline and its
 * MBWalkStep list; the accessors read and write the fields directly.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

import java.util.List;

/**
 * 步行路线信息。
 */
@Keep
public class MBWalkPath {
  public float distance;
  /**
   * Duration is a long here, while each MBWalkStep stores a float duration, so moving a step value
   * into this field needs a cast that truncates.
   */
  public long duration;
  @Nullable
  public List<MBLatLng> polyline;
  @Nullable
  public List<MBWalkStep> steps;

  public float getDistance() {
    return distance;
  }

  public long getDuration() {
    return duration;
  }

  @Nullable
  public List<MBLatLng> getPolyline() {
    return polyline;
  }

  @Nullable
  public List<MBWalkStep> getSteps() {
    return steps;
  }

  public void setDistance(float distance) {
    this.distance = distance;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setPolyline(@Nullable List<MBLatLng> polyline) {
    this.polyline = polyline;
  }

  public void setSteps(@Nullable List<MBWalkStep> steps) {
    this.steps = steps;
  }
}
