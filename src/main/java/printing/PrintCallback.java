/*
 * Receives the outcome of a print: onSuccess, or onFailed with a short reason text.
 */
package printing;

public interface PrintCallback {
    void onFailed(String msg);
    void onSuccess();
}
