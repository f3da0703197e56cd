package app.search;

/**
 * Taps on the search history list: search that entry again, or remove it.
 */
public interface HistoryListener {

    void searchHistory(int index);

    void removeSearchHistory(int index);
}
