package hg;

/**
 * Fills the swipe menu of a list row: called once for each row view that a
 * {@link SslFactoryHelper} makes.
 */
public interface MenuCreator {
    void create(ServiceNames menu);
}
