/*
 * Reads the score from a course choice-check reply, then either finishes the screen with RESULT_OK
 * or shows the score to the user.
 */
package com.torvinia.health.ui.activ

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.util.JsonParseUtil
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun ExaminationActiv.checkCourseQuestionChoiceResult(result: String){
    // "100"代表通过
    val score = JsonParseUtil.parseCourseQuestionChoiceQuestionCheck(result)

    // Only the exact string "100" passes, so a score of "80" or "100.0" keeps the screen open.
    if (score == "100"){
        lifecycleScope.launch(Dispatchers.Main){
            ToastUtil.show("恭喜您答案正确，完成打卡！")}
        setResult(Activity.RESULT_OK, null)
        finish() //关闭此界面
    }else{
        lifecycleScope.launch(Dispatchers.Main){
            ToastUtil.show("您的答案有误，总计 $score 分，请重新作答")}
    }
}
