/*
 * Builds and shows a permission-style dialog whose title, message and two buttons live in a custom
 * layout instead of the platform dialog frame. The nested Builder records settings in a Params
 * object, and each setter also sets a flag bit. create() builds the dialog, whose constructor has
 * already inflated the layout and looked up the views, and then passes Params to bindParams, which
 * shows only the flagged parts. After that, the public setters change the same views directly, and
 * the container helpers adjust its alpha, background, size and window position.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import permission.dialog.PermissionResources

/**
 * 通用弹窗
 * - 可根据需求自定义
 */
class CommonDialog(context: Context) : Dialog(context, PermissionResources.StyleRes2.ps_HcbDialog) {
    /**
     * Set once by initViews in the constructor, so every method below can use them without a null
     * check.
     */
    private lateinit var container: View
    private lateinit var titleView: TextView
    private lateinit var messageView: TextView
    private lateinit var buttonPanel: LinearLayout
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button

    /**
     * Holds the Builder's settings until bindParams reads them; flags records which groups were
     * set, so an untouched group keeps the look the layout gives it.
     */
    private class Params {
        var title: CharSequence? = null
        var message: CharSequence? = null
        var positiveText: CharSequence? = null
        var negativeText: CharSequence? = null
        var positiveListener: OnClickListener? = null
        var negativeListener: OnClickListener? = null
        var cancelable = true

        /**
         * Bit set combined with `or`. Title and positive button give 0x0002 or 0x0010 = 0x0012.
         */
        var flags = 0

        companion object {
            /**
             * Each flag is a separate bit (0x0002, 0x0004, 0x0010, 0x0020), so OR-ing them never
             * loses one, and `(flags and X) == X` tests a single group.
             */
            private var TITLE_FLAG = 0x0002
            fun getTitleFlag() = TITLE_FLAG

            private var MESSAGE_FLAG = 0x0004
            fun getMessageFlag() = MESSAGE_FLAG

            private var BUTTON_FLAG = 0x0010
            fun getButtonFlag() = BUTTON_FLAG

            private var CUSTOM_FLAG = 0x0020
            fun getCustomFlag() = CUSTOM_FLAG
        }
    }

    /**
     * Every setter changes the same Params instance P. create() hands that instance to the dialog
     * it builds, and the click handlers read the listeners from it only when a button is clicked.
     */
    class Builder(private val context: Context) {
        private val P = Params()

        /**
         * getText keeps styled text from the resource, and setting the flag is what makes
         * bindParams show the title view.
         */
        fun setTitleRes(@StringRes titleRes: Int) = apply {
            P.title = context.getText(titleRes)
            P.flags = P.flags or Params.getTitleFlag()
        }

        fun setTitle2(title: CharSequence) = apply {
            P.title = title
            P.flags = P.flags or Params.getTitleFlag()
        }

        fun setNegativeButtonText(text: CharSequence, listener: OnClickListener) = apply {
            P.negativeText = text
            P.negativeListener = listener
            P.flags = P.flags or Params.getButtonFlag()
        }

        /**
         * Sets only the listener and the flag, so the button keeps whatever text the layout gives
         * it.
         */
        fun setNegativeButton(listener: OnClickListener) = apply {
            P.negativeListener = listener
            P.flags = P.flags or Params.getButtonFlag()
        }

        fun setNegativeButtonRes(
            @StringRes textRes: Int,
            listener: OnClickListener
        ) = apply {
            P.negativeText = context.getText(textRes)
            P.negativeListener = listener
            P.flags = P.flags or Params.getButtonFlag()
        }

        fun setPositiveButtonText(text: CharSequence, listener: OnClickListener) = apply {
            P.positiveText = text
            P.positiveListener = listener
            P.flags = P.flags or Params.getButtonFlag()
        }

        fun setPositiveButton(listener: OnClickListener) = apply {
            P.positiveListener = listener
            P.flags = P.flags or Params.getButtonFlag()
        }

        fun setPositiveButtonRes(
            @StringRes textRes: Int,
            listener: OnClickListener
        ) = apply {
            P.positiveText = context.getText(textRes)
            P.positiveListener = listener
            P.flags = P.flags or Params.getButtonFlag()
        }

        fun setMessage(message: CharSequence) = apply {
            P.message = message
            P.flags = P.flags or Params.getMessageFlag()
        }

        fun setMessageRes(@StringRes messageRes: Int) = apply {
            P.message = context.getText(messageRes)
            P.flags = P.flags or Params.getMessageFlag()
        }

        /**
         * The builder default is true, and the value is always applied through setCancelable in
         * bindParams.
         */
        fun setCancelable2(cancelable: Boolean): Builder {
            P.cancelable = cancelable
            return this
        }

        fun create(): CommonDialog {
            val dialog = CommonDialog(context)
            dialog.bindParams(P)
            return dialog
        }

    }

    /**
     * Runs during construction, so the views exist before create() calls bindParams or the caller
     * uses any public setter.
     */
    init {
        initViews()
    }

    /**
     * The casts throw if the layout's view with one of these ids has a different type.
     */
    private fun initViews() {
        setContentView(PermissionResources.LayoutRes2.ps_dialog)
        container = findViewById<View>(PermissionResources.IdRes.ps_dialog_container) as View
        titleView = findViewById<View>(PermissionResources.IdRes.ps_dialog_title) as TextView
        messageView = findViewById<View>(PermissionResources.IdRes.ps_dialog_message) as TextView
        buttonPanel = findViewById<View>(PermissionResources.IdRes.ps_dialog_button_panel) as LinearLayout
        positiveButton = findViewById<View>(PermissionResources.IdRes.ps_dialog_button_positive) as Button
        negativeButton = findViewById<View>(PermissionResources.IdRes.ps_dialog_button_negative) as Button
    }

