package crypto;

/**
 * The set of keys that the security native library hands out (DESUtils.getKeys); filled by native code only.
 */
public class KeyBundle {
}
