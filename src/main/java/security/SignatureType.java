package security;

/**
 * How request content is signed; SecurityProvider names the one in use.
 */
public enum SignatureType {
    /** The library's default signature. */
    DEFAULT
}
