/*
 * Dialog factory hook; this createDialog returns null, so callers need a fallback.
 */
package plugin.update;

public class UpdateDialogFactory {
    public UpdateProgressDialog createDialog() {
        return null;
    }
}
