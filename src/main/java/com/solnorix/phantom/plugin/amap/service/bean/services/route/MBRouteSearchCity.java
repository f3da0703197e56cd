/*
 * Adds an optional list of MBDistrict entries to the city fields inherited from MBSearchCity;
 * setDistricts stores the given list itself, and null stays null.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBSearchCity;

import java.util.List;

/**
 * 路径规划中的城市信息。
 */
@Keep
public class MBRouteSearchCity extends MBSearchCity {
  @Nullable
  public List<MBDistrict> districts;

  @Nullable
  public List<MBDistrict> getDistricts() {
    return districts;
  }

  public void setDistricts(@Nullable List<MBDistrict> districts) {
    this.districts = districts;
  }
}
