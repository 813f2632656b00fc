/*
 * Lets the user choose a feedback type, enter a contact and a message, and submit them through
 * FeedbackRepository. onCreate wires up the views and starts fetchTypes. Its success callback
 * fills feedbackTypeVOs, which the type picker lists by adviceType and the commit button uses to
 * map the chosen text back to a typeID. commitFeedback's callbacks switch to the main dispatcher
 * to show the outcome, and close the screen on success. The toolbar's right-hand text opens
 * FeedbackHistoryActiv.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.FeedbackRepository
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.FEEDBACK_TYPE_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActiv : BaseActivity() {

    /**
     * Empty until the type request succeeds. Both the picker and the commit lookup read it, so
     * until then the picker shows nothing and every submit uses the fallback ID.
     */
    private var feedbackTypeVOs: List<FEEDBACK_TYPE_VO> = ArrayList()

    private suspend fun commitFeedback(typeID: Int, contactWay: String, content: String) = withContext(
        Dispatchers.IO) {
        FeedbackRepository.submitFeedback(typeID, contactWay, content, object: ApiClient.ResultCallback{
            override fun onSuccess(result: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Counts as success only when the parsed result equals the result_success
                    // string resource. Any other value keeps the screen open and shows a failure
                    // toast.
                    if (JsonParseUtil.parseNormal(result) == resources.getString(R.string.result_success)) {
                        ToastUtil.show("反馈成功！感谢您的关注和支持！")
                        finish()
                    } else {
                        ToastUtil.show("反馈失败，请稍后重试或联系客服")
                    }
                }
            }
            override fun onError(t: Throwable) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.show("反馈失败，请检查网络后重试")
                }
            }
        })
    }

    private suspend fun fetchTypes() = withContext(Dispatchers.IO){
        FeedbackRepository.loadAdviceTypes(object: ApiClient.ResultCallback{
            override fun onSuccess(result: String) {
                val types = JsonParseUtil.parseFeedbackTypeList(result)
                // The whole list is replaced on success, and no UI refresh is needed because the
                // picker rebuilds its options from this field on every click.
                feedbackTypeVOs = types
            }
            override fun onError(t: Throwable) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.show("反馈类型加载失败，请稍后重试")
                }
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView2Base(R.layout.activ_feedback)
        showToolBar("帮助反馈")

        showBackBtn()

        showRightText("反馈记录")
        _base_right_text.setOnClickListener {
            startActivity(Intent(mContext, FeedbackHistoryActiv::class.java))
        }

        val typeView = findViewById<TextView>(R.id.feedback_type)
        typeView.apply {
            setOnClickListener {
                val strs = mutableListOf<String>().apply {
                    feedbackTypeVOs.forEach { add(it.adviceType) }
                }
                OptionPicker(this@FeedbackActiv).apply {
                    setData(strs)
                    setOnOptionPickedListener { _, item ->
                        typeView.text = item.toString()
                    }
                    show()
                }
            }
        }

        val contactWay = findViewById<EditText>(R.id.contact_way)
        val content = findViewById<android.widget.EditText>(R.id.content)

        findViewById<TextView>(R.id.commit).apply {
            marginNavigation(this)
            setOnClickListener {
                // Matches the shown text against the loaded adviceType names. If nothing matches,
                // the ID falls back to 21, so a user who never opens the picker submits type 21.
                val type = feedbackTypeVOs.find { it.adviceType == typeView.text.toString() }?.typeID ?: 21
                lifecycleScope.launch {
                    // Every click launches a new submission, and the text fields are read at click
                    // time.
                    commitFeedback(type, contactWay.text.toString(), content.text.toString())
                }
            }
        }

        // 网络请求
        lifecycleScope.launch {
            fetchTypes()
        }
    }

}
