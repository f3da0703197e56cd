/*
 * Wraps one mutable boolean so code can share and change it by reference.
 */
package app.auth;

public class FlagHolder {
    public boolean flag = false;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
