package database;

/**
 * Column-name helper of the generated _Table classes.
 */
public class QueryBuilder {

    /** Puts a column name in backquotes, unless it already is: "md5" and "`md5`" both give "`md5`". */
    public static String normalizeName(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }
}
