/*
 * Key-value pair with a public timestamp field that neither constructor sets.
 */
package model.kv;

public class TimedKeyValue extends KeyValue {

    public long timestamp;

    public TimedKeyValue() {
    }

    public TimedKeyValue(String key, String value) {
        super(key, value);
    }

}
