/*
 * Shows a tappable list of options for one question type, loaded from the server, and reports the
 * tapped option to the caller's Callback. onCreateView sets up the list with an adapter over the
 * still-empty vos and starts the request. FetchDialogQuestionsCallback then replaces vos with the
 * reply and asks the adapter to redraw. The adapter reads vos through a weak reference to the
 * dialog, so it shows nothing once the dialog is gone.
 */
package com.torvinia.health.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvinia.health.App
import com.torvinia.health.HealthLayoutIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.KV_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

@SuppressLint("Recycle")
class HealthHDataPickerDialog : BaseDialog() {
    /**
     * quesType is kept in the arguments, so a picker the system re-creates (a rotation, a process
     * restore) still has it. callback comes from the host's tap and can't be kept; a re-created
     * picker without it closes, and the tap opens it again.
     */
    private val quesType: String get() = requireArguments().getString("quesType").orEmpty()
    /**
     * Public so the reply handler can replace it; it starts empty, so the list shows no rows until
     * the reply arrives.
     */
    var vos: MutableList<KV_VO> = ArrayList<KV_VO>()
    private lateinit var callback: Callback
    /**
     * Public so loadDialogOptionsUi can refresh its adapter.
     */
    lateinit var _options: RecyclerView

    companion object {
        fun newInstance(quesType: String, callback: Callback): HealthHDataPickerDialog {
            val dialog = HealthHDataPickerDialog()
            dialog.arguments = Bundle().apply { putString("quesType", quesType) }
            dialog.callback = callback
            return dialog
        }
    }

    @SuppressLint("SetTextI18n", "MissingInflatedId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(HealthLayoutIds.dialogHealthHDataPicker, container, false)
        // Without a callback the dismissal is only scheduled; the view is still built and
        // returned, and the request still starts.
        if (!::callback.isInitialized) dismissAllowingStateLoss()

        val cancel: TextView = view.findViewById(HealthResourceIds.pickerCancel)
        cancel.setOnClickListener {
            DialogManager.getInstance().dismissHealthHPickerDialog()
        }

        // Taps on the root view outside the list rows also close the picker.
        view.setOnClickListener {
            DialogManager.getInstance().dismissHealthHPickerDialog()
        }

        _options = view.findViewById(HealthResourceIds.options)
        _options.adapter = Adapter(this)
        _options.layoutManager = LinearLayoutManager(App.Companion.context)
        _options.isNestedScrollingEnabled = false
        _options.addItemDecoration(DividerVerticalItemDecoration(App.Companion.context))
        // The coroutine is tied to the dialog's lifecycle, so it is cancelled when the dialog is
        // destroyed.
        lifecycleScope.launch {
            fetchDialogQuestions(quesType)
        }
        return view
    }

    private suspend fun fetchDialogQuestions(quesType: String) {
        // This only issues the request on the IO dispatcher; the options come back later through
        // FetchDialogQuestionsCallback, not as a return value.
        withContext(Dispatchers.IO) {
            fetchDialogQuestionsBlock(quesType, this@HealthHDataPickerDialog)
        }
    }

    class Adapter(target: HealthHDataPickerDialog) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Held weakly so the adapter, which the RecyclerView keeps, does not keep the dialog
         * alive.
         */
        private val targetRef: WeakReference<HealthHDataPickerDialog> = WeakReference(target)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val option: TextView

            init {
                option = itemView.findViewById(HealthResourceIds.option)
            }

            fun bind(vo: KV_VO?) {
                // A null item shows as empty text.
                option.text = vo?.value ?: ""
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val dialog: HealthHDataPickerDialog = targetRef.get() ?: return

            holder.bind(dialog.vos[position])
            holder.itemView.setOnClickListener {
                // The option is looked up at tap time by the position bound here; this tap does
                // not close the picker, so closing is left to the callback.
                dialog.callback.onNext(dialog.vos[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(HealthLayoutIds.itemHealthHDataPickerOption, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Returns 0 once the dialog has been collected, so the list shows no rows.
            val dialog: HealthHDataPickerDialog = targetRef.get() ?: return 0
            return dialog.vos.size
        }

    }

    /**
     * Implemented by the caller to receive the tapped option.
     */
    interface Callback {
        fun onNext(vo: KV_VO)
    }
}
