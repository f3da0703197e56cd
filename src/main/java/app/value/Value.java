package app.value;

/**
 * One operand of an Expression: a number, a boolean or any other object.
 */
public class Value {
    private final Object value;

    public Value(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
