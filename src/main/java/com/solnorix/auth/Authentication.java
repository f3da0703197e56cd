package com.solnorix.auth;

/**
 * The user's identity check state; the key is the profile's authStatus as the server sends it.
 */
public enum Authentication {
    UNKNOWN(-1),
    UNAUTHERIZED(0),
    AUTHERIZING(1),
    AUTHERIZED(2),
    AUTHERIZE_FAILURE(3),
    GUEST(4);

    private final int key;

    Authentication(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /** The state with that key, else UNKNOWN. */
    public static Authentication valueOfKey(int key) {
        for (Authentication a : values()) {
            if (a.key == key) {
                return a;
            }
        }
        return UNKNOWN;
    }
}
