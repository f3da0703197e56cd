package com.solnorix.host;

import android.content.Intent;

/**
 * Marks a view that a plugin hands to the host to show in one of its screens.
 */
public interface IPluginView {

    /** The host screen shows the view again; first is true on the host's first resume. */
    void onResume(boolean first);

    /** A result that reached the host screen, handed on to the view. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
