/*
 * Shows a form for recording one health reading, with a time and one or two values, and hands what
 * was entered to the host screen. newInstance stores the item number in the fragment arguments.
 * onCreateView compares that number with string resources to pick the labels, which value rows
 * appear and which option list each value row opens. Every picker writes its choice straight into
 * a TextView. The submit button later reads those TextViews back, strips the unit suffix and
 * passes the value and the time to HealthDataActivity.commitData.
 */
package com.torvinia.health.ui.dialog

import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.activ.HealthDataActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.time.LocalDate

/**
 * Dismissal goes through DialogManager rather than the fragment's own dismiss, so the manager
 * stays the single place that closes this dialog.
 */
class UploadHealthDataDialog : BaseDialog() {

    companion object {
        /**
         * Create the dialog through this method: healthItemNo reads the arguments with
         * requireArguments, which fails when no arguments were set, as with the bare constructor.
         */
        fun newInstance(
            activity: AppCompatActivity,
            healthItemNo: String
        ): UploadHealthDataDialog {
            val dialog = UploadHealthDataDialog()
            // A weak reference means the dialog does not keep the activity alive. The item number
            // is kept in the arguments, so a dialog the system re-creates still has it.
            dialog.activityRef = WeakReference(activity)
            dialog.arguments = Bundle().apply { putString("healthItemNo", healthItemNo) }
            return dialog
        }
    }

    /**
     * Read from the arguments on every access; a missing key becomes an empty string rather than
     * null.
     */
    private val healthItemNo: String get() = requireArguments().getString("healthItemNo").orEmpty()
    /**
     * Public and mutable; the pickers and the submit handler all dereference it when they run, not
     * when they are created.
     */
    var activityRef: WeakReference<AppCompatActivity>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the view is returned to the dialog machinery, which
        // attaches it.
        val parentView = inflater.inflate(ResourceIdsPrimary.dialog_upload_health_data, container, false)
        // The host it is shown in; a dialog the system re-creates has no reference from newInstance.
        activityRef = WeakReference(requireActivity() as AppCompatActivity)

        // Only taps that reach the root view itself close the dialog; child views with their own
        // click listeners consume theirs.
        parentView.setOnClickListener {
            DialogManager.getInstance().dismissUploadHealthDataDialog()
        }

