/*
 * Requirement met by the minimum or anything above it; "1.2-SNAPSHOT" falls below a minimum of
 * "1.2".
 */
package com.solnorix.mavenversion.expr;

import com.solnorix.mavenversion.Version;

public class MinimumExpression implements Expression {

    private final Version minimum;

    public MinimumExpression(Version minimum) {
        this.minimum = minimum;
    }

    @Override
    public boolean matches(Version v) {
        return v.compareTo(minimum) >= 0;
    }
}
