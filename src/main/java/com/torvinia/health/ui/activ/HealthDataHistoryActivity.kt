/*
 * Shows the history of past test results for one item, whose number comes from the launching
 * intent. onCreate sets up the RecyclerView, then requests the history on the IO dispatcher. A
 * successful, non-empty response replaces healthDataVOs on the main thread and notifies the
 * adapter. The adapter reads that list and the item number back through a weak reference to the
 * activity, using the item number to pick how each row's value is shown.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.HealthManagementApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.HEALTH_DATA_VO
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HealthDataHistoryActivity : BaseActivity() {

    /**
     * Intent extra key for the item number; onCreate reads the same "ITEM_NO" literal.
     */
    object IntentContent {
        const val ITEM_NO: String = "ITEM_NO"
    }

    /**
     * Item number for this screen; it is sent with the history request and compared by the adapter
     * to choose the row format.
     */
    private var ITEM_NO: String = ""
    /**
     * Starts empty, so the adapter reports zero rows until the first non-empty response replaces
     * it.
     */
    var healthDataVOs: List<HEALTH_DATA_VO> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_health_data_history)
        showToolBar("历次结果")
        showBackBtn()

        // A missing extra becomes an empty string rather than null.
        ITEM_NO = intent.getStringExtra("ITEM_NO").orEmpty()

        val recyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        paddingNavigation(recyclerView)

        // The adapter takes the activity itself as its data source instead of a list copy.
        recyclerView.adapter = ReportHistoryAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.isNestedScrollingEnabled = false;
        recyclerView.addItemDecoration(DividerVerticalItemDecoration(this, marginEnd = 0f))


        // The request runs in a coroutine on the IO dispatcher, launched from the activity's
        // lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            HealthManagementApi.getHistoryTestResult(
                ITEM_NO,
                object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        val parsed = JsonParseUtil.parseHealthDataHistoryList(result)

                        // On an empty result no refresh is posted, so the list stays blank.
                        if (CommonUtil2.isEmpty2(parsed)) {
                            return
                        }

                        // The result callback may arrive off the main thread, and the list must
                        // only be swapped and the adapter notified on the main thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            healthDataVOs = parsed
                            recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onError(error: Throwable) {
                    }
                })
        }
    }

    class ReportHistoryAdapter(target: HealthDataHistoryActivity) :
        RecyclerView.Adapter<ReportHistoryAdapter.ViewHolder>() {
        /**
         * Held weakly so the adapter does not keep the activity alive; once it is cleared, the
         * adapter binds nothing and counts zero rows.
         */
        private val targetRef = WeakReference(target)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _date: TextView = itemView.findViewById(R.id.dateView)
            val _value: TextView = itemView.findViewById(R.id.valueView)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_report_history, parent, false)
            return ViewHolder(view)
        }

        /**
         * Each row shows the update time, plus a value formatted by item number; when ITEM_NO
         * matches none of the five resource strings, no value text is set.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            val item = target.healthDataVOs[position]

            holder._date.text = item.getUpdateDateTime()

            // The item type decides whether the memo or the value with its unit is shown
            if (target.ITEM_NO == target.resources.getString(R.string.item_no_memo_result)) {
                holder._value.text = item.getTestMemo()
            } else if (target.ITEM_NO == target.resources.getString(R.string.item_no_mmol_value)) {
                // For example, a test value of "5.6" is shown as "5.6 mmol/L"; the next two
                // branches append the same unit.
                holder._value.text = item.getTestValue() + " mmol/L"
            } else if (target.ITEM_NO == target.resources.getString(R.string.item_no_mmol_value_second)) {
                holder._value.text = item.getTestValue() + " mmol/L"
            } else if (target.ITEM_NO == target.resources.getString(R.string.item_no_mmol_value_third)) {
                holder._value.text = item.getTestValue() + " mmol/L"
            } else if (target.ITEM_NO == target.resources.getString(R.string.item_no_umol_value)) {
                // Same layout as the mmol branches, but with the "umol/L" suffix.
                holder._value.text = item.getTestValue() + " umol/L"
            }
        }

        /**
         * Reads the activity's current list on each call, so it reflects the list swapped in on
         * the main thread.
         */
        override fun getItemCount(): Int {
            return targetRef.get()?.healthDataVOs?.size ?: 0
        }
    }
}
