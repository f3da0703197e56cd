// Stand-in for DBFlow 3's IProperty (under the renamed package y4; v0 = column name): a model column.
package y4;

public interface a {
    String v0();
}
