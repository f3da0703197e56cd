package com.solnorix.mavenversion.expr;

import com.solnorix.mavenversion.Version;

/**
 * A version requirement: "1.2" (exactly) or ">=1.2" (at least).
 */
public interface Expression {
    boolean matches(Version version);
}
