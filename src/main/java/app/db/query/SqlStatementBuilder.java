/*
 * Builds SQL text by appending values rendered as SQL literals. Each value first passes through
 * any TypeConverter registered for its class; then null becomes NULL, numbers are written as they
 * are, and everything else is quoted and escaped. The array and iterable appenders join rendered
 * values with commas, which suits IN lists, and appendModel inserts a model class's table name.
 */
package app.db.query;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;

import model.DbModel;

import converter.TypeConverter;

import sql.BaseQueryBuilder;

/**
 * Description: SQL语句builder
 */
public class SqlStatementBuilder extends BaseQueryBuilder<SqlStatementBuilder> {

    public SqlStatementBuilder() {
        super();
    }

    public SqlStatementBuilder(final String query) {
        super(query);
    }

    public SqlStatementBuilder appendValue(final Object value) {
        return append(toSqlValue(value));
    }

    /**
     * A null array appends nothing and an empty array appends an empty string, so the text is
     * unchanged in both cases.
     */
    public SqlStatementBuilder appendArray(final Object[] values) {
        if (values != null) {
            append(joinSqlValuesArray(",", values));
        }
        return this;
    }

    public SqlStatementBuilder appendIterable(final Iterable<?> values) {
        if (values != null) {
            append(joinSqlValues(",", values));
        }
        return this;
    }

    public SqlStatementBuilder appendModel(Class<? extends DbModel> table) {
        return append(FlowManager.getTableName(table));
    }

    public static String toSqlValue(final Object value) {
        Object convertedValue = value;
        if (convertedValue != null) {
            TypeConverter converter = FlowManager.getTypeConverterForClass(convertedValue.getClass());
            if (converter != null) {
                convertedValue = converter.toDatabaseValue(convertedValue);
            }
        }

        // Checked after conversion, so a converter that maps a value to null also yields NULL.
        if (convertedValue == null) {
            return "NULL";
        }

        // protect values from mishaps by proper escaping.
        if (convertedValue instanceof Number) {
            return String.valueOf(convertedValue);
        } else {
            String valueString = String.valueOf(convertedValue);
            // A lone "?" is kept unquoted so it stays a bind placeholder; for example "it's"
            // becomes 'it''s' while "?" stays ?.
            if (! valueString.equals("?")) {
                valueString = DatabaseUtils.sqlEscapeString(valueString);
            }
            return valueString;
        }
    }

    public static String joinSqlValues(CharSequence delimiter, Iterable<?> values) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        // Example: [1, null, "a"] joins to 1,NULL,'a'.
        for (Object value : values) {
            if (firstTime) {
                firstTime = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(toSqlValue(value));
        }
        return sb.toString();
    }

    public static String joinSqlValuesArray(CharSequence delimiter, Object[] values) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        for (Object value : values) {
            if (firstTime) {
                firstTime = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(toSqlValue(value));
        }
        return sb.toString();
    }

}
