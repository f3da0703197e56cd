/*
 * Returns null for a null or empty list; otherwise it returns an Integer or a Boolean, depending
 * on the sum, and ignores values of any other type.
 */
package app.expression;

import app.value.Value;

import java.util.List;

/**
 * Sums the numeric values; if the sum is not positive, falls back to the OR of the boolean
 * values, or 0 when there are none.
 */
public class AggregateExpression implements Expression {

    public AggregateExpression() {
    }

    @Override
    public Object evaluate(List<Value> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }

        int result = 0;
        boolean booleanResult = false;
        boolean hasBoolean = false;

        for (Value value : values) {
            Object object = value.getValue();
            if (object instanceof Number) {
                // intValue truncates, so 1.7 counts as 1; for example [3, -1, true] sums to 2 and
                // returns 2.
                result += ((Number) object).intValue();
            } else if (object instanceof Boolean) {
                booleanResult |= ((Boolean) object);
                hasBoolean = true;
            }
        }

        // [0, false, true] sums to 0 and returns true; [-2] alone returns 0.
        if (result > 0) {
            return result;
        } else if (!hasBoolean) {
            return 0;
        }
        return booleanResult;
    }
}
