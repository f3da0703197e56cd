package permissionstate;

/**
 * The outcome of a runtime permission request: the permission asked for and whether it was granted.
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;

    public PermissionResult(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
