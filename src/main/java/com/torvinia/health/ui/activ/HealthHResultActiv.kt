/*
 * Shows the questionnaire report for one category, passed in the launching intent. On every resume
 * it fetches the result list and the question list in parallel, bridging the callback API into
 * coroutines. It keeps the results that answer a question of that category and have a non-empty
 * result, then copies them into vos on the main thread. The adapter reads vos through a weak
 * reference to the activity. The re-evaluate button opens the activity for the current category
 * and finishes this one.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.HealthQuestionnaireApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.HEALTH_H_DATA_QUESTION_VO
import com.torvinia.health.vo.HEALTH_H_DATA_RESULT_VO
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 健康问卷报告
 */
class HealthHResultActiv : BaseActivity() {
    /**
     * Set once in onCreate and used both by the re-evaluate click and by the filter in fetchData.
     */
    private var categoryID = ""

    /**
     * Replaced by the fetch callbacks and read by the filter only after both fetches have been
     * awaited.
     */
    private var healthHDataResultVOs: List<HEALTH_H_DATA_RESULT_VO> = mutableListOf()
    private var healthHDataQuestionVOs: List<HEALTH_H_DATA_QUESTION_VO> = mutableListOf()
    /**
     * Backing list of the adapter; it is filled in place and never reassigned here, so the adapter
     * always sees the same instance.
     */
    private var vos: ArrayList<HEALTH_H_DATA_RESULT_VO>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView2Base(R.layout.activity_health_h_result)
        showToolBar("\u5065\u5eb7\u7efc\u5408\u62a5\u544a")
        showBackBtn()

        // toString turns a missing extra into the text "null" instead of throwing.
        categoryID = intent.getStringExtra(IntentContent.HEALTH_H_DATA_CATEGORY_ID).toString() // 获取分类ID

        val outerView = findViewById<NestedScrollView>(R.id.scroll_view)
        paddingNavigation(outerView)

        val reEvaluate = findViewById<TextView>(R.id.re_evaluate)
        marginNavigation(reEvaluate)
        // The category resource strings are compared at click time; an ID that matches no branch
        // leaves the click without effect.
        reEvaluate.setOnClickListener {
            when (categoryID) {
                resources.getString(R.string.category_manxingjibing) -> { // 慢性疾病自评
                    startActivity(Intent(mContext, HealthHReEvaluateActiv_manxingjibing::class.java))
                    // finish closes this report, so the next report is opened by the re-evaluation
                    // flow rather than returned to.
                    finish()
                }

                resources.getString(R.string.category_jiankangwenti) -> { // 健康问题自评
                    startActivity(Intent(mContext, HealthHReEvaluateActiv_jiankangwenti::class.java))
                    finish()
                }

                resources.getString(R.string.category_gongzuoyali) -> { // 工作压力
                    startActivity(Intent(mContext, HealthHReEvaluateActiv_gongzuoyali::class.java))
                    finish()
                }

                resources.getString(R.string.category_xiyan) -> { // 吸烟
                    startActivity(Intent(mContext, HealthHReEvaluateActiv_xiyan::class.java))
                    finish()
                }

                resources.getString(R.string.category_yinjiu) -> { // 饮酒
                    startActivity(Intent(mContext, HealthHReEvaluateActiv_yinjiu::class.java))
                    finish()
                }

                resources.getString(R.string.category_yinshiyingyang) -> { // 饮食营养
                    startActivity(Intent(mContext, HealthHReEvaluateActiv_yinshiyingyang::class.java))
                    finish()
                }

                resources.getString(R.string.category_yundongduanlian) -> { // 运动锻炼
                    startActivity(Intent(mContext, HealthHReEvaluateActiv_yundongduanlian::class.java))
                    finish()
                }
            }

        }

