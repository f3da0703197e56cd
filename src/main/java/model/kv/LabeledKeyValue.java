/*
 * Key-value pair with extra public label and hint strings, which neither constructor sets.
 */
package model.kv;

public class LabeledKeyValue extends KeyValue {

    public String label;
    public String hint;

    public LabeledKeyValue() {
    }

    public LabeledKeyValue(String key, String value) {
        super(key, value);
    }
}
