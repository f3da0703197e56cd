/*
 * Holds one step of a walking route: distance and duration as floats, the step's points, the
 * instruction, orientation and road text, and the action strings, each with a direct getter and
 * setter.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

import java.util.List;

/**
 * 步行路线的每个路段的具体信息。
 */
@Keep
public class MBWalkStep {
  /**
   * Primitive floats default to 0, so a step whose distance or duration was never set reads as
   * zero rather than as absent.
   */
  public float distance;
  /**
   * polyline has no default and stays null until setPolyline runs. The setter keeps the caller's
   * list, so later edits to that list are visible here.
   */
  @Nullable
  public List<MBLatLng> polyline;
  @Nullable
  public String instruction;
  @Nullable
  public String orientation;
  @Nullable
  public String road;
  public float duration;
  /**
   * Nothing here checks action or assistantAction against any fixed set of values.
   */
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
