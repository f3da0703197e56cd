package com.dravelix.lib.base.activity;

/**
 * The route from a YmmCompatDelegate back to its activity's own (super) implementations: the same
 * contract as the older com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatCallback.
 */
public interface YmmCompatCallback extends com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatCallback {
}