        val tvTime = parentView.findViewById<TextView>(ViewIds.tv_time)
        val tvHealthType = parentView.findViewById<TextView>(ViewIds.tv_health_type)
        val tvValue1 = parentView.findViewById<TextView>(ViewIds.tv_value1)
        val tvHealthType2 = parentView.findViewById<TextView>(ViewIds.tv_health_type2)
        val tvValue2 = parentView.findViewById<TextView>(ViewIds.tv_value2)
        val tvSubmit=parentView.findViewById<TextView>(ViewIds.tv_submit)
        tvTime.setOnClickListener {
            val picker = DatimePicker(activityRef?.get() as Activity)
            picker.wheelLayout.setDateMode(0)
            picker.wheelLayout.setTimeMode(0)
            val minDate = DatimeEntity()
            // Lower bound is 1 January of the year ten years before now, so in year Y the earliest
            // pick is Y-10-01-01 at midnight.
            minDate.setDate(DateEntity.target(LocalDate.now().year - 10, 1, 1))
            val maxDate: DatimeEntity = DatimeEntity.now()
            picker.wheelLayout.setRange(minDate, maxDate)
            // Defaults to the current moment, which is also the upper bound, so no future time can
            // be chosen.
            picker.wheelLayout.setDefaultValue(DatimeEntity.now())
            picker.wheelLayout.setDateLabel("年", "月", "日")
            picker.wheelLayout.setTimeLabel("时", "分", "秒")
            picker.wheelLayout.setResetWhenLinkage(false, false)
            // Zero-padded, e.g. month 3 and minute 5 give "03" and "05"; this text is sent
            // unchanged as the time on submit.
            picker.setOnDatimePickedListener { year, month, day, hour, minute, second ->
                tvTime.text = String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second)
            }
            picker.show()
        }

        // Exactly one branch sets up the value rows; an item number matching none of the five
        // resources leaves only the time picker and submit active.
        if (healthItemNo == getString(ResourceIdsSecondary.health_item_blood_pressure)) {
            tvHealthType.text = "收缩压(高压 毫米汞柱)"
            tvValue1.setOnClickListener {
                val items: MutableList<String> = ArrayList()
                // Inclusive range: 231 entries, "70 mmHg" through "300 mmHg".
                for (i in 70..300) {
                    items.add("$i mmHg")
                }
                val picker = OptionPicker(activityRef?.get() as Activity)
                picker.setData(items)
                // The stored text keeps its " mmHg" suffix; submit removes it by splitting on the
                // space.
                picker.setOnOptionPickedListener { _: Int, item: Any ->
                    tvValue1.text=item.toString()
                }
                picker.show()
            }
            tvHealthType2.text="舒张压(低压 毫米汞柱)"
            // Only blood pressure reveals the second label and value row; every other item leaves
            // them as the layout defines them.
            tvHealthType2.visibility= View.VISIBLE
            tvValue2.visibility=View.VISIBLE
            tvValue2.setOnClickListener {
                val items: MutableList<String> = ArrayList()
                // 171 entries, "30 mmHg" through "200 mmHg".
                for (i in 30..200) {
                    items.add("$i mmHg")
                }
                val picker = OptionPicker(activityRef?.get() as Activity)
                picker.setData(items)
                picker.setOnOptionPickedListener { _: Int, item: Any ->
                    tvValue2.text=item.toString()
                }
                picker.show()
            }
        } else if (healthItemNo == getString(ResourceIdsSecondary.health_item_blood_sugar)) {
            tvHealthType.text = "空腹血糖(mmol/L)"
            tvValue1.setOnClickListener {
                val items: MutableList<String> = ArrayList()
                // Dividing by 10.0 gives one-decimal steps: i = 1 yields "0.1 mmol/L" and i = 400
                // yields "40.0 mmol/L".
                for (i in 1..400) {
                    items.add((i/10.0).toString() + " mmol/L")
                }
                val picker = OptionPicker(activityRef?.get() as Activity)
                picker.setData(items)
                picker.setOnOptionPickedListener { _: Int, item: Any ->
                    tvValue1.text=item.toString()
                }
                picker.show()
            }
        } else if (healthItemNo == getString(ResourceIdsSecondary.health_item_cholesterol)) {
            tvHealthType.text = "总胆固醇(mmol/L)"
            tvValue1.setOnClickListener {
                val items: MutableList<String> = ArrayList()
                // Starts at 5, so the smallest choice is "0.5 mmol/L".
                for (i in 5..400) {
                    items.add((i/10.0).toString() + " mmol/L")
                }
                val picker = OptionPicker(activityRef?.get() as Activity)
                picker.setData(items)
                picker.setOnOptionPickedListener { _: Int, item: Any ->
                    tvValue1.text=item.toString()
                }
                picker.show()
            }
        } else if (healthItemNo == getString(ResourceIdsSecondary.health_item_triglyceride)) {
            tvHealthType.text = "甘油三酯(mmol/L)"
            tvValue1.setOnClickListener {
                val items: MutableList<String> = ArrayList()
                for (i in 1..400) {
                    items.add((i/10.0).toString() + " mmol/L")
                }
                val picker = OptionPicker(activityRef?.get() as Activity)
                picker.setData(items)
                picker.setOnOptionPickedListener { _: Int, item: Any ->
                    tvValue1.text=item.toString()
                }
                picker.show()
            }
        } else if (healthItemNo == getString(ResourceIdsSecondary.health_item_uric_acid)) {
            tvHealthType.text = "尿酸(umol/L)"
            tvValue1.setOnClickListener {
                val items: MutableList<String> = ArrayList()
                // 2001 entries, because zero is included.
                for (i in 0..2000) {
                    items.add("$i umol/L")
                }
                val picker = OptionPicker(activityRef?.get() as Activity)
                picker.setData(items)
                picker.setOnOptionPickedListener { _: Int, item: Any ->
                    tvValue1.text=item.toString()
                }
                picker.show()
            }
        }
        tvSubmit.setOnClickListener{
            // Closing first is harmless here: the handler keeps its own references to the
            // TextViews and can still read them afterwards.
            DialogManager.getInstance().dismissUploadHealthDataDialog()
            var value:String
            // Blood pressure is sent as "systolic/diastolic", other items as the bare number
            if (healthItemNo == getString(ResourceIdsSecondary.health_item_blood_pressure)) {
                // Each side keeps only the text before the first space, e.g. "120 mmHg" and "80
                // mmHg" give "120/80".
                value=tvValue1.text.toString().split(" ")[0]+"/"+tvValue2.text.toString().split(" ")[0]
            }else{
                value=tvValue1.text.toString().split(" ")[0]
            }
            // The activity's scope: the dialog's own ends with the dismissal above, before this runs.
            activityRef?.get()?.lifecycleScope?.launch(Dispatchers.Main) {
                // The host must be a HealthDataActivity for this cast to succeed.
                val healthDataActivity=activityRef?.get() as HealthDataActivity
                val time=tvTime.text.toString()
                // Both arguments are the raw strings built above; this dialog does no parsing or
                // range check of its own.
                healthDataActivity.commitData(value,time)
            }
        }
        return parentView
    }

}
