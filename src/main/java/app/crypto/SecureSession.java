/*
 * Session source that also reports whether it is valid and an expiry value.
 */
package app.crypto;

public interface SecureSession extends SessionSource {

    boolean isValid();

    long getExpiry();
}
