package com.solnorix.badge;

/**
 * How a badge node counts: by itself, or as the sum along its children.
 */
public enum BadgeType {
    SINGLE, LINEAR
}
