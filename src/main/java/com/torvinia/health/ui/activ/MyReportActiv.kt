/*
 * Shows the signed-in user's reports as a two-level list. Each outer row is a report, and tapping
 * it toggles a nested list of its child entries; tapping a child opens WebViewShareActivity with a
 * title and page address. onCreate sets up the outer RecyclerView, then fetches reports on the IO
 * dispatcher and puts them into the activity's reportsVOs field on the main thread. Both adapters
 * hold the activity through a WeakReference and read reportsVOs on each call, so they show
 * whatever that field holds at bind time.
 */
package com.torvinia.health.ui.activ

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.UserReportApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.REPORTS_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class MyReportActiv : BaseActivity() {
    /**
     * This is the shared data source for both adapters. It is replaced as a whole, not edited in
     * place, and starts empty, so the outer list shows zero rows until a fetch returns data.
     */
    var reportsVOs: List<REPORTS_VO> = ArrayList<REPORTS_VO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView2Base(R.layout.activity_my_report)
        showToolBar("我的报告")
        showBackBtn()

        val recyclerView: RecyclerView = findViewById(ViewIds.reports)
        paddingNavigation(recyclerView)

        recyclerView.adapter = ReportHistoryAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(DividerVerticalItemDecoration(this, 0F, 0F))

        lifecycleScope.launch(Dispatchers.IO) {
            UserReportApi.getUserReportList(
                App.getUserStore().userId,
                object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        val parsed: List<REPORTS_VO> = JsonParseUtil.parseReportList(result)
                        // When the parsed list is empty, reportsVOs keeps its previous contents
                        // and no refresh happens.
                        if (!CommonUtil2.isEmpty2(parsed)) {
                            // The assignment and notifyDataSetChanged run together on the main
                            // thread, so the adapter never reads a new list without also being
                            // told it changed.
                            lifecycleScope.launch(Dispatchers.Main) {
                                recyclerView.post {
                                    reportsVOs = parsed
                                    recyclerView.adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }

                    // Errors are ignored: the list stays as it was and no message is shown.
                    override fun onError(t: Throwable) {
                    }

                })
        }
    }

    /**
     * Lists the children of one outer report. reportPostion is an index into reportsVOs, fixed
     * when the outer row was bound.
     */
    class ReportHistoryDetailAdapter(
        target: MyReportActiv,
        private val reportPostion: Int
    ) : RecyclerView.Adapter<ReportHistoryDetailAdapter.ViewHolder>() {
        private val targetRef = WeakReference(target)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // If the activity has already been collected, the row is left unbound.
            val target = targetRef.get() ?: return

            holder.bind(target.reportsVOs[reportPostion].childrenList[position])
            holder.itemView.setOnClickListener {
                val intent = Intent(holder.itemView.context, WebViewShareActivity::class.java)
                intent.putExtra(
                    "TITLE",
                    target.reportsVOs[reportPostion].childrenList[position].reportTitle
                )

                // The report's reportID chooses which page address goes into the intent; for any
                // other ID only the title is passed.
                if (target.reportsVOs[reportPostion].reportID == "1") {
                    intent.putExtra(
                        "URL",
                        "https://www.reports.example/xsd/report/reportresult.jspx?code=${target.reportsVOs[reportPostion].childrenList[position].reportCode}"
                    )
                } else if (target.reportsVOs[reportPostion].reportID == "7") {
                    intent.putExtra(
                        "URL",
                        "https://www.reports.example/xsd/face/facereportnew.jspx?faceID=${target.reportsVOs[reportPostion].childrenList[position].reportCode}"
                    )
                }

                holder.itemView.context.startActivity(intent)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_report_history_detail, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // A collected activity or any null along the chain gives zero rows.
            return targetRef.get()?.reportsVOs?.get(reportPostion)?.childrenList?.size ?: 0
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _title: TextView = itemView.findViewById(ViewIds.title)

            @SuppressLint("SetTextI18n")
            fun bind(data: REPORTS_VO) {
                // Child rows show only the creation time, not a title.
                _title.text = data.createDateTime
            }
        }
    }

    class ReportHistoryAdapter(
        target: MyReportActiv
    ) : RecyclerView.Adapter<ReportHistoryAdapter.ViewHolder>() {
        private val targetRef = WeakReference(target)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return

            val data = target.reportsVOs[position]

            holder._title.text = data.reportTitle
            holder._detail.text = "测评完成时间：${data.createDateTime}"
            // A new child adapter is made on each bind, so a recycled holder always points at the
            // report for the current position.
            holder._history.adapter = ReportHistoryDetailAdapter(target, position)
            holder._history.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder._history.isNestedScrollingEnabled = false
            // The nested list is collapsed on each bind, so a recycled row never keeps another
            // report's expanded state.
            holder._history.visibility = View.GONE

            holder.itemView.setOnClickListener {
                // Each tap flips the nested list between shown and hidden.
                holder._history.visibility =
                    if (holder._history.visibility == View.GONE) View.VISIBLE else View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_report_list, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // This returns 0 once the activity is gone, so nothing is read from it afterwards.
            return targetRef.get()?.reportsVOs?.size ?: 0
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _title: TextView = itemView.findViewById(ViewIds.title)
            val _detail: TextView = itemView.findViewById(ViewIds.detail)
            val _history: RecyclerView = itemView.findViewById(ViewIds.history)
        }
    }
}
