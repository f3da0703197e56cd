/*
 * Builds a styled two-button alert dialog from a fixed layout. Construction inflates the layout
 * and caches its views, so every public setter works right after the constructor, and each direct
 * setter reveals and fills one view. The Builder instead records choices in a private Params
 * object and ORs a bit into its flags for each part that was set. create() makes a dialog and
 * passes the Params to applyParams, which shows only the flagged parts and wires the button
 * clicks. Cancelability is always applied from Params and defaults to true.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import resources.R

/**
 * The view fields are lateinit because initViews fills them from the init block at the end of the
 * class. None has an initializer, so all are assigned during construction, before any public
 * method can run.
 */
internal class PsDialog(context: Context) : Dialog(context, R.style.ps_HcbDialog) {
    private lateinit var containerView: View
    private lateinit var titleView: TextView
    private lateinit var messageView: TextView
    private lateinit var buttonPanel: LinearLayout
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button

    private fun initViews() {
        // The content view must be set first, because each findViewById below searches the
        // inflated layout for its id.
        setContentView(R.layout.ps_dialog)
        containerView = findViewById<View>(R.id.ps_dialog_container)!!
        titleView = findViewById<TextView>(R.id.ps_dialog_title)!!
        messageView = findViewById<TextView>(R.id.ps_dialog_message)!!
        buttonPanel = findViewById<LinearLayout>(R.id.ps_dialog_button_panel)!!
        positiveButton = findViewById<Button>(R.id.ps_dialog_button_positive)!!
        negativeButton = findViewById<Button>(R.id.ps_dialog_button_negative)!!
    }

    private fun showTitle() {
        titleView.visibility = View.VISIBLE
    }

    private fun showMessage() {
        messageView.visibility = View.VISIBLE
    }

