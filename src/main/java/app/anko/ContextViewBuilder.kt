/*
 * A ViewBuilder whose run step does nothing; it keeps the given context and owner.
 */
package app.anko

import android.content.Context

class ContextViewBuilder<T>(
    override val context: Context,
    override val owner: T,
    needToCompile: Boolean
) : ViewBuilder<T>(context, owner, needToCompile) {
    override fun run() {}
}
