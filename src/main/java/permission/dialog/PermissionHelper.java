/*
 * Declares an empty final class with no members or behavior.
 */
package permission.dialog;

public final class PermissionHelper {
}
