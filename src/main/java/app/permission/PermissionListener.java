/*
 * Callback that receives a list of Permission objects in a single call.
 */
package app.permission;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import permission.Permission;

public interface PermissionListener {
    void onPermissions(@NotNull List<Permission> perm);
}
