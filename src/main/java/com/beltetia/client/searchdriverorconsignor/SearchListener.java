package com.beltetia.client.searchdriverorconsignor;

/**
 * Told by SearchBar when a search is asked for with the typed key, and when the key is cleared.
 */
public interface SearchListener {

    void doSearch(String key);

    void doClear();
}
