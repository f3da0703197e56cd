// Stand-in for VasDolly's APK signature v2 verifier: only its SignatureNotFoundException.
package com.leon.channel.common.verify;

public final class ApkSignatureSchemeV2Verifier {
    private ApkSignatureSchemeV2Verifier() {
    }

    public static class SignatureNotFoundException extends Exception {
        public SignatureNotFoundException(String message) {
            super(message);
        }

        public SignatureNotFoundException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
