/*
 * Dialog type whose cancel, message, show and dismiss methods have empty bodies.
 */
package plugin.update;

public class UpdateProgressDialog {
    public void setCancelable(boolean b) {
    }

    public void setMessage(String s) {

    }

    public void dismiss() {
    }

    public void show() {

    }
}
