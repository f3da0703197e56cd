/*
 * Subclass of the Getui push service that adds no behavior of its own.
 */
package com.lorvonix.app_crm.getui;

import com.igexin.sdk.PushService;

public class CrmPushService extends PushService {

    public CrmPushService() {
    }
}
