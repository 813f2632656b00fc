package app.dialog

import android.app.Activity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import app.adapter.MirrorResultAdapter
import app.picker.LinkagePickListener

/**
 * A two-level picker in a dialog: the left wheel shows the adapter's first level, the right one
 * the second level of the entry picked on the left. Confirm hands both picked texts to the
 * listener (the third level is null).
 */
class ResultDialog(private val activity: Activity) {

    private var adapter: MirrorResultAdapter? = null
    private var listener: LinkagePickListener? = null

    fun setAdapter(adapter: MirrorResultAdapter) {
        this.adapter = adapter
    }

    fun setListener(listener: LinkagePickListener) {
        this.listener = listener
    }

    fun show() {
        val adapter = this.adapter ?: return
        val first = adapter.firstLevel()
        if (first.isEmpty()) return
        val firstWheel = NumberPicker(activity)
        val secondWheel = NumberPicker(activity)
        fun fill(wheel: NumberPicker, items: List<String>) {
            // The displayed values must be cleared before the range shrinks.
            wheel.displayedValues = null
            wheel.minValue = 0
            wheel.maxValue = maxOf(items.size - 1, 0)
            wheel.displayedValues = if (items.isEmpty()) arrayOf("") else items.toTypedArray()
            wheel.value = 0
        }
        fill(firstWheel, first)
        fill(secondWheel, adapter.secondLevel(0))
        firstWheel.setOnValueChangedListener { _, _, index -> fill(secondWheel, adapter.secondLevel(index)) }
        val row = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(firstWheel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(secondWheel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        AlertDialog.Builder(activity)
            .setView(row)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val second = adapter.secondLevel(firstWheel.value)
                listener?.onLinkagePicked(first[firstWheel.value], second.getOrNull(secondWheel.value), null)
            }
            .show()
    }
}
