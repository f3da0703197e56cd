package sql;

/**
 * DBFlow's QueryBuilder as the app's builders import it: the stand-in v4.BaseQueryBuilder.
 */
public class BaseQueryBuilder<Q extends BaseQueryBuilder> extends v4.BaseQueryBuilder<Q> {

    public BaseQueryBuilder() {
        super();
    }

    public BaseQueryBuilder(Object object) {
        super(object);
    }
}
