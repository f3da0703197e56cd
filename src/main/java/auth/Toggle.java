/*
 * Mutable boolean flag, set at construction and read or changed through its public field.
 */
package auth;

public class Toggle {

    public boolean enabled = false;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