    /**
     * Turns a plain view click into a DialogInterface callback that reports this dialog and
     * BUTTON_POSITIVE.
     */
    private class PositiveClickListener(val listener: DialogInterface.OnClickListener, val dialog: PsDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) = listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    private class NegativeClickListener(val listener: DialogInterface.OnClickListener, val dialog: PsDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) = listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
    }

    fun hideNegativeButton() {
        negativeButton.visibility = View.GONE
    }

    /**
     * Returns null for any other id, including BUTTON_NEUTRAL, since only two buttons are held.
     */
    fun getButton(whichButton: Int): Button? {
        return when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> positiveButton
            DialogInterface.BUTTON_NEGATIVE -> negativeButton
            else -> null
        }
    }

    /**
     * FloatRange is only checked by lint, so out-of-range values still reach View.alpha unchanged.
     */
    fun setContainerAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        containerView.alpha = alpha
    }

    fun setContainerBackground(background: Drawable) {
        containerView.background = background
    }

    fun setContainerBackgroundResource(@DrawableRes resId: Int) {
        containerView.setBackgroundResource(resId)
    }

    /**
     * Gravity decides which edge the x and y offsets are measured from, as in
     * WindowManager.LayoutParams. The edited attributes go through onWindowAttributesChanged so
     * the window picks them up.
     */
    fun setWindowPosition(gravity: Int, x: Int, y: Int) {
        window!!.setGravity(gravity)
        val params = window!!.getAttributes()
        params.x = x
        params.y = y
        onWindowAttributesChanged(params)
    }

    fun setMessageRes(@StringRes resId: Int) {
        showMessage()
        messageView.setText(resId)
    }

    fun setMessageText(message: String) {
        showMessage()
        messageView.text = message
    }

    /**
     * Both arguments are optional. A null resId keeps the button's current text and a null
     * listener keeps its existing click listener, so a bare call just reveals the button.
     */
    fun setNegativeButton(@StringRes resId: Int? = null, listener: DialogInterface.OnClickListener? = null) {
        negativeButton.visibility = View.VISIBLE
        resId?.let { negativeButton.setText(resId) }
        listener?.let { negativeButton.setOnClickListener(NegativeClickListener(listener, this)) }
    }

    /**
     * Only changes the text; unlike setNegativeButton, it does not make the button visible.
     */
    fun setNegativeButtonText(message: String) {
        negativeButton.text = message
    }

    /**
     * Same rules as setNegativeButton: visibility is always set, while text and listener change
     * only when they are non-null.
     */
    fun setPositiveButton(@StringRes resId: Int? = null, listener: DialogInterface.OnClickListener? = null) {
        positiveButton.visibility = View.VISIBLE
        resId?.let { positiveButton.setText(resId) }
        listener?.let { positiveButton.setOnClickListener(PositiveClickListener(listener, this)) }
    }

    fun setPositiveButtonText(message: String) {
        positiveButton.text = message
    }

    fun setContainerSize(width: Int, height: Int) {
        // The cast assumes the container's parent is a RelativeLayout and throws
        // ClassCastException otherwise. Reassigning the params makes the view lay out again at the
        // new size.
        val layoutParams = containerView.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        containerView.layoutParams = layoutParams
    }

    fun setTitleText(message: String) {
        showTitle()
        titleView.text = message
    }

    /**
     * Overrides Dialog.setTitle without calling the superclass, so the text goes into the layout's
     * own title view.
     */
    override fun setTitle(@StringRes resId: Int) {
        showTitle()
        titleView.setText(resId)
    }

    /**
     * Each test masks the flags. A Builder that set a title and a positive button gives flags 2 or
     * 16 = 18. Then 18 and 2 = 2 shows the title, 18 and 4 = 0 skips the message, and 18 and 16 =
     * 16 shows the button panel. The infix and binds tighter than ==, so each test reads (flags
     * and bit) == bit.
     */
    private fun applyParams(params: Params) {
        if (params.getFlags() and Params.flagConstants.getTitleFlag() == Params.flagConstants.getTitleFlag()) {
            titleView.visibility = View.VISIBLE
            titleView.setText(params.getTitle())
        }
        if (params.getFlags() and Params.flagConstants.getMessageFlag() == Params.flagConstants.getMessageFlag()) {
            messageView.visibility = View.VISIBLE
            messageView.setText(params.getMessage())
        }
        // Having the button bit and the neutral bit together is rejected before any button is
        // shown or wired.
        if (params.getFlags() and Params.flagConstants.getButtonFlag() == Params.flagConstants.getButtonFlag() && (params.getFlags() and Params.flagConstants.getNeutralFlag()) == Params.flagConstants.getNeutralFlag()) {
            throw RuntimeException("Positive button\u3001Negative button and Neutral button could not be set at the same time!")
        }
        if (params.getFlags() and Params.flagConstants.getButtonFlag() == Params.flagConstants.getButtonFlag()) {
            buttonPanel.visibility = View.VISIBLE
            // A null text leaves the button with the text the layout gave it.
            if (params.getPositiveText() != null) {
                positiveButton.setText(params.getPositiveText())
            }
            if (params.getNegativeText() != null) {
                negativeButton.setText(params.getNegativeText())
            }
            // The listener is read from params on every click, so a null listener makes the click
            // do nothing. Because Params is shared with the Builder, later Builder changes to a
            // listener still take effect. Nothing here dismisses the dialog.
            positiveButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    params.getPositiveListener()?.onClick(this@PsDialog, DialogInterface.BUTTON_POSITIVE)
                }
            })
            negativeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    params.getNegativeListener()?.onClick(this@PsDialog, DialogInterface.BUTTON_NEGATIVE)
                }
            })
        }
        // Runs whether or not any flag is set, so a Builder that never called setCancelable2 gives
        // a cancelable dialog.
        setCancelable(params.isCancelable())
    }

    /**
     * Holds Builder choices until create(). The flags bitmask records which parts were explicitly
     * set, separately from whether their values are null.
     */
    private class Params {

        /**
         * Exposes the companion's bit values through one shared instance, flagConstants, which
         * both Builder and applyParams read.
         */
        class Flags {
            fun getTitleFlag(): Int {
                return titleFlag
            }

            fun getMessageFlag(): Int {
                return messageFlag
            }

            fun getButtonFlag(): Int {
                return buttonFlag
            }

            fun getNeutralFlag(): Int {
                return neutralFlag
            }
        }

        companion object{
            // Bits in flags telling which parts of the dialog were set
            private var titleFlag = 2
            private var messageFlag = 4
            private var buttonFlag = 16
            /**
             * Each value is a distinct power of two, so several can be ORed into flags and each
             * one tested back with and.
             */
            private var neutralFlag = 32
            val flagConstants = Flags()
        }


        private var flags: Int = 0

        private var title: CharSequence? = null

        private var message: CharSequence? = null

        private var positiveText: CharSequence? = null

        private var negativeText: CharSequence? = null

        private var positiveListener: DialogInterface.OnClickListener? = null

        private var negativeListener: DialogInterface.OnClickListener? = null

        private var isCancelable = true

        fun setTitle2(title: CharSequence?) {
            this.title = title
        }

        fun setMessage(message: CharSequence?) {
            this.message = message
        }

        fun setPositiveText(positiveText: CharSequence?) {
            this.positiveText = positiveText
        }

        fun setNegativeText(negativeText: CharSequence?) {
            this.negativeText = negativeText
        }

        fun setPositiveListener(positiveListener: DialogInterface.OnClickListener?) {
            this.positiveListener = positiveListener
        }

        fun setNegativeListener(negativeListener: DialogInterface.OnClickListener?) {
            this.negativeListener = negativeListener
        }

        fun getTitle(): CharSequence? {
            return title
        }

        fun getMessage(): CharSequence? {
            return message
        }

        fun getPositiveText(): CharSequence? {
            return positiveText
        }

        fun getNegativeText(): CharSequence? {
            return negativeText
        }

        fun getPositiveListener(): DialogInterface.OnClickListener? {
            return positiveListener
        }

        fun getNegativeListener(): DialogInterface.OnClickListener? {
            return negativeListener
        }

        fun getFlags(): Int {
            return flags
        }

        fun setFlags(flags: Int) {
            this.flags = flags
        }

        fun isCancelable(): Boolean {
            return isCancelable
        }

        fun setCancelable3(cancelable: Boolean) {
            isCancelable = cancelable
        }
    }

    /**
     * Each setter stores its value, ORs the matching bit into flags and returns this for chaining.
     * Repeated calls overwrite the value, and the bit stays set. The single Params instance goes
     * to every dialog that create() makes, so two create() calls give dialogs that share it.
     */
    class Builder(val context: Context) {
        private val p = Params()
        fun setTitleText(title: CharSequence): Builder {
            p.setTitle2(title)
            p.setFlags(p.getFlags() or Params.flagConstants.getTitleFlag())
            return this
        }

        fun setTitleRes(@StringRes resId: Int): Builder {
            // The resource text is resolved at once with the Builder's context, not when the
            // dialog is shown.
            p.setTitle2(context.getText(resId))
            p.setFlags(p.getFlags() or Params.flagConstants.getTitleFlag())
            return this
        }

        fun setNegativeButtonText(
            text: CharSequence,
            listener: DialogInterface.OnClickListener
        ): Builder {
            p.setNegativeText(text)
            p.setNegativeListener(listener)
            // Every button setter sets the same button bit, so applyParams cannot tell which
            // button was configured and wires both.
            p.setFlags(p.getFlags() or Params.flagConstants.getButtonFlag())
            return this
        }

        /**
         * Sets only the listener, so the negative button keeps its layout text. The button bit is
         * still set, which reveals the whole button panel.
         */
        fun setNegativeButton(listener: DialogInterface.OnClickListener): Builder {
            p.setNegativeListener(listener)
            p.setFlags(p.getFlags() or Params.flagConstants.getButtonFlag())
            return this
        }

        fun setNegativeButtonRes(@StringRes resId: Int, listener: DialogInterface.OnClickListener): Builder {
            p.setNegativeText(context.getText(resId))
            p.setNegativeListener(listener)
            p.setFlags(p.getFlags() or Params.flagConstants.getButtonFlag())
            return this
        }

        fun setPositiveButtonText(
            text: CharSequence,
            listener: DialogInterface.OnClickListener
        ): Builder {
            p.setPositiveText(text)
            p.setPositiveListener(listener)
            p.setFlags(p.getFlags() or Params.flagConstants.getButtonFlag())
            return this
        }

        fun setPositiveButton(listener: DialogInterface.OnClickListener): Builder {
            p.setPositiveListener(listener)
            p.setFlags(p.getFlags() or Params.flagConstants.getButtonFlag())
            return this
        }

        fun setPositiveButtonRes(@StringRes resId: Int, listener: DialogInterface.OnClickListener): Builder {
            p.setPositiveText(context.getText(resId))
            p.setPositiveListener(listener)
            p.setFlags(p.getFlags() or Params.flagConstants.getButtonFlag())
            return this
        }

        fun setMessageText(message: CharSequence): Builder {
            p.setMessage(message)
            p.setFlags(p.getFlags() or Params.flagConstants.getMessageFlag())
            return this
        }

        fun setMessageRes(@StringRes resId: Int): Builder {
            p.setMessage(context.getText(resId))
            p.setFlags(p.getFlags() or Params.flagConstants.getMessageFlag())
            return this
        }

        fun setCancelable2(cancelable: Boolean): Builder {
            p.setCancelable3(cancelable)
            return this
        }

        /**
         * Makes a new dialog on each call and only fills it; showing it is left to the caller.
         */
        fun create(): PsDialog {
            val dialog = PsDialog(context)
            dialog.applyParams(p)
            return dialog
        }
    }

    /**
     * Although it is placed last in the class, this block runs during construction, so the views
     * are ready before the Builder's applyParams or any caller touches them.
     */
    init {
        initViews()
    }
}
