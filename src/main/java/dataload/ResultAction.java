package dataload;

/** Work to run once a screen opened for a result (e.g. the permission settings) comes back. */
public interface ResultAction {

    void onResult();
}
