/*
 * Mutable holder that pairs a string key with either a value or an int version: each constructor
 * sets the key and one of the two, leaving the other at its default of null or 0.
 */
package json;

/**
 *   添加任意标志位
 */
public class TaggedValue<T> {
    public T value;
    public String key;
    public int version;

    public TaggedValue(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public TaggedValue(String key, int version) {
        this.key = key;
        this.version = version;
    }

    public T getValue() {
        return value;
    }

    public int getVersion() {
        return version;
    }

    public String getKey() {
        return key;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
