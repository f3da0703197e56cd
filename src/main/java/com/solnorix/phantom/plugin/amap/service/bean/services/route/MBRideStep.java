/*
 * Holds one step of a ride route as plain public fields, each paired with a getter and setter that
 * read or write the field directly with no checks or copying. The @Keep annotation keeps the class
 * and its members from being removed or renamed by code shrinking, so they can still be reached by
 * name at runtime.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

import java.util.List;

/**
 * 骑行导航的每一段路段数据。
 */
@Keep
public class MBRideStep {
  /**
   * Distance and duration are primitive floats, so a step where they were never set reads as 0
   * rather than as absent.
   */
  public float distance;
  public float duration;
  @Nullable
  public String instruction;
  @Nullable
  public String orientation;
  @Nullable
  public String road;
  /**
   * setPolyline keeps the caller's list itself, not a copy, so later changes to that list show
   * through getPolyline; the field stays null until it is set.
   */
  @Nullable
  public List<MBLatLng> polyline;
  @Nullable
  public String action;
  @Nullable
  public String assistantAction;

  @Nullable
  public String getAction() {
    return action;
  }

  @Nullable
  public String getAssistantAction() {
    return assistantAction;
  }

  public float getDistance() {
    return distance;
  }

  public float getDuration() {
    return duration;
  }

  @Nullable
  public String getInstruction() {
    return instruction;
  }

  @Nullable
  public String getOrientation() {
    return orientation;
  }

  @Nullable
  public List<MBLatLng> getPolyline() {
    return polyline;
  }

  @Nullable
  public String getRoad() {
    return road;
  }

  public void setAction(@Nullable String action) {
    this.action = action;
  }

  public void setAssistantAction(@Nullable String assistantAction) {
    this.assistantAction = assistantAction;
  }

  public void setDistance(float distance) {
    this.distance = distance;
  }

  public void setDuration(float duration) {
    this.duration = duration;
  }

  public void setInstruction(@Nullable String instruction) {
    this.instruction = instruction;
  }

  public void setOrientation(@Nullable String orientation) {
    this.orientation = orientation;
  }

  public void setPolyline(@Nullable List<MBLatLng> polyline) {
    this.polyline = polyline;
  }

  public void setRoad(@Nullable String road) {
    this.road = road;
  }
}
