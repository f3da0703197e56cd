package app.network;

/**
 * Makes a header for each API call; null adds none.
 */
public interface HeaderProvider {
    ApiHeader createHeader();
}
