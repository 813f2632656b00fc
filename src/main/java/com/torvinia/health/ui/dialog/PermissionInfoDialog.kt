/*
 * Shows a permission explanation in a panel pushed below the status bar, and closes when the view
 * is tapped. newInstance puts the text in the arguments. onCreateView fills in the text, moves the
 * panel and sets the close listener inside a runnable posted to the root view. That runnable runs
 * only after onCreateView has returned the view.
 */
package com.torvinia.health.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.InfoUtil
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds

class PermissionInfoDialog : BaseDialog() {
    private val permissionInfo: String get() = requireArguments().getString("permissionInfo").orEmpty()

    companion object {
        /**
         * permissionInfo is kept in the arguments, so a dialog the system re-creates after a
         * rotation or process restore shows it again.
         */
        fun newInstance(permissionInfo: String): PermissionInfoDialog {
            val d = PermissionInfoDialog()
            d.arguments = Bundle().apply { putString("permissionInfo", permissionInfo) }
            return d
        }
    }

    /**
     * Returns the base class's dialog unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(ResourceIdsPrimary.p1, container, false)
        root.post {
            val infoText = root.findViewById<TextView>(ViewIds.l8)
            infoText.text = permissionInfo
            val dialogPanel = root.findViewById<LinearLayout>(ViewIds.k8)
            // The hard cast throws unless the panel's layout params carry margins. The four
            // margins below are read from that same object.
            var layoutParams = dialogPanel.layoutParams as ViewGroup.MarginLayoutParams
            var leftMargin = (dialogPanel.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            var topMargin = (dialogPanel.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val statusBarHeight = InfoUtil.getStatusBarHeight(mContext)
            // Only the top margin grows. With a layout top margin of 16 and a status bar height of
            // 24, it becomes 40, and the other three margins keep their values. Each view creation
            // inflates fresh params, so the height is not added twice to the same margin.
            topMargin += statusBarHeight
            var rightMargin = (dialogPanel.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            var bottomMargin = (dialogPanel.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            // Assigning layoutParams again makes the panel request a new layout with the changed
            // margin.
            dialogPanel.layoutParams = layoutParams
            // The close listener is set inside the posted runnable, so taps made before the
            // runnable runs do nothing.
            root.setOnClickListener {
                dismiss()
            }
        }

        return root
    }
}
