/*
 * Parses a dotted version with an optional -SNAPSHOT suffix into integer parts and a flag, and
 * orders versions by them. Equality follows compareTo, so "1.2" equals "1.2.0", while toString
 * returns the text as given.
 */
package com.solnorix.mavenversion;

import java.util.ArrayList;
import java.util.List;

/**
 * A version "1.2.3" or "1.2.3-SNAPSHOT"; numbers compare part by part (missing parts are 0) and a
 * snapshot comes before its release.
 */
public class Version implements Comparable<Version> {

    private static final String SNAPSHOT = "-SNAPSHOT";

    private final String text;
    private final List<Integer> parts = new ArrayList<>();
    private final boolean snapshot;

    public Version(String text) {
        this.text = text;
        // Only an exact, case-sensitive trailing -SNAPSHOT counts; any other text, or an empty
        // part as in "1..2", makes parseInt throw NumberFormatException.
        snapshot = text.endsWith(SNAPSHOT);
        String numbers = snapshot ? text.substring(0, text.length() - SNAPSHOT.length()) : text;
        for (String p : numbers.split("\\.")) {
            parts.add(Integer.parseInt(p));
        }
    }

    @Override
    public int compareTo(Version o) {
        int n = Math.max(parts.size(), o.parts.size());
        for (int i = 0; i < n; i++) {
            int a = i < parts.size() ? parts.get(i) : 0;
            int b = i < o.parts.size() ? o.parts.get(i) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        if (snapshot != o.snapshot) {
            return snapshot ? -1 : 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        int h = snapshot ? 1 : 0;
        int last = parts.size();
        // Trailing zero parts are skipped so 1.2 and 1.2.0, equal under compareTo, hash the same.
        while (last > 0 && parts.get(last - 1) == 0) {
            last--;
        }
        for (int i = 0; i < last; i++) {
            h = 31 * h + parts.get(i);
        }
        return h;
    }

    @Override
    public String toString() {
        return text;
    }
}
