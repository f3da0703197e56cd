/*
 * Requirement met only by a version comparing equal, so "1.2" matches "1.2.0" but not
 * "1.2-SNAPSHOT".
 */
package com.solnorix.mavenversion.expr;

import com.solnorix.mavenversion.Version;

public class ExactExpression implements Expression {

    private final Version version;

    public ExactExpression(Version version) {
        this.version = version;
    }

    @Override
    public boolean matches(Version v) {
        return version.compareTo(v) == 0;
    }
}
