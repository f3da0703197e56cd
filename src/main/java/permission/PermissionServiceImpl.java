package permission;

import android.content.Context;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.lorvonix.lib.permission.MbPermission;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.permission.RequestResult;

/**
 * Lets plugins check and request runtime permissions through the host, which owns them.
 */
@PhantomService(name = "PermissionService", version = 1)
public class PermissionServiceImpl {

    /** Whether every one of the permissions is granted. */
    @RemoteMethod(name = "check")
    public boolean check(Context context, String... permissions) {
        return PermissionChecker.check(context, permissions);
    }

    /** Asks for the permissions not granted yet; the result tells granted from denied. */
    @RemoteMethod(name = "request")
    public void request(Context context, RequestResult result, String... permissions) {
        MbPermission.with(context).request(result, permissions);
    }
}
