/*
 * Holds one region record in public fields, which callers may read or change directly: its id,
 * name, parent region id, level, whole-number latitude and longitude, and a status; each getter
 * returns its field unchanged.
 */
package com.solnorix.host.region;

public class Region {
  public long id;

  public String name;

  public long parent;

  public int level;

  public int lat;

  public int lng;

  /**
   * Starts at 1 for each new instance; getStatus returns this field.
   */
  public int mStatus = 1;

    /**
     * 获取id
     *
     * @return id
     */
    public long getId() {
        return id;
    }

    /**
     * 获取纬度
     *
     */
    public int getLat() {
        return lat;
    }

    /**
     * 地区级别
     *
     */
    public int getLevel() {
        return level;
    }

    /**
     * 获取经度
     *
     */
    public int getLng() {
        return lng;
    }

    /**
     * 获取地区名
     *
     */
    public String getName() {
        return name;
    }

    /**
     * 上级地区id
     *
     */
    public long getParent() {
        return parent;
    }

    /**
     * 状态
     *
     */
    public int getStatus() {
        return mStatus;
    }
}
