/*
 * Extensions for DialogBuilder. Each button helper binds its handler to the positive (ok, yes) or
 * negative (cancel, no) button using a platform string resource. The two DSL helpers build a
 * ViewBuilder on the builder's context, run the block on it, then install the view through
 * setCustomView.
 */
package app.anko

import android.content.DialogInterface
import android.view.ViewManager

public fun DialogBuilder<*>.cancelButton(handler: (DialogInterface) -> Unit): Unit
        = setNegativeButton(android.R.string.cancel, handler)

public inline fun DialogBuilder<*>.customView(dsl: ViewManager.() -> Unit) {
    val ctx = context
    val ui = ViewBuilder(ctx, ctx, false)
    ui.dsl()
    setCustomView(ui.view)
}

public inline fun DialogBuilder<*>.setCustomViewDsl(dsl: ViewManager.() -> Unit) {
    val ctx = context
    val ui = ViewBuilder(ctx, ctx, false)
    ui.dsl()
    setCustomView(ui.view)
}

public fun DialogBuilder<*>.noButton(handler: (DialogInterface) -> Unit): Unit
        = setNegativeButton(android.R.string.no, handler)

public fun DialogBuilder<*>.okButton(handler: (DialogInterface) -> Unit): Unit
        = setPositiveButton(android.R.string.ok, handler)

public fun DialogBuilder<*>.yesButton(handler: (DialogInterface) -> Unit): Unit
        = setPositiveButton(android.R.string.yes, handler)
