/*
 * Holds one step of a truck route as public fields with pass-through getters and setters; @Keep
 * preserves them through code shrinking.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车导航的每一段路段数据。
 */
@Keep
public class MBTruckStep {
  @Nullable
  public String instruction;
  @Nullable
  public String orientation;
  @Nullable
  public String road;
  /**
   * This is a primitive float, so a step whose distance was never set reads as 0.
   */
  public float distance;
  /**
   * Unlike the nullable polyline of the ride and walk steps, polylines starts as an empty
   * ArrayList, so points can be added to a new step directly. setPolylines replaces it with the
   * caller's list reference and accepts null in spite of the annotation.
   */
  @NonNull
  public List<MBLatLng> polylines = new ArrayList<>();
  /**
   * action and assistantAction are free strings with no validation here.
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

  @Nullable
  public String getInstruction() {
    return instruction;
  }

  @Nullable
  public String getOrientation() {
    return orientation;
  }

  @NonNull
  public List<MBLatLng> getPolylines() {
    return polylines;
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

  public void setInstruction(@Nullable String instruction) {
    this.instruction = instruction;
  }

  public void setOrientation(@Nullable String orientation) {
    this.orientation = orientation;
  }

  public void setPolylines(@NonNull List<MBLatLng> polylines) {
    this.polylines = polylines;
  }

  public void setRoad(@Nullable String road) {
    this.road = road;
  }
}
