/*
 * Shows the user's past feedback entries in a RecyclerView. onCreate sets up the list with an
 * Adapter that reads feedbackHistoryVOs through a weak reference to this activity, then requests
 * the history on the IO dispatcher. On success the parsed list replaces the field and, unless it
 * is empty, the adapter is told to redraw on the main thread. onError does nothing, so a failed
 * request leaves the list blank.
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
import app.api.FeedbackRepository
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.FEEDBACK_HISTORY_VO
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackHistoryActiv : BaseActivity() {


    /**
     * Shared with Adapter, which reads its size and items on every layout pass. It starts empty,
     * so nothing is shown until loading succeeds.
     */
    private var feedbackHistoryVOs: List<FEEDBACK_HISTORY_VO> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView2Base(R.layout.activ_feedback_history)
        showToolBar("反馈记录")
        showBackBtn()

        val recyclerView = findViewById<RecyclerView>(R.id.feedbacks).apply {
            paddingNavigation(this)
            adapter = Adapter(this@FeedbackHistoryActiv)
            layoutManager = LinearLayoutManager(mContext)
            isNestedScrollingEnabled = false
            addItemDecoration(DividerVerticalItemDecoration(this@FeedbackHistoryActiv))
        }

        lifecycleScope.launch(Dispatchers.IO) {
            FeedbackRepository.loadFeedbackList(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val parseDta = JsonParseUtil.parseFeedbackHistoryList(result)
                    feedbackHistoryVOs = parseDta
                    // An empty result skips the refresh. The field has still been replaced, so the
                    // adapter picks it up on its next pass.
                    if(CommonUtil2.isEmpty2(feedbackHistoryVOs)){
                        return
                    }

                    // 更新UI
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Posting to the view queues the refresh on the view's message queue
                        // instead of running it immediately.
                        recyclerView.post {
                            recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }

                override fun onError(t: Throwable) {

                }
            })
        }
    }

    class Adapter(activity: FeedbackHistoryActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val title = itemView.findViewById<TextView>(R.id.title)
            private val time = itemView.findViewById<TextView>(R.id.time)
            private val detail = itemView.findViewById<TextView>(R.id.detail)

            fun bind(vo: FEEDBACK_HISTORY_VO) {
                title.text = vo.adviceType
                time.text = vo.time
                detail.text = vo.content
            }
        }

        /**
         * Held weakly so the adapter does not keep the activity alive. Once the reference is
         * cleared, the adapter reports zero items and binds nothing.
         */
        private val targetRef = WeakReference(activity)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val target = targetRef.get() ?: return
            // Reads the activity's current list at bind time, so a replaced list appears after the
            // next notify.
            holder.bind(target.feedbackHistoryVOs[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated against the parent for layout params but not attached, because RecyclerView
            // adds the view itself.
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.item_feedback_history, parent, false
            )
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            return targetRef.get()?.feedbackHistoryVOs?.size ?: 0
        }
    }
}
