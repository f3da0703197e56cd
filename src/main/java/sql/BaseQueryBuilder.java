package sql;

/**
 * DBFlow's QueryBuilder as the app's builders import it: the stand-in com.raizlabs.android.dbflow.sql.BaseQueryBuilder.
 */
public class BaseQueryBuilder<Q extends BaseQueryBuilder> extends com.raizlabs.android.dbflow.sql.BaseQueryBuilder<Q> {

    public BaseQueryBuilder() {
        super();
    }

    public BaseQueryBuilder(Object object) {
        super(object);
    }
}
