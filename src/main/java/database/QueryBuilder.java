package database;

/**
 * DBFlow's QueryBuilder (sql.BaseQueryBuilder) with the column-name helper of the generated
 * _Table classes.
 */
public class QueryBuilder<Q extends QueryBuilder> extends sql.BaseQueryBuilder<Q> {

    public QueryBuilder(Object object) {
        super(object);
    }

    /** Puts a column name in backquotes, unless it already is: "md5" and "`md5`" both give "`md5`". */
    public static String normalizeName(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }
}
