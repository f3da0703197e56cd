/*
 * Outcome of one install request, with success flag, error code and owning task.
 */
package plugin.install;

import com.solnorix.posmanager.printer.ErrorCode;

public class InstallResult {
    public InstallRequest request;
    public boolean success;
    public ErrorCode error;
    public InstallTask task;
}
