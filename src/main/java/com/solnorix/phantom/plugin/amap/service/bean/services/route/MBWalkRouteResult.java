/*
 * Pairs a list of MBWalkPath entries with an optional IRouteSearch.WalkRouteQuery reference.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.interfaces.services.route.IRouteSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线结果
 */
@Keep
public class MBWalkRouteResult {

  /**
   * paths starts as an empty ArrayList, so getPaths on a new result yields zero paths, not null;
   * setPaths stores the caller's list as it is.
   */
  @NonNull
  public List<MBWalkPath> paths = new ArrayList<>();

  @Nullable
  public IRouteSearch.WalkRouteQuery walkQuery;

  @NonNull
  public List<MBWalkPath> getPaths() {
    return paths;
  }

  @Nullable
  public IRouteSearch.WalkRouteQuery getWalkQuery() {
    return walkQuery;
  }

  public void setPaths(@NonNull List<MBWalkPath> paths) {
    this.paths = paths;
  }

  public void setWalkQuery(@Nullable IRouteSearch.WalkRouteQuery walkQuery) {
    this.walkQuery = walkQuery;
  }
}
