/*
 * A Cancellable that can be tied to another Cancellable through link.
 */
package task;

public interface Linkable extends Cancellable {
	boolean link(Cancellable cancellable);
}
