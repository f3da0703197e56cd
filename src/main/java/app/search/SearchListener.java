package app.search;

/**
 * Actions of the search bar.
 */
public interface SearchListener {

    void closeActivity();

    void doSearch(String keyword);

    void onSearchFocus();
}
