/*
 * Shows a list of questionnaires fetched from the server in a RecyclerView and opens
 * EvaluateIntroActiv when one is tapped. onViewCreated inflates the layout, wires the list to an
 * Adapter that reads the fragment's evaluateVOs through a weak reference, then launches
 * fetchEvaluations. The fetch runs on the IO dispatcher; on success it replaces evaluateVOs and
 * posts notifyDataSetChanged on the main thread so the adapter rereads the new list. Errors are
 * only logged, leaving the starting empty list in place.
 */
package com.torvinia.health.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.QuestionnaireApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.activ.EvaluateIntroActiv
import com.torvinia.health.vo.EVALUATE_VO
import java.lang.ref.WeakReference

// 评估页面

class EvaluateFrag : BaseFrag() {

    lateinit var  _evaluations : RecyclerView

    /**
     * Starts empty and is replaced as a whole on success rather than mutated, so the adapter must
     * be notified after each replacement.
     */
    var evaluateVOs: List<EVALUATE_VO> = java.util.ArrayList<EVALUATE_VO>()


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        setContentView2Base(ResourceIdsPrimary.fragEvaluate)

        _evaluations = requireView().findViewById(ViewIds.evaluationList)
        paddingNavigation(_evaluations)

        _evaluations.adapter = Adapter(this)
        _evaluations.layoutManager = LinearLayoutManager(mContext)
        _evaluations.isNestedScrollingEnabled = false
        // Keeps up to 30 off-screen item views bound, so scrolling back to them needs no rebind.
        _evaluations.setItemViewCacheSize(30)
        _evaluations.addItemDecoration(
            DividerVerticalItemDecoration(
                mContext,
                0f,
                0f
            )
        )

        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            fetchEvaluations()
        }
    }

    class Adapter(frag: EvaluateFrag):androidx.recyclerview.widget.RecyclerView.Adapter<Adapter.ViewHolder>(){

        /**
         * A weak reference stops the adapter from keeping the fragment alive; once it is cleared,
         * binding does nothing and the count is 0.
         */
        private val targetRef = WeakReference(frag)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val frag = targetRef.get()?:return
            holder.bind(frag.evaluateVOs[position])
            holder.itemView.setOnClickListener {
                val intentT = Intent(holder.itemView.context, EvaluateIntroActiv::class.java)
                // The item is read when the row is tapped, at the position captured at bind time;
                // putExtra needs EVALUATE_VO to be Serializable or Parcelable.
                intentT.putExtra("EVALUATE_VO",frag.evaluateVOs[position])
                holder.itemView.context.startActivity(intentT)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.itemEvaluate, parent, false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            return targetRef.get()?.evaluateVOs?.size?:0
        }

        class ViewHolder(v:View): RecyclerView.ViewHolder(v) {

            private val _title = v.findViewById<TextView>(ViewIds.title)
            private val _detail = v.findViewById<TextView>(ViewIds.detail)
            private val _image = v.findViewById<ImageView>(ViewIds.image)

            fun bind(info: EVALUATE_VO){
                _title.text = info.questionnaireTitle
                _detail.text = info.questionnaireSubTitle
                GlideUtil.loadRoundedImage(info.questionnaireHomePicture, _image)
            }
        }

    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun fetchEvaluations(){
        withContext(Dispatchers.IO){
            QuestionnaireApi.getQuestionnaireList(object : ApiClient.ResultCallback{
                override fun onError(t: Throwable) {
                    LogUtil.error("EvaluateFrag 获取问卷列表失败: $t")
                }

                override fun onSuccess(result: String) {
                    // Only when CommonUtil2.isEmpty2 reports the parsed list as not empty is the
                    // refresh switched to the Main dispatcher and posted to the RecyclerView's
                    // message queue.
                    evaluateVOs = JsonParseUtil.parseEvaluateList(result)
                    if(!CommonUtil2.isEmpty2(evaluateVOs)){
                        lifecycleScope.launch(Dispatchers.Main){
                            _evaluations.post{
                                _evaluations.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

            })
        }

    }
}
