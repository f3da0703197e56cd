/*
 * Shows a non-cancelable dialog explaining permissions when a permission result arrives, but only
 * after withClickListeners or withClickActions has armed it; its positive button leads to
 * PermissionSetActivity. Those methods store the callbacks, set active and create a single
 * PsDialog. onPermissionsResult then picks the DialogInfo entries for the returned permissions and
 * either steps through them or shows a generic title and message. wrapObservable disarms the
 * builder and restores the negative button when the wrapped stream emits, so each arming covers
 * one result.
 */
package app.permission

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solnorix.wlruntimepermission.model.PermissionSetActivity
import dialog.PsDialog
import info.DialogInfo
import dataload.ResultAction
import io.reactivex.Observable
import request.Permission
import request.PermissionBuilder
import java.lang.ref.WeakReference

class PermissionDialogBuilder : PermissionBuilder {
    /**
     * Gates onPermissionsResult. It is set by either with method and cleared inside
     * wrapObservable's doOnNext.
     */
    private var active = false

    /**
     * A weak reference, so the builder does not keep the activity alive. Once it is cleared,
     * dialog creation and the settings launch quietly do nothing.
     */
    private val activityRef: WeakReference<FragmentActivity>

    /**
     * Callbacks from withClickActions; they run alongside the listener fields below, and either
     * set may be null.
     */
    private var positiveAction: ((DialogInterface, Int) -> Unit)? = null
    private var negativeAction: ((DialogInterface, Int) -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null

    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null
    private var permissionInfo: ResultAction? = null

    /**
     * Built lazily by createDialog and reused for every result.
     */
    private var dialog: PsDialog? = null

    /**
     * Cleared by hideNegative and reset to true after each emission, so hiding applies to one
     * request only.
     */
    private var negativeEnabled = true

    constructor(activity: FragmentActivity) : super(activity) {
        activityRef = WeakReference(activity)
    }

    constructor(fragment: Fragment) : super(fragment) {
        // A fragment with no activity cannot be used, so the constructor throws instead of holding
        // a null reference.
        val activity = fragment.activity ?:
                throw IllegalArgumentException("Fragment should must bind Activity")
        activityRef = WeakReference(activity)
    }

    override fun <T> wrapObservable(observable: Observable<T>): Observable<T> {
        return observable.doOnNext {
            // The reset runs under lock(), and markDone comes before disarming.
            synchronized(lock(), {
                markDone(true)
                active = false
                negativeEnabled = true
            })
        }.doFinally {
            // doFinally runs on completion, error or disposal alike.
            completion().remove()
        }
    }

    override fun onPermissionsResult(permissions: List<Permission>) {
        if (!active) {
            return
        }
        val map = dialogInfos()
        // With permissions A and B and a map holding only B, the list holds B's info alone. A null
        // or empty map gives an empty list, which selects the generic dialog.
        val dialogInfos = if (map != null && map.isNotEmpty()) {
            permissions.mapNotNull { permission -> map[permission.name] }
                    .toMutableList()
        } else {
            ArrayList<DialogInfo>(0)
        }
        // Binding happens before showing, so the negative button matches negativeEnabled for this
        // result.
        bindNegativeButton()
        showPermissionDialogs(dialogInfos)
    }

    override fun hideNegative(): PermissionBuilder {
        negativeEnabled = false
        return this
    }

    fun withClickListeners(positive: DialogInterface.OnClickListener?,
                           negative: DialogInterface.OnClickListener?,
                           permissionInfo: ResultAction?): PermissionBuilder {
        active = true
        this.positiveListener = positive
        this.negativeListener = negative
        this.permissionInfo = permissionInfo
        // createDialog builds only when dialog is null, so calling both with methods keeps a
        // single dialog.
        createDialog()
        return this
    }

    fun withClickActions(cancel: (() -> Unit)? = null,
                         negative: ((DialogInterface, Int) -> Unit)? = null,
                         positive: ((DialogInterface, Int) -> Unit)? = null): PermissionBuilder {
        active = true
        this.positiveAction = positive
        this.negativeAction = negative
        this.cancelAction = cancel
        createDialog()
        return this
    }

    private fun startPermissionSettings() {
        val activity = activityRef.get() ?: return
        PermissionSetActivity.g(cancelAction, permissionInfo)
        activity.startActivity(Intent(activity, PermissionSetActivity::class.java))
    }

    private fun createDialog() {
        val activity = activityRef.get() ?: return
        if (dialog == null) {
            dialog = PsDialog.Builder(activity)
                    .setCancelable2(false)
                    .create()
        }
    }

    private fun bindNegativeButton() {
        if (negativeEnabled) {
            // Runs the action, then the listener, then dismisses.
            dialog?.setNegativeButton(R.string.ps_dialog_negative, {
                dialog, which ->
                negativeAction?.invoke(dialog, which)
                negativeListener?.onClick(dialog, which)
                dialog.dismiss()
            })
        } else {
            dialog?.hideNegativeButton()
        }
    }

    /**
     * The listener runs before the action, and the settings screen opens before the dialog is
     * dismissed.
     */
    private fun handlePositive(dialog: DialogInterface, which: Int) {
        positiveListener?.onClick(dialog, which)
        positiveAction?.invoke(dialog, which)
        startPermissionSettings()
        dialog.dismiss()
    }

    private fun showPermissionDialogs(dialogInfos: MutableList<DialogInfo>) {
        if (dialogInfos.isNotEmpty()) {
            showDialogsFrom(dialogInfos)
        } else {
            showFirstDialog()
        }
    }

    private fun showFirstDialog() {
        dialog?.run {
            show()
            setTitle(R.string.ps_dialog_title)
            setMessageRes(R.string.ps_dialog_message)

            if (negativeEnabled) {
                addNegativeButton(R.string.ps_dialog_negative)
            }

            setPositiveButton(R.string.ps_dialog_positive, {
                dialog, which ->
                handlePositive(dialog, which)
            })
        }
    }

    // Shows the infos one by one; the last one leads to the permission settings.
    private fun showDialogsFrom(infos: MutableList<DialogInfo>) {
        // Needs a non-empty list; showPermissionDialogs checks this, and recursion happens only
        // while entries remain.
        val info: DialogInfo = infos[0]
        dialog?.run {
            // Removing the shown entry drives the sequence. With three infos, the first two get
            // the "next" button and the third gets the button that leads to settings.
            infos.remove(info)
            show()
            setTitleText(info.title())
            setMessageText(info.message())
            if (infos.isNotEmpty()) {
                setPositiveButton(R.string.ps_dialog_next, {
                    _, _ ->
                    showDialogsFrom(infos)
                })
            } else {
                setPositiveButton(R.string.ps_dialog_positive, {
                    dialog, which ->
                    handlePositive(dialog, which)
                })
            }
        }
    }

}