        _results = findViewById(R.id.results)
        _results.adapter = Adapter(this)
        _results.layoutManager = LinearLayoutManager(mContext)
        // The outer NestedScrollView does the scrolling, so the list lays out inside it without
        // scrolling itself.
        _results.isNestedScrollingEnabled = false
        _results.addItemDecoration(
            DividerVerticalItemDecoration(
                this
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // The data is reloaded on each resume, so returning from a re-evaluation refreshes the
        // report; lifecycleScope cancels the load when the activity is destroyed.
        lifecycleScope.launch {
            fetchData()
        }
    }

    /**
     * Runs entirely on Default; every view access is switched to Main explicitly below.
     */
    private suspend fun fetchData() = withContext(Dispatchers.Default){ // 网络、解析、UI更新统一放此处，不要再开外层协程了

        try {
            // 并发执行两个异步操作
            coroutineScope {
                val resultJob = async { fetchResultData() }
                val questionJob = async { fetchQuestionData() }

                // 等待所有网络请求完成
                resultJob.await()
                questionJob.await()
            }

            try {
                // For example, questions [{category=C, questionNo=3}] and results [{optionID=3,
                // result="A"}, {optionID=3, result=""}, {optionID=4}] with categoryID C give a
                // list holding only the first result; an empty question list gives the empty range
                // 0..-1, and so an empty report.
                val list = ArrayList<HEALTH_H_DATA_RESULT_VO>() // each resume reloads the whole list
                for (i in 0..healthHDataQuestionVOs.size-1){
                    if (healthHDataQuestionVOs[i].category == categoryID){
                        for (j in 0 .. healthHDataResultVOs.size-1){
                            if (healthHDataQuestionVOs[i].questionNo == healthHDataResultVOs[j].optionID && healthHDataResultVOs[j].result != ""){
                                list.add(healthHDataResultVOs[j])
                            }
                        }
                    }
                }
                // vos is cleared and refilled rather than swapped, so the adapter's view of it
                // stays valid, and notifyDataSetChanged then rebinds every row.
                withContext(Dispatchers.Main) {
                    vos?.clear()
                    vos?.addAll(list)
                    _results.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ToastUtil.show("\u6570\u636e\u6b63\u5728\u540c\u6b65\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                }
                LogUtil.error("HealthHResultActiv onCreate 两个 for 循环取数据报错： $e")
            }

        } catch (e: Exception) {
            LogUtil.error("HealthHResultActiv fetchData 取答案、问题列表出错: $e")
        }
    }

    private suspend fun fetchQuestionData() {
        // The callback stores the parsed list before resuming, so the field is set by the time
        // await returns; onError rethrows through await into fetchData's outer catch.
        suspendCancellableCoroutine<Unit> { continuation ->
            HealthQuestionnaireApi.getHaQuestionnaireList(
                object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        healthHDataQuestionVOs = JsonParseUtil.parseHealthHDataQuestionList(result)
                        continuation.resume(Unit)
                    }

                    override fun onError(t: Throwable) {
                        continuation.resumeWithException(t)
                    }
                }
            )
        }
    }

    /**
     * Unlike the question fetch, an error resumes with null, so no exception reaches fetchData and
     * the filter runs with the previous result list, which is empty on the first load.
     */
    private suspend fun fetchResultData() = withContext(Dispatchers.Default) {
        suspendCancellableCoroutine<Unit?> { continuation ->
            HealthQuestionnaireApi.getHaResultList(
                object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        healthHDataResultVOs = JsonParseUtil.parseHealthHDataResultList(result)
                        continuation.resume(Unit)
                    }

                    override fun onError(t: Throwable) {
                        continuation.resume(null)
                    }
                }
            )
        }
    }

    object IntentContent {
        const val HEALTH_H_DATA_CATEGORY_ID = "HEALTH_H_DATA_CATEGORY_ID"
    }

    class Adapter(activity: HealthHResultActiv) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Holding the activity weakly keeps the adapter from keeping it alive; each callback
         * re-reads it.
         */
        private val targetRef = WeakReference(activity)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _title: TextView = itemView.findViewById(R.id.title)
            private val _detail: TextView = itemView.findViewById(R.id.detail)

            fun bind(vo: HEALTH_H_DATA_RESULT_VO?) {
                // A null entry binds as two blank texts.
                _title.text = vo?.result ?: ""
                _detail.text = vo?.resultDetail ?: ""
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_health_h_result,
                parent,
                false
            )
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
        ) {
            // If the activity is gone, the holder keeps whatever it showed before.
            val activ = targetRef.get() ?: return

            val vo = activ.vos?.get(position)
            holder.bind(vo)
        }

        override fun getItemCount(): Int {
            val activ = targetRef.get()
            // Reports zero rows once the activity has been collected, or if vos is null.
            return activ?.vos?.size ?: 0
        }
    }

    // region view properties
    private lateinit var _results: RecyclerView
    // endregion
}
