package app.model;

/**
 * Hears the end of a card search: the reader's status (0 when a card was read) and what was read.
 */
public interface ReadResultListener {
    void onResult(int status, CardReadResult result);
}
