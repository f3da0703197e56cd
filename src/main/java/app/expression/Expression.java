/*
 * Contract that turns a list of Value objects into one result.
 */
package app.expression;

import app.value.Value;

import java.util.List;

public interface Expression {
    Object evaluate(List<Value> values);
}
