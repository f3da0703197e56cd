/*
 * Carries one traffic-condition segment: an int distance, the segment's MBLatLng points and a
 * status string, with getters and setters that pass fields through unchanged.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

import java.util.List;

/**
 * 交通路况
 */
@Keep
public class MBTMC {
  public int distance;
  @Nullable
  public List<MBLatLng> polyline;
  /**
   * Status is an unchecked string, and nothing here limits which values it may hold.
   */
  @Nullable
  public String status;

  public int getDistance() {
    return distance;
  }

  @Nullable
  public List<MBLatLng> getPolyline() {
    return polyline;
  }

  @Nullable
  public String getStatus() {
    return status;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public void setPolyline(@Nullable List<MBLatLng> polyline) {
    this.polyline = polyline;
  }

  public void setStatus(@Nullable String status) {
    this.status = status;
  }
}
