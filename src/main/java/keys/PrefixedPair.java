/*
 * Holds a source string, a label and the source's text before the first underscore; "x_y" gives
 * prefix "x".
 */
package keys;

public class PrefixedPair {

    public final String prefix;
    public final String source;
    public final String label;

    public PrefixedPair(String source, String label) {
        this.source = source;
        this.label = label;
        this.prefix = extractPrefix(source);
    }

    private String extractPrefix(String target) {
        return target.split("_")[0];
    }

}
