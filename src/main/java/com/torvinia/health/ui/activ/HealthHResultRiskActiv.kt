/*
 * Shows a disease-risk result screen whose list is filled from a network call. onCreate sets up
 * the toolbar, a re-evaluate button that opens another screen, and the result list. While the
 * activity is at least STARTED, a coroutine calls fetchData, which turns the callback API into a
 * suspend call. It then parses the returned text into healthHDataResultDiseaseRiskVOs and
 * refreshes the adapter. The adapter reads that list through a weak reference to the activity, and
 * each row turns a risk flag into a high, medium or low label.
 */
package com.torvinia.health.ui.activ

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.HealthQuestionnaireApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.LogUtil
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.HEALTH_H_DATA_RESULT_DISEASE_RISK_VO
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.coroutines.resume

/**
 * 风险评估结果
 *
 */

class HealthHResultRiskActiv : BaseActivity() {

    lateinit var _results: RecyclerView
    /**
     * Starts empty, so getItemCount returns 0 until data arrives; each fetch replaces the whole
     * list rather than changing it in place.
     */
    var healthHDataResultDiseaseRiskVOs : List<HEALTH_H_DATA_RESULT_DISEASE_RISK_VO> = ArrayList()

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_health_h_result_risk)
        showToolBar("健康综合报告")
        showBackBtn()
        val llayout_content = findViewById<NestedScrollView>(ViewIds.llayout_content)
        paddingNavigation(llayout_content)
        val circle_top_txt_evaluate_again = findViewById<TextView>(ViewIds.circle_top_txt_evaluate_again)
        marginNavigation(circle_top_txt_evaluate_again)
        circle_top_txt_evaluate_again.setOnClickListener {
            startActivity(Intent(mContext, HealthHReEvaluateActiv_jibingfengxian::class.java))
            // Finishing takes this screen off the back stack, so going back from the re-evaluate
            // screen does not return to it.
            finish()
        }


        //风险等级详情
        _results = findViewById(ViewIds.risk_results)
        _results.adapter = Adapter(this)
        _results.layoutManager = LinearLayoutManager(mContext)
        // The list sits inside a NestedScrollView, so the outer view does the scrolling.
        _results.isNestedScrollingEnabled = false
        _results.addItemDecoration(DividerVerticalItemDecoration(this))

        lifecycleScope.launch {
            //repeatOnLifecycle: 建议在Fragment/Activity的onCreate方法中使用此API。当Activity/Fragment处于onDestroy时取消。
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This block runs again each time the activity comes back to STARTED, so the data
                // is fetched again after returning from the background; it is cancelled when the
                // activity drops below STARTED.
                val result = fetchData()
                healthHDataResultDiseaseRiskVOs = JsonParseUtil.parseDiseaseRiskList(result)
                // The whole list was swapped, so the full data set is marked as changed.
                _results.adapter?.notifyDataSetChanged()
            }
        }
    }
    suspend fun fetchData(): String {
        // On failure the error is logged and the coroutine resumes with an empty string instead of
        // throwing, so the caller still parses and refreshes.
        return suspendCancellableCoroutine { continuation ->
            HealthQuestionnaireApi.getRiskResult(object: ApiClient.ResultCallback{
                override fun onError(t: Throwable) {
                    // Index 1 of a new Throwable's stack trace is the frame that called onError,
                    // which gives its file and method for the log line.
                    LogUtil.error("${Throwable().stackTrace[1].fileName} " +
                            "${Throwable().stackTrace[1].methodName} " +
                            "t.message: ${t.message}")
                    continuation.resume("")
                }
                override fun onSuccess(result: String) {
                    continuation.resume(result)
                }
            })
        }
    }

    class Adapter(activity : HealthHResultRiskActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        /**
         * A weak reference keeps the adapter from holding the activity alive; once it is gone,
         * binding is skipped and the item count is 0.
         */
        private val targetRef = WeakReference(activity)
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val targetRef = targetRef.get() ?: return
            holder.bind(targetRef.healthHDataResultDiseaseRiskVOs[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.item_health_h_result_risk, parent, false))
        }

        override fun getItemCount(): Int {
            val targetRef = targetRef.get()
            return targetRef?.healthHDataResultDiseaseRiskVOs?.size ?: 0
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            private val _title: TextView = itemView.findViewById(ViewIds.risk_title)
            private val _detail: TextView = itemView.findViewById(ViewIds.risk_detail)

            fun bind(healthHDataResultDiseaseRiskVO: HEALTH_H_DATA_RESULT_DISEASE_RISK_VO?) {
                _title.text = healthHDataResultDiseaseRiskVO?.getDraName() ?: ""
                // Flag "2" shows high risk and "1" medium; any other value, including a null item,
                // falls through to low, e.g. "0" shows 低风险.
                if (healthHDataResultDiseaseRiskVO?.getRiskFlag() == "2") {
                    _detail.text = "高风险"
                } else if (healthHDataResultDiseaseRiskVO?.getRiskFlag() == "1") {
                    _detail.text = "中风险"
                } else {
                    _detail.text = "低风险"
                }
            }
        }
    }
}
