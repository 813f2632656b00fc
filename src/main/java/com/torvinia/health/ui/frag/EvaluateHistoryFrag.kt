/*
 * Shows the questionnaire result history of the signed-in user, or of a family or temporary member
 * picked in a dialog, as a list of questionnaires that expand to show their results. Each of the
 * three tabs sets curUserID and starts a fetch. The fetch parses the response, drops
 * questionnaires without results, and on the main thread replaces evaluateHistoryVOs. Both
 * adapters read that shared list through a weak reference to the fragment instead of copying it.
 * The nested adapter finds its questionnaire by the outer row position and opens a result page in
 * WebViewShareActivity.
 */
package com.torvinia.health.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.QuestionnaireApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.activ.WebViewShareActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.ui.dialog.MemberPickerDialog
import com.torvinia.health.vo.EVALUATE_HISTORY_DETAIL_VO
import com.torvinia.health.vo.EVALUATE_HISTORY_VO
import com.torvinia.health.vo.MEMBER_VO
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EvaluateHistoryFrag : BaseFrag() {

    /**
     * Assigned in onViewCreated before the first fetch; the tab handlers and fetch callbacks only
     * touch it later, once it is set.
     */
    private lateinit var _evaluations: RecyclerView

    /**
     * The member whose history is shown. It starts as the signed-in user, is changed by the self
     * tab and the member picker, is compared with each response's friendUserID, and is put into
     * the report URLs.
     */
    private var curUserID = App.userStore.userID

    /**
     * Backing list for both adapters. It is only refilled on the main thread or cleared by a tab
     * click, and every entry a fetch adds has passed the empty-result check.
     */
    private val evaluateHistoryVOs = mutableListOf<EVALUATE_HISTORY_VO>()

    /**
     * Results arrive through the callback rather than as a return value. onError is empty, so a
     * failed request leaves the list as it was.
     */
    private suspend fun fetchEvaluationHistory(friendUserID: String) = withContext(Dispatchers.IO) {

        QuestionnaireApi.getQuestionnaireResults(
            friendUserID,
            callback = object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {}

                override fun onSuccess(result: String) {

                    val results = JsonParseUtil.parseEvaluateHistoryList(result)
                    val filtered = mutableListOf<EVALUATE_HISTORY_VO>()

                    // Questionnaires whose result list isEmpty2 reports as empty are skipped. For
                    // example, parsed entries with 3, 0 and 2 results leave two rows.
                    for (result in results) {
                        if (CommonUtil2.isEmpty2(result.questionnaireResultAVoList))
                            continue

                        filtered.add(result)
                    }

                    // The list is replaced and the adapter notified on the main thread. A response
                    // for a member that is no longer selected is dropped.
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (friendUserID != curUserID) return@launch
                        // Clearing and refilling keeps the same list instance that both adapters
                        // read through the fragment.
                        evaluateHistoryVOs.clear()
                        evaluateHistoryVOs.addAll(filtered)
                        _evaluations.adapter?.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setContentView2Base(R.layout.frag_evaluate_history)

        // 查看自己的历史测评
        val _self = requireView().findViewById<TextView>(R.id.tv_self)

        // 查看家庭成员的历史测评
        val _family_member = requireView().findViewById<TextView>(R.id.tv_family_member)

        // 查看临时成员的历史测评
        val _temp_member = requireView().findViewById<TextView>(R.id.tv_temp_member)

        // Switches back to the signed-in user and refetches without clearing first, so the
        // previous rows stay until the new response lands.
        _self.setOnClickListener {
            curUserID = App.userStore.userID

            // Every tab handler restyles all three labels, so only the tapped one looks selected.
            _self.setBackgroundResource(R.drawable.bg_tab_selected)
            _self.setTextColor(resources.getColor(R.color.tab_text_selected, null))

            _family_member.setBackgroundResource(R.drawable.bg_tab_unselected)
            _family_member.setTextColor(resources.getColor(R.color.tab_text_unselected, null))

             _temp_member.setBackgroundResource(R.drawable.bg_tab_unselected)
            _temp_member.setTextColor(resources.getColor(R.color.tab_text_unselected, null))

            lifecycleScope.launch { fetchEvaluationHistory(curUserID) }
        }

        _family_member.setOnClickListener {
            _self.setBackgroundResource(R.drawable.bg_tab_unselected)
            _self.setTextColor(resources.getColor(R.color.tab_text_unselected, null))

            _family_member.setBackgroundResource(R.drawable.bg_tab_selected)
            _family_member.setTextColor(resources.getColor(R.color.tab_text_selected, null))

            _temp_member.setBackgroundResource(R.drawable.bg_tab_unselected)
            _temp_member.setTextColor(resources.getColor(R.color.tab_text_unselected, null))

            // Rows of the previous member are removed at once, before the picker opens; the notify
            // is posted to the view's queue rather than called inline.
            evaluateHistoryVOs.clear()
            _evaluations.post { _evaluations.adapter?.notifyDataSetChanged() }

            // No fetch runs until onNext delivers a member; until then the list stays empty and
            // curUserID keeps its previous value.
            DialogManager.instance.showMemberPickerDialog(
                mActivity,
                "https://www.healthapp.example/xsd/api/friend/mobgetfriendlist.jspx",
                object : MemberPickerDialog.Callback {
                    override fun onNext(vo: MEMBER_VO) {
                        // Set before fetching, so the stale check in the callback accepts only
                        // this member's response and drops any earlier one still in flight.
                        curUserID = vo.userID
                        DialogManager.instance.dismissMemberPickerDialog()
                        lifecycleScope.launch { fetchEvaluationHistory(curUserID) }
                    }
                },
            )
        }

        _temp_member.setOnClickListener {
            _self.setBackgroundResource(R.drawable.bg_tab_unselected)
            _self.setTextColor(resources.getColor(R.color.tab_text_unselected, null))

            _family_member.setBackgroundResource(R.drawable.bg_tab_unselected)
            _family_member.setTextColor(resources.getColor(R.color.tab_text_unselected, null))

            _temp_member.setBackgroundResource(R.drawable.bg_tab_selected)
            _temp_member.setTextColor(resources.getColor(R.color.tab_text_selected, null))

            evaluateHistoryVOs.clear()
            _evaluations.post { _evaluations.adapter?.notifyDataSetChanged() }

            // Same flow as the family tab, but the picker is given the temporary-user list
            // endpoint.
            DialogManager.instance.showMemberPickerDialog(
                mActivity,
                "https://www.healthapp.example/xsd/api/tempuser/mobgettempuserlist.jspx",
                object : MemberPickerDialog.Callback {
                    override fun onNext(vo: MEMBER_VO) {
                        curUserID = vo.userID
                        DialogManager.instance.dismissMemberPickerDialog()
                        lifecycleScope.launch { fetchEvaluationHistory(curUserID) }
                    }
                },
            )
        }

        _evaluations = requireView().findViewById(R.id.rv_evaluations)

        paddingNavigation(_evaluations)

        // The adapter gets the fragment itself so it can read evaluateHistoryVOs and curUserID at
        // bind and click time.
        _evaluations.adapter = EvaluationHistoryAdapter(this@EvaluateHistoryFrag)
        _evaluations.layoutManager = LinearLayoutManager(mContext)
        _evaluations.isNestedScrollingEnabled = false
        // Up to 30 scrolled-off rows are kept without rebinding, so rows returned from this cache
        // keep their expanded state, while rebound rows start collapsed.
        _evaluations.setItemViewCacheSize(30)
        _evaluations.addItemDecoration(DividerVerticalItemDecoration(mContext,
                                                                     top = 0f,
                                                                     bottom = 0f))

        // Initial load for the signed-in user; it runs after the adapter exists, so the callback's
        // notify reaches it.
        lifecycleScope.launch { fetchEvaluationHistory(curUserID) }
    }

    /**
     * One row per questionnaire. If the weakly held fragment is gone, it reports zero rows and
     * binds nothing.
     */
    class EvaluationHistoryAdapter(frag: EvaluateHistoryFrag) :
        RecyclerView.Adapter<EvaluationHistoryAdapter.ViewHolder>() {

        private val targetRef = WeakReference(frag)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val _title = itemView.findViewById<TextView>(R.id.tv_title)
            val _detail = itemView.findViewById<TextView>(R.id.tv_detail)

            val _evaluation_history = itemView.findViewById<RecyclerView>(R.id.rv_evaluation_history)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_evaluation_history, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val frag = targetRef.get() ?: return
            // The position indexes the shared list directly, so the item count must match the
            // list's current size.
            val data = frag.evaluateHistoryVOs[position]

            holder._title.text = data.questionnaireTitle
            // The completion time shown is the date of the first result, in the order the parser
            // returns them.
            if (!CommonUtil2.isEmpty2(data.questionnaireResultAVoList))
                holder._detail.text = "测评完成时间：${data.questionnaireResultAVoList[0].questionnaireDateTime}"

            // A new nested adapter is built on every bind, keyed by this row's position in the
            // shared list.
            holder._evaluation_history.adapter =
                EvaluationHistoryDetailAdapter(frag, position)
            holder._evaluation_history.layoutManager =
                LinearLayoutManager(holder.itemView.context)
            holder._evaluation_history.isNestedScrollingEnabled = false

            // Every bind starts collapsed; tapping the row toggles the nested list between GONE
            // and VISIBLE.
            holder._evaluation_history.visibility = View.GONE

            holder.itemView.setOnClickListener {
                holder._evaluation_history.visibility =
                    if (holder._evaluation_history.visibility == View.GONE) View.VISIBLE else View.GONE
            }
        }

        override fun getItemCount(): Int {
            val frag = targetRef.get() ?: return 0

            return frag.evaluateHistoryVOs.size
        }
    }

    /**
     * Lists the results of one questionnaire, looked up each time as
     * evaluateHistoryVOs[detailPosition], so it relies on that index still naming the same entry
     * after the list is refilled.
     */
    class EvaluationHistoryDetailAdapter(frag: EvaluateHistoryFrag,
                                         private val detailPosition: Int) :
        RecyclerView.Adapter<EvaluationHistoryDetailAdapter.ViewHolder>() {

        private val targetRef = WeakReference(frag)

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val _title = itemView.findViewById<TextView>(R.id.tv_title)

            fun bind(vo: EVALUATE_HISTORY_DETAIL_VO) {

                _title.text = vo.questionnaireDateTime
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_evaluation_history_detail, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val frag = targetRef.get() ?: return

            // The row text is the result's date.
            holder.bind(frag.evaluateHistoryVOs[detailPosition].questionnaireResultAVoList[position])

            holder.itemView.setOnClickListener {
                val intent =
                    Intent(holder.itemView.context, WebViewShareActivity::class.java)

                intent.putExtra(
                    "TITLE", frag.evaluateHistoryVOs[detailPosition]
                        .questionnaireResultAVoList[position].questionnaireTitle
                )
                // The share extras describe a webpage share with a fixed title and image; the page
                // address is added below.
                intent.putExtra("SHARING_CHANNELS", intArrayOf(0, 1))
                intent.putExtra("WX_TYPE", "WXWebpageObject")
                intent.putExtra("WX_TITLE", "报告结果")
                intent.putExtra(
                    "WX_IMAGE",
                    "https://www.healthapp.example/upload/u/cms/www/pinggu/pic_h14.jpg"
                )
                // Questionnaire ID "1" on the outer entry selects the tizhi result page, keyed by
                // date and member. Any other ID selects the wenjuan page, which also takes the
                // result's own questionnaireID. For a result dated D for member M, both URL and
                // WX_URL get createDateTime=D&friendUserID=M. curUserID is read when the row is
                // tapped, not when it was bound.
                if (frag.evaluateHistoryVOs[detailPosition].questionnaireID == "1") {
                    intent.putExtra(
                        "URL",
                        "https://www.healthapp.example/xsd/tizhi/tizhiresultnew.jspx?createDateTime=${
                            frag.evaluateHistoryVOs[detailPosition].questionnaireResultAVoList[position]
                                .questionnaireDateTime
                        }&friendUserID=${frag.curUserID}"
                    )
                    intent.putExtra(
                        "WX_URL",
                        "https://www.healthapp.example/xsd/tizhi/tizhiresultnew.jspx?createDateTime=${
                            frag.evaluateHistoryVOs[detailPosition].questionnaireResultAVoList[position]
                                .questionnaireDateTime
                        }&friendUserID=${frag.curUserID}"
                    )
                } else {
                    intent.putExtra(
                        "URL",
                        "https://www.healthapp.example/xsd/wenjuan/wenjuanresultnew.jspx?questionnaireID=${
                            frag.evaluateHistoryVOs[detailPosition].questionnaireResultAVoList[position]
                                .questionnaireID
                        }&createDateTime=${
                            frag.evaluateHistoryVOs[detailPosition].questionnaireResultAVoList[position]
                                .questionnaireDateTime
                        }&friendUserID=${frag.curUserID}"
                    )
                    intent.putExtra(
                        "WX_URL",
                        "https://www.healthapp.example/xsd/wenjuan/wenjuanresultnew.jspx?questionnaireID=${
                            frag.evaluateHistoryVOs[detailPosition].questionnaireResultAVoList[position]
                                .questionnaireID
                        }&createDateTime=${
                            frag.evaluateHistoryVOs[detailPosition].questionnaireResultAVoList[position]
                                .questionnaireDateTime
                        }&friendUserID=${frag.curUserID}"
                    )
                }

                // Started from the item view's context, which is the context the row was inflated
                // with.
                holder.itemView.context.startActivity(intent)
            }
        }

        override fun getItemCount(): Int {

            val frag = targetRef.get() ?: return 0

            // Zero if the fragment is gone; otherwise the number of results of the outer row this
            // adapter was built for.
            return frag.evaluateHistoryVOs[detailPosition]?.questionnaireResultAVoList?.size ?: 0
        }
    }
}