    /**
     * Kotlin parses `flags and X == X` as `(flags and X) == X`. With flags 0x0012, the message
     * test gives 0x0012 and 0x0004 = 0, so the message view stays as the layout has it.
     */
    private fun bindParams(params: Params) {
        //设置对话框标题
        if (params.flags and Params.getTitleFlag() == Params.getTitleFlag()) {
            showTitleView()
            titleView.text = params.title
        }

        //设置对话框消息内容
        if (params.flags and Params.getMessageFlag() == Params.getMessageFlag()) {
            showMessageView()
            messageView.text = params.message
        }

        //设置按钮事件
        if (params.flags and Params.getButtonFlag() == Params.getButtonFlag()
            && params.flags and Params.getCustomFlag() == Params.getCustomFlag()
        ) {
            // Raised from create() when both the button bit and the custom bit are present in
            // flags.
            throw RuntimeException("Positive button、Negative button and Neutral button could not be set at the same time!")
        }
        // The whole panel is shown once either button was set through the Builder. Text is
        // replaced only when it is non-null, and both buttons get a handler that does nothing when
        // their listener is null. Nothing here dismisses the dialog on a click, so a listener must
        // call dismiss itself.
        if (params.flags and Params.getButtonFlag() == Params.getButtonFlag()) {
            buttonPanel.visibility = View.VISIBLE
            if (params.positiveText != null) {
                positiveButton.text = params.positiveText
            }
            if (params.negativeText != null) {
                negativeButton.text = params.negativeText
            }
            positiveButton.setOnClickListener {
                if (params.positiveListener != null) {
                    params.positiveListener!!.onClick(this, DialogInterface.BUTTON_POSITIVE)
                }
            }
            negativeButton.setOnClickListener {
                if (params.negativeListener != null) {
                    params.negativeListener!!.onClick(this, DialogInterface.BUTTON_NEGATIVE)
                }
            }
        }
        setCancelable(params.cancelable)
    }

    private fun showTitleView() {
        titleView.visibility = View.VISIBLE
    }

    private fun showMessageView() {
        messageView.visibility = View.VISIBLE
    }

    fun hideNegativeButton() {
        negativeButton.visibility = View.GONE
    }

    /**
     * Returns null for any other constant, BUTTON_NEUTRAL included.
     */
    fun getButton(whichButton: Int): Button? {
        return when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> positiveButton
            DialogInterface.BUTTON_NEGATIVE -> negativeButton
            else -> null
        }
    }

    fun setContainerAlpha(
        @FloatRange(from = 0.0, to = 1.0) alpha: Float,
    ) {
        container.alpha = alpha
    }

    fun setContainerBackground(drawable: Drawable) {
        container.background = drawable
    }

    fun setContainerBackgroundResource(@DrawableRes resId: Int) {
        container.setBackgroundResource(resId)
    }

    /**
     * Sets the gravity first, because the window reads x and y as offsets from that gravity edge.
     * It then passes the changed attributes to onWindowAttributesChanged so a window that is
     * already showing picks them up.
     */
    fun setPosition(gravity: Int, x: Int, y: Int) {
        val window = window!!
        window.setGravity(gravity)
        val params = window.attributes
        params.x = x
        params.y = y
        onWindowAttributesChanged(params)
    }

    fun setMessageRes(@StringRes messageRes: Int) {
        showMessageView()
        messageView.setText(messageRes)
    }

    fun setMessage(message: String) {
        showMessageView()
        messageView.text = message
    }

    /**
     * Changes only the button itself; the panel's visibility is set only in bindParams. A null
     * textRes keeps the current text, and a null listener keeps the current click handler.
     */
    fun setNegativeButton(@StringRes textRes: Int? = null, listener: OnClickListener? = null) {
        negativeButton.visibility = View.VISIBLE
        textRes?.let {
            negativeButton.setText(it)
        }
        listener?.let {
            negativeButton.setOnClickListener {
                listener.onClick(this@CommonDialog, DialogInterface.BUTTON_NEGATIVE)
            }
        }
    }

    fun setNegativeButtonText(message: String) {
        negativeButton.text = message
    }

    /**
     * Same rules as setNegativeButton: it makes the button visible and replaces the text and the
     * handler only when given.
     */
    fun setPositiveButton(@StringRes textRes: Int? = null, listener: OnClickListener? = null) {
        positiveButton.visibility = View.VISIBLE
        textRes?.let {
            positiveButton.setText(it)
        }
        listener?.let {
            positiveButton.setOnClickListener {
                listener.onClick(this@CommonDialog, DialogInterface.BUTTON_POSITIVE)
            }
        }
    }

    fun setPositiveButtonText(message: String) {
        positiveButton.text = message
    }

    /**
     * The cast requires the container's parent to be a RelativeLayout. Values are in pixels or the
     * MATCH_PARENT and WRAP_CONTENT constants, and assigning layoutParams again asks for a new
     * layout.
     */
    fun setContainerSize(width: Int, height: Int) {
        val params = container.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        params.height = height
        container.layoutParams = params
    }

    fun setTitleText(message: String) {
        showTitleView()
        titleView.text = message
    }

    /**
     * Overrides Dialog's resource-id title so the text goes into the layout's own title view
     * instead of the window title.
     */
    override fun setTitle(@StringRes titleId: Int) {
        showTitleView()
        titleView.setText(titleId)
    }
}
