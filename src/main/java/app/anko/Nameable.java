/*
 * Exposes a name, and DefaultImpls supplies one computed by NameUtils from the implementing
 * object's runtime class.
 */
package app.anko;

import org.jetbrains.annotations.NotNull;

public interface Nameable {
	@NotNull
	String getName();

	/** Default implementation of {@link #getName()}, derived from the implementing class. */
	final class DefaultImpls {
		@NotNull
		public static String nameOf(Nameable obj) {
			return NameUtils.nameOf(obj.getClass());
		}
	}
}
