/*
 * Final and memberless, so it adds nothing to BaseSupport and cannot be subclassed.
 */
package base;

public final class LegacyBase extends BaseSupport {
}
