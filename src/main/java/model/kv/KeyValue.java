/*
 * Mutable pair of public string fields, set directly or through the two-argument constructor.
 */
package model.kv;

public class KeyValue {

    public String key;
    public String value;

    public KeyValue() {

    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
