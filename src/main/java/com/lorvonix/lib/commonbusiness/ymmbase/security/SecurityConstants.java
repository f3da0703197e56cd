package com.lorvonix.lib.commonbusiness.ymmbase.security;

public final class SecurityConstants {
    private SecurityConstants() {
    }

    /** What the security layer reports: all well, the session is no longer valid, or sign-in failed. */
    public enum Status {
        OK,
        SESSION_INVALIDATE,
        AUTH_ERROR
    }
}
