package regionsync;

/**
 * Hears how a region update went: first whether the request was answered, then whether the answer
 * was written into the region table.
 */
public interface RegionUpdateListener {

    void onRequestResult(boolean success);

    void onUpdateResult(boolean success);
}
