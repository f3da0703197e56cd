/*
 * Wraps the outcome of a truck route search: the candidate MBTruckPath list, the start and target
 * positions, and an IRouteSearch.TruckRouteQuery reference.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;
import com.solnorix.phantom.plugin.amap.service.interfaces.services.route.IRouteSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 货车规划路线结果
 */
@Keep
public class MBTruckRouteResult {
  /**
   * paths starts as an empty ArrayList, so a result that was never filled holds zero paths rather
   * than null. setPaths puts the caller's list in its place without copying it or checking for
   * null.
   */
  @NonNull
  public List<MBTruckPath> paths = new ArrayList<>();
  @Nullable
  public MBLatLng startPos;
  @Nullable
  public MBLatLng targetPos;
  /**
   * This may remain null, because nothing here sets it automatically.
   */
  @Nullable
  public IRouteSearch.TruckRouteQuery truckQuery;

  @NonNull
  public List<MBTruckPath> getPaths() {
    return paths;
  }

  @Nullable
  public MBLatLng getStartPos() {
    return startPos;
  }

  @Nullable
  public MBLatLng getTargetPos() {
    return targetPos;
  }

  @Nullable
  public IRouteSearch.TruckRouteQuery getTruckQuery() {
    return truckQuery;
  }

  public void setPaths(@NonNull List<MBTruckPath> paths) {
    this.paths = paths;
  }

  public void setStartPos(@Nullable MBLatLng startPos) {
    this.startPos = startPos;
  }

  public void setTargetPos(@Nullable MBLatLng targetPos) {
    this.targetPos = targetPos;
  }

  public void setTruckQuery(@Nullable IRouteSearch.TruckRouteQuery truckQuery) {
    this.truckQuery = truckQuery;
  }
}
