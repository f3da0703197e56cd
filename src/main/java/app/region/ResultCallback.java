package app.region;

/**
 * result callback
 */
public interface ResultCallback {

  /**
   * dispatch result
   *
   * @param resultObject result
   */
  void onResult(RegionTask resultObject);

}
