package com.solnorix.stat;

import java.util.Map;

/**
 * Something counted with extra values.
 */
public interface StatPoint {
    Map<String, String> getValues();
}
