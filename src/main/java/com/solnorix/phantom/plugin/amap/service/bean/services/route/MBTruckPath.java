/*
 * Describes one truck route through its totals (distance, duration, tolls, traffic-light count),
 * its point path, its MBTruckStep list, its MBTMC traffic segments and the cities it passes. The
 * three collection fields start as empty ArrayLists, so getPath, getSteps and
 * getRouteSearchCityList on a fresh instance return empty lists, not null. A setter handed null
 * would still store it, since none of them checks. Setters keep the caller's list reference
 * without copying.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;
import com.solnorix.phantom.plugin.amap.service.util.UniqueLongGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车路线规划的单条路线信息。
 */
@Keep
public class MBTruckPath {
  /**
   * Each construction calls UniqueLongGenerator.generateUniqueLong once to fill pathId before any
   * setter can run; setPathId later replaces that value.
   */
  public long pathId = UniqueLongGenerator.generateUniqueLong();
  public float distance;
  /**
   * Duration is a long, unlike the float distance, tollDistance and tolls. Storing a float value
   * here needs a cast that drops the fraction, so 12.9f becomes 12.
   */
  public long duration;
  public int restriction;
  @Nullable
  public String strategy;
  /**
   * tmcs has no default, so unlike the list fields below it stays null until it is set.
   */
  @Nullable
  public List<MBTMC> tmcs;
  public float tollDistance;
  public float tolls;
  public int totalTrafficlights;
  @NonNull
  public List<MBLatLng> path = new ArrayList<>();

  @NonNull
  public List<MBTruckStep> steps = new ArrayList<>();

  @NonNull
  public List<MBRouteSearchCity> routeSearchCityList = new ArrayList<>();

  public float getDistance() {
    return distance;
  }

  public long getDuration() {
    return duration;
  }

  @NonNull
  public List<MBLatLng> getPath() {
    return path;
  }

  public long getPathId() {
    return pathId;
  }

  public int getRestriction() {
    return restriction;
  }

  @NonNull
  public List<MBRouteSearchCity> getRouteSearchCityList() {
    return routeSearchCityList;
  }

  @NonNull
  public List<MBTruckStep> getSteps() {
    return steps;
  }

  @Nullable
  public String getStrategy() {
    return strategy;
  }

  @Nullable
  public List<MBTMC> getTmcs() {
    return tmcs;
  }

  public float getTollDistance() {
    return tollDistance;
  }

  public float getTolls() {
    return tolls;
  }

  public int getTotalTrafficlights() {
    return totalTrafficlights;
  }

  public void setDistance(float distance) {
    this.distance = distance;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setPath(@NonNull List<MBLatLng> path) {
    this.path = path;
  }

  public void setPathId(long pathId) {
    this.pathId = pathId;
  }

  public void setRestriction(int restriction) {
    this.restriction = restriction;
  }

  public void setRouteSearchCityList(@NonNull List<MBRouteSearchCity> routeSearchCityList) {
    this.routeSearchCityList = routeSearchCityList;
  }

  public void setSteps(@NonNull List<MBTruckStep> steps) {
    this.steps = steps;
  }

  public void setStrategy(@Nullable String strategy) {
    this.strategy = strategy;
  }

  public void setTmcs(@Nullable List<MBTMC> tmcs) {
    this.tmcs = tmcs;
  }

  public void setTollDistance(float tollDistance) {
    this.tollDistance = tollDistance;
  }

  public void setTolls(float tolls) {
    this.tolls = tolls;
  }

  public void setTotalTrafficlights(int totalTrafficlights) {
    this.totalTrafficlights = totalTrafficlights;
  }
}
