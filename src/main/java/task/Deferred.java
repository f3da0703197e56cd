/*
 * Combines a Task with the linking ability of Linkable and adds no members.
 */
package task;

public interface Deferred<T> extends Task<T>, Linkable {
}
