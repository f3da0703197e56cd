/*
 * Lets any implementing object supply its SQL text through getQuery.
 */
package database;

/**
 * Interface that makes sure we can get SQL easily from this object
 */
public interface SqlQueryable {

    String getQuery();
}
