/*
 * Registers XRayFloatController with ApiManager as the implementation returned for XRayUiListener.
 */
package app.crm.api;

import com.lorvonix.lib.componentcore.ApiManager;

import xray.core.XRayUiListener;
import app.xray.XRayFloatController;

public class ApiRegistrar {

    public static void registerImpls() {
        ApiManager.registerImpl(XRayUiListener.class, new XRayFloatController());
    }
}
