/*
 * Declares an empty public class with no members of its own.
 */
package app.auth;

@SuppressWarnings("unused")
public class Placeholder {
}
