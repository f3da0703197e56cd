/*
 * Describes a builder for dialogs of type D. Callers set a title, message and icon either as
 * values or as resource ids, a list of items, a custom view, up to three buttons with click
 * handlers, and cancel and key listeners, then call show or build to get the dialog. Every handler
 * is a Kotlin function object that receives the DialogInterface.
 */
package app.anko;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.List;

import kotlin.DeprecationLevel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

@SuppressLint("SupportAnnotationUsage")
public interface DialogBuilder<D extends DialogInterface> {
	void setTitle(@NotNull CharSequence value);

	void setMessage(@NotNull CharSequence value);

	void setIcon(@NotNull Drawable value);

	/**
	 * Every getter marked this way carries an error-level Kotlin deprecation saying the property
	 * has no getter, so Kotlin code can assign these properties but never read them.
	 */
	@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
	@NotNull
	CharSequence getTitle();

	@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
	int getTitleResource();

	/**
	 * Takes a string resource id, the int counterpart of the CharSequence setter above.
	 */
	void setTitle(int value);

	@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
	@NotNull
	CharSequence getMessage();

	@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
	int getMessageResource();

	void setMessage(int value);

	@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
	@NotNull
	Drawable getIcon();

	@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
	int getIconResource();

	void setIcon(@DrawableRes int value);

	/**
	 * The listener receives the dialog and an Integer, and the generic overload below also passes
	 * an element of type T alongside that Integer.
	 */
	void setItems(@NotNull List<? extends CharSequence> value, @NotNull Function2<? super DialogInterface, ? super Integer, Unit> listener);

	<T> void setItems(@NotNull List<? extends T> value, @NotNull Function3<? super DialogInterface, ? super T, ? super Integer, Unit> listener);

	@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
	@NotNull
	View getCustomView();

	void setCustomView(@NotNull View value);

	void setPositiveButton(@StringRes int buttonTextResource, @NotNull Function1<? super DialogInterface, Unit> onClicked);

	void setPositiveButtonText(@NotNull String buttonText, @NotNull Function1<? super DialogInterface, Unit> onClicked);

	void setNegativeButton(@StringRes int buttonTextResource, @NotNull Function1<? super DialogInterface, Unit> onClicked);

	void setNegativeButton(@NotNull String buttonText, @NotNull Function1<? super DialogInterface, Unit> onClicked);

	void setNeutralButton(@StringRes int buttonTextResource, @NotNull Function1<? super DialogInterface, Unit> onClicked);

	void setNeutralButtonText(@NotNull String value, @NotNull Function1<? super DialogInterface, Unit> listener);

	void setOnCancelListener(@NotNull Function1<? super DialogInterface, Unit> onCancelled);

	/**
	 * The handler returns a Boolean for each key event, following the platform key-listener
	 * contract where true marks the event as handled.
	 */
	void setOnKeyListener(@NotNull Function3<? super DialogInterface, ? super Integer, ? super KeyEvent, Boolean> onKeyPressed);

	@NotNull
	Context getContext();

	@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Property does not have a getter")
	@NotNull
	View getCustomViewRef();

	void setCustomViewRef(@NotNull View value);

	/**
	 * Both show and build end the configuration and return a dialog of type D.
	 */
	@NotNull
	D show();

	@NotNull
	D build();
}
