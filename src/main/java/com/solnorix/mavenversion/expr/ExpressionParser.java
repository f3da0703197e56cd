/*
 * Turns a version expression string into an Expression: a leading ">=" yields a MinimumExpression,
 * anything else an ExactExpression, after the remaining text passes a format check.
 */
package com.solnorix.mavenversion.expr;

import com.solnorix.mavenversion.ParseException;
import com.solnorix.mavenversion.Parser;
import com.solnorix.mavenversion.Version;

import java.util.regex.Pattern;

public enum ExpressionParser implements Parser<Expression> {
    INSTANCE;

    private Pattern mValidPattern;

    ExpressionParser() {
        // Accepts dot-separated digit groups with an optional -SNAPSHOT suffix, so "1.2.3" and
        // "4-SNAPSHOT" pass while "1..2", "1.2-beta" and "" fail.
        mValidPattern = Pattern.compile("(?:\\d+\\.)*\\d+(?:-SNAPSHOT)?");
    }

    @Override
    public Expression parse(String expression) throws ParseException {
        boolean hasMinimum = false;
        String versionStr = expression;
        // Only the exact ">=" prefix is recognised; "<=1.0" or ">= 1.0" keep their extra
        // characters and then fail the pattern.
        if (expression.startsWith(">=")) {
            versionStr = expression.substring(2);
            hasMinimum = true;
        }

        // matches() requires the whole string to fit, not just a prefix.
        if (!mValidPattern.matcher(versionStr).matches()) {
            throw new ParseException("not valid expression: " + expression);
        }

        Version version = new Version(versionStr);
        return hasMinimum ? new MinimumExpression(version) : new ExactExpression(version);
    }
}
