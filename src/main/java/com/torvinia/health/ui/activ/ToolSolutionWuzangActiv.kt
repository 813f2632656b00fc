/*
 * Lets the user either open a separate evaluation screen or choose a health-mirror result from a
 * dialog, then saves that choice and opens a result screen. onCreate wires the two buttons and
 * starts a coroutine that loads the mirror results into mirrorResultVOs. The dialog reports its
 * pick back through onLinkagePicked. That method maps the pick to a key, sends the key with
 * managementID through CustomWuzangApi, and forwards the returned data.
 */
package com.torvinia.health.ui.activ

import app.dialog.ResultDialog
import app.picker.LinkagePickListener
import app.adapter.MirrorResultAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.CustomWuzangApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO

class ToolSolutionWuzangActiv : BaseActivity(), LinkagePickListener {
    private lateinit var _tool_solution_evaluate: TextView
    private lateinit var _tool_solution_mirror: TextView
    private var title: String = ""
    private var managementID: String = ""
    /**
     * Replaced wholesale when loading succeeds, so the dialog sees whatever list is held here at
     * tap time.
     */
    var mirrorResultVOs: MutableList<TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO> = ArrayList()

    // Loads the selectable health mirror results off the main thread.
    private suspend fun fetchMirrorData() {
        withContext(Dispatchers.IO) {
            CustomWuzangApi.loadWuzangFaceResults(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    // A tap before this callback runs builds the dialog from the initial empty
                    // list.
                    mirrorResultVOs = JsonParseUtil.parseToolSolutionMirrorResults(result).toMutableList()
                }

                override fun onError(throwable: Throwable) {
                    ToastUtil.show("智能健康镜结果加载失败，请稍后再试")
                }
            })
        }
    }

    /**
     * The same extra keys are written for both launched activities, so they must match what those
     * screens read.
     */
    object IntentContent {
        const val TITLE = "TITLE"
        const val MANAGEMENT_ID = "MANAGEMENT_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.scgpt_k0)
        showBackBtn()
        title = intent.getStringExtra(IntentContent.TITLE).toString()
        managementID = intent.getStringExtra(IntentContent.MANAGEMENT_ID).toString()
        showToolBar(title)
        _tool_solution_evaluate = findViewById(R.id.tool_solution_evaluate)
        _tool_solution_mirror = findViewById(R.id.tool_solution_mirror)
        _tool_solution_evaluate.setOnClickListener {
            val intent = Intent(mContext, ToolSolutionWuzangEvaluateActiv::class.java).apply {
                putExtra(IntentContent.MANAGEMENT_ID, managementID)
                putExtra(IntentContent.TITLE, title)
            }
            startActivity(intent)
        }
        // A new dialog is created on each tap, with this activity as the pick listener.
        _tool_solution_mirror.setOnClickListener {
            val dialog = ResultDialog(this)
            dialog.setAdapter(MirrorResultAdapter(mirrorResultVOs))
            dialog.setListener(this)
            dialog.show()
        }
        lifecycleScope.launch {
            fetchMirrorData()
        }
    }

    override fun onLinkagePicked(pickedResult: Any?, pickedValue: Any?, thirdLevel: Any?) {
        // A pick equal to the first entry's result counts as no selection, so that entry acts as a
        // placeholder.
        if (pickedResult == mirrorResultVOs[0].result) {
            ToastUtil.show("请选择智能健康镜结果")
            return
        }
        var physiqueCode = ""
        // Every entry is scanned without breaking, so the last match wins. For example, if the
        // picked result lists values x→k1 and y→k2 and the user picks y, physiqueCode becomes k2.
        for (i in 0 until mirrorResultVOs.size) {
            val result = mirrorResultVOs[i]
            if (result.result == pickedResult) {
                for (j in 0 until result.resultList.size) {
                    val resultVO = result.resultList[j]
                    if (resultVO.value == pickedValue) {
                        physiqueCode = resultVO.key
                    }
                }
            }
        }
        // Empty when pickedValue isn't among the values under the chosen result.
        if (CommonUtil2.isEmpty2(physiqueCode)) {
            ToastUtil.show("请选择智能健康镜结果")
            return
        }
        // The key is saved against the management ID taken from the launching intent.
        CustomWuzangApi.saveWuzangFaceResult(managementID.toString(), physiqueCode,
            object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val vo = JsonParseUtil.parseNormalResp(result)
                    // The result screen opens only when the response carries data; otherwise
                    // nothing is shown.
                    if (vo?.data != null) {
                        val intent =
                            Intent(mContext, ToolSolutionWuzangResultActiv::class.java).apply {
                                putExtra(IntentContent.MANAGEMENT_ID, managementID)
                                // The returned data is passed under the key "PHYSIQUE" rather than
                                // through IntentContent.
                                putExtra(
                                    "PHYSIQUE",
                                    vo.data
                                )
                            }
                        startActivity(intent)
                    }
                }

                override fun onError(throwable: Throwable) {
                    ToastUtil.show("智能健康镜结果有误，请联系客服或稍后再试")
                }
            })
    }
}
