package com.solnorix.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An instant-messaging account; the identity is the account name the IM service knows.
 */
public abstract class TimAccountBean implements Serializable {
    @SerializedName("identity")
    public String identity;
}
