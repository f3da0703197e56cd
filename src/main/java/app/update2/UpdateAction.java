/*
 * Represents one request to run against the update service once the binding is ready.
 */
package app.update2;

public interface UpdateAction {
	public void perform(IAppUpdate iau);
}
