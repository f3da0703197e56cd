/*
 * Serializable holder of an operator type, defaulting to ADMIN_EMPLOY (0); the other defined value
 * is ADMIN_AGENT (1).
 */
package com.beltetia.client.ordermanager;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OperatorInfo implements Serializable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public int operatorType = OperatorInfo.ADMIN_EMPLOY;

    public static final int ADMIN_EMPLOY = 0;
    public static final int ADMIN_AGENT = 1;

}
