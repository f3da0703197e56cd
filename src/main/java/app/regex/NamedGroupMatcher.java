/*
 * Looks up a regex group by name and returns it as a MatchGroup holding the group text and an
 * inclusive index range. This works only when the MatchResult is a java.util.regex.Matcher; any
 * other implementation throws.
 */
package app.regex;

import ao.MatchGroup;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import kotlin.random.Random;

import on.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vn.IntRange;

public class NamedGroupMatcher extends gn.a {
    @Nullable
    @Override
    public MatchGroup c(@NotNull MatchResult matchResult, @NotNull String name) {
        Intrinsics.p(matchResult, "matchResult");
        Intrinsics.p(name, "name");

        Matcher matcher = matchResult instanceof Matcher ? (Matcher) matchResult : null;
        if (matcher == null) {
            throw new UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");
        }

        // Throws IllegalArgumentException when the pattern has no group with this name; a group
        // that took no part in the match gives -1 here.
        int start = matcher.start(name);
        int end = matcher.end(name);
        // Matcher ends are exclusive, so a group spanning indices 2 to 5 gives start 2, end 5 and
        // the range 2..4.
        IntRange range = new IntRange(start, end - 1);
        return range.b() >= 0
            ? new MatchGroup(matcher.group(name), range)
            : null;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public Random b() {
        return new un.a();
    }
}
