package com.lorvonix.lib.commonbusiness.ymmbase;

/**
 * Marker that the base activities (YmmActivity, YmmCompatActivity, InnerYmmCompatActivity)
 * implement: their launches pass through the plugin-aware intent handling.
 */
public interface YmmIntentConst {
}
