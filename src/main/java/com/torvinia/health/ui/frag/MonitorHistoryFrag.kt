/*
 * Shows the user's past monitoring reports as a list, and opens one in a sharing web page when its
 * row is tapped. onViewCreated sets up the RecyclerView and then starts a coroutine that requests
 * the history records. On success, the callback swaps in a newly parsed list and tells the adapter
 * to redraw on the main thread. The adapter reaches that list only through a weak reference to the
 * fragment, so it always reads whichever list the field holds at that moment. On error, the list
 * stays as it was.
 */
package com.torvinia.health.ui.frag

import androidx.lifecycle.lifecycleScope
import app.api.HealthMirrorApi
import app.health.tag.JsonParseUtil
import app.health.tag.PrefsStore
import com.torvinia.health.App
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.HealthLayoutIds
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.activ.WebViewShareActivity
import com.torvinia.health.vo.MONITOR_HISTORY_VO
import network.ApiCallbacks
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class MonitorHistoryFrag : BaseFrag() {

    lateinit var  _monitor_historys: RecyclerView

    /**
     * Shared between the network callback and the adapter; a successful load replaces the whole
     * list instead of adding to it.
     */
    var monitorHistoryVOs = mutableListOf<MONITOR_HISTORY_VO>()

        // 挂起函数处理网络请求
    private suspend fun fetchMonitorHistorys() {
        // Only issuing the request runs on IO; onSuccess may run later on whatever thread the API
        // calls back on, so UI work is posted separately below.
        withContext(Dispatchers.IO) { // 在IO线程执行网络请求
            val responseCallback = object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                    // Assigns a new list object; the adapter sees it because it reads the field
                    // through the fragment on every count and bind.
                    monitorHistoryVOs = JsonParseUtil.parseMonitorHistories(result).toMutableList()
                    // 切换回主线程更新UI
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Whole-list refresh because every row may have changed; a null adapter
                        // skips it.
                        _monitor_historys.adapter?.notifyDataSetChanged()
                    }
                }
            }
            // 发起网络请求
            HealthMirrorApi.getHistoryRecords(responseCallback)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContentView2Base(HealthLayoutIds.fragMonitorHistory)

        _monitor_historys = requireView().findViewById(HealthResourceIds.monitorHistorys)
        // The adapter is given this fragment so it can read monitorHistoryVOs directly.
        _monitor_historys.adapter = Adapter(this)
        _monitor_historys.layoutManager = LinearLayoutManager(mContext)
        _monitor_historys.setNestedScrollingEnabled(false)
        val divider = DividerVerticalItemDecoration(mContext,0f,0f)
        _monitor_historys.addItemDecoration(divider)

        // 在协程中调用挂起函数
        lifecycleScope.launch {
            // Tied to the fragment's lifecycleScope, so the request coroutine is cancelled with
            // the fragment.
            fetchMonitorHistorys()
        }
    }

    class Adapter(frag:MonitorHistoryFrag) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        /**
         * Weak so the adapter does not keep the fragment alive; once it is collected, bind does
         * nothing and the count drops to 0.
         */
        private val targetRef = WeakReference(frag)


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(HealthLayoutIds.itemMonitorHistory, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: Adapter.ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            holder.bind(target.monitorHistoryVOs[position])
        }

        override fun getItemCount()= targetRef.get()?.monitorHistoryVOs?.size ?: 0

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val title:TextView = itemView.findViewById(HealthResourceIds.historyTitle)
            private val date:TextView = itemView.findViewById(HealthResourceIds.historyDate)

            /**
             * A null vo gives an empty title, and the date line reads "测评时间：null" because Kotlin
             * turns a null in string concatenation into "null".
             */
            fun bind(vo:MONITOR_HISTORY_VO?) {
                title.setText(vo?.reportName ?: "")
                date.setText("测评时间："+vo?.reportDate)

                itemView.setOnClickListener {
                        val intent = Intent(itemView.context,  WebViewShareActivity::class.java)
                        intent.putExtra("TITLE", "AI 健康报告")
                        intent.putExtra("URL", "https://www.healthreports.example/questionnaire/result?faceID="+vo?.faceID)
                        intent.putExtra("SHARING_CHANNELS",intArrayOf(0,1))
                        intent.putExtra("WX_TYPE","WXWebpageObject")
                        // The user name appears twice, once as sharer and once as report owner.
                        intent.putExtra("WX_TITLE",
                            PrefsStore.getUserNameOf(App.spUtil) +
                                        "向您分享了"+PrefsStore.getUserNameOf(App.spUtil) +
                                        "的 AI 健康报告")
                        intent.putExtra("WX_URL", "https://www.healthreports.example/questionnaire/result?faceID="+vo?.faceID)
                        intent.putExtra("WX_IMAGE", "https://www.healthreports.example/images/share_pic.jpg")
                        itemView.context.startActivity(intent)
                }
            }
        }
    }
}
