/*
 * Holds one released flag; @Keep protects it from code shrinking.
 */
package com.lorvonix.crm.gartarel.model;

import androidx.annotation.Keep;

public class GartarelReleaseResp {
    @Keep
    public boolean released;
}
