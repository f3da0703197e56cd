/*
 * Shows a full-width bottom sheet with one row for each recognised key of typeMap and forwards
 * taps to the listener. onCreate inflates the binding, attaches the listener to it, stretches the
 * window to full width, then calls addSection for each key. A row tap closes the dialog, then
 * hands that key's list of SelectType values to the camera or gallery callback. The file callback
 * gets no list. Keys other than FILE, GALLERY and CAMERA produce no row.
 */
package com.lorvonix.capture.selector.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvonix.capture.selector.PictureSelectActivity
import com.lorvonix.capture.selector.manager.SelectType
import com.lorvonix.crm_capture.databinding.DialogChooseBinding
import res.ResourceIds

/**
 * 选择弹窗
 */
class SelectDialog(
    context: Context,
    val typeMap: Map<String, List<SelectType>>,
    private var listener: PictureSelectActivity.DialogActionListener
) : Dialog(
    context,
    ResourceIds.style.AnimDialog
) {
    /**
     * Inflated with the dialog's layoutInflater on first access, which happens at setContentView
     * in onCreate.
     */
    private val binding by lazy {
        DialogChooseBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.buttonClickHandler = listener

        window?.setGravity(Gravity.BOTTOM)
        val windowParams = window?.attributes

        windowParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = windowParams

        // Rows appear in the map's key iteration order. An empty map leaves only the cancel
        // button.
        for (go in typeMap.keys) {
            when (go) {
                "FILE" -> {
                    addSection(go, "从文件选择")
                }
                "GALLERY" -> addSection(go, "从相册选择")
                "CAMERA" -> addSection(go, "拍摄")
            }
        }

        binding.btnCancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    /**
     * Appends the row and then a 1-pixel divider in colorBg, so every row, including the last, is
     * followed by a divider.
     */
    private fun addSection(go: String, title: String) {
        val groupAdd = createGroupItem(go, title)
        binding.llContainer.addView(
            groupAdd
        )
        val line = View(context)
        line.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1
        )
        line.setBackgroundColor(context.resources.getColor(ResourceIds.color.colorBg))
        binding.llContainer.addView(line)
    }

    /**
     * Builds a clickable 48dp-high row with a centred 15sp black label. Its click carries go back
     * into onGroupClick.
     */
    fun createGroupItem(go: String, item: String): LinearLayout {
        val child = LinearLayout(context)
        child.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 48f)
            )
        child.setBackgroundDrawable(context.resources.getDrawable(ResourceIds.drawable.bg_item_selector))
        child.gravity = Gravity.CENTER

        child.orientation = LinearLayout.VERTICAL
        child.setPadding(0, dpToPx(context, 8f), 0, dpToPx(context, 8f))


        val childTv = TextView(context)
        childTv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        childTv.setTextColor(context.resources.getColor(ResourceIds.color.black))
        childTv.textSize = 15f
        childTv.gravity = Gravity.CENTER

        childTv.text = item
        child.addView(childTv)

        child.setOnClickListener {
            onGroupClick(go, it)
        }
        return child
    }


    /**
     * Dismisses before dispatching. For rows built from typeMap's own keys, the looked-up list is
     * present.
     */
    private fun onGroupClick(go: String, view: View) {
        dismiss()
        when (go) {
            "CAMERA" -> {
                val item2 = typeMap[go]
                listener.onCameraClick(view, item2)
            }
            "GALLERY" -> {
                val item2 = typeMap[go]
                listener.onGalleryClick(view, item2)
            }
            "FILE" -> listener.onFileClick(view)
        }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel. For example, at density 1.33, 8dp
     * is 10.64, plus 0.5 gives 11.14, which truncates to 11.
     */
    private fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        val pxValue = (dpValue * scale + 0.5f).toInt()
        return pxValue
    }

    /**
     * Closes the dialog before notifying the listener, the same order the row taps use.
     */
    private fun onCancelClick(view: View) {
        dismiss()
        listener.onCancelClick(view)
    }
}
