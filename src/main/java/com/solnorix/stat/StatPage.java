package com.solnorix.stat;

/**
 * A page whose views are counted: the module it belongs to and its name there.
 */
public interface StatPage {
    String getModuleName();

    String getAlias();
}
