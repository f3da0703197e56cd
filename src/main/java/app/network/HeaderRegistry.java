package app.network;

/**
 * The API client's header registry, found through ApiManager: providers registered under a
 * business name add their headers to that business's calls.
 */
public interface HeaderRegistry {
    void addHeaderProvider(String biz, HeaderProvider provider);
}
