// Stand-in for DBFlow 3's Method (under the renamed package x4; P0 = count): an SQL function as a selected column.
package x4;

public class Method {
    private final String expression;

    private Method(String expression) {
        this.expression = expression;
    }

    /** count(*). */
    public static Method P0() {
        return new Method("COUNT(*)");
    }

    @Override
    public String toString() {
        return expression;
    }
}
