/*
 * Pairs a success flag with a value of any type in one object.
 */
package app.callback2;

public class Result2<T> {
    public boolean success;
    public T value;
    public Result2(boolean success, T value) {
        this.success = success;
        this.value = value;
    }
}
