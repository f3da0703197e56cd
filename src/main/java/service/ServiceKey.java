package service;

/**
 * The key under which the application registers its API service with ApiManager; ApiServiceImpl is
 * the implementation registered for it.
 */
public interface ServiceKey {
}
