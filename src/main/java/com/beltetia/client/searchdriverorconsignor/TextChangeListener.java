package com.beltetia.client.searchdriverorconsignor;

/**
 * Told by SearchBar of each change of the typed key.
 */
public interface TextChangeListener {

    void onTextChanged(String key);
}
