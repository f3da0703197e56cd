package com.solnorix.host;

/**
 * Marks a view that a plugin hands to the host to show in one of its screens.
 */
public interface IPluginView {
}
