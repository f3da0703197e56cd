/*
 * Holds one timed entry: a float duration and tolls, int pathIndex and restriction, and an
 * optional list of MBTMC segments, all exposed through plain getters and setters.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class MBTimeInfosElement {
  public float duration;
  /**
   * pathIndex and restriction are primitive ints, so an entry where they were never set reads as
   * 0, and the setters check no range.
   */
  public int pathIndex;
  public int restriction;
  @Nullable
  public List<MBTMC> tmcs;
  public float tolls;

  public float getDuration() {
    return duration;
  }

  public int getPathIndex() {
    return pathIndex;
  }

  public int getRestriction() {
    return restriction;
  }

  @Nullable
  public List<MBTMC> getTmcs() {
    return tmcs;
  }

  public float getTolls() {
    return tolls;
  }

  public void setDuration(float duration) {
    this.duration = duration;
  }

  public void setPathIndex(int pathIndex) {
    this.pathIndex = pathIndex;
  }

  public void setRestriction(int restriction) {
    this.restriction = restriction;
  }

  public void setTmcs(@Nullable List<MBTMC> tmcs) {
    this.tmcs = tmcs;
  }

  public void setTolls(float tolls) {
    this.tolls = tolls;
  }
}
