/*
 * Abstract base for a region request typed by its result: subclasses give its name, result Type,
 * URL, headers, validity and cache or retry flags and receive data in onResponse, while onStart,
 * shouldCache, isAsync and shouldNotify default to doing nothing, true, false and true.
 */
package app.region;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 区域对象基类
 */
public abstract class RegionTask<T> {

  public abstract String getName();

  public abstract Type getResultType();

  public void onStart() {

  }

  public abstract void onResponse(T data);

  public abstract HashMap<String, Object> getHeaders();

  public abstract String getUrl();

  public abstract boolean isCacheable();

  public abstract boolean isRetryable();

  public boolean shouldCache() {
    return true;
  }

  public abstract boolean isValid();

  public boolean isAsync() {
    return false;
  }

  public boolean shouldNotify() {
    return true;
  }
}
