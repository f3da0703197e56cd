/*
 * Empty class with no members or behavior.
 */
package network;

public class Placeholder {
}
