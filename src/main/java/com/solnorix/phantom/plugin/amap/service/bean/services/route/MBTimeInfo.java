/*
 * Groups a list of MBTimeInfosElement entries under one start time; the accessors only read or
 * write the fields.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.route;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class MBTimeInfo {
  @Nullable
  public List<MBTimeInfosElement> elements;
  /**
   * This is a boxed Long that defaults to null, and unboxing a null result into a long throws
   * NullPointerException.
   */
  public Long startTime;

  @Nullable
  public List<MBTimeInfosElement> getElements() {
    return elements;
  }

  public Long getStartTime() {
    return startTime;
  }

  public void setElements(@Nullable List<MBTimeInfosElement> elements) {
    this.elements = elements;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }
}
