/*
 * Reports badge-earning events through BadgeApi. When the response parses into a MEDAL_VO whose
 * isObtain() is 1, it shows a medal dialog on the given activity. Each upMedal* function fixes a
 * type string and forwards it to initMedalEarn. Most of them pass only the type, so groupId stays
 * empty and count stays 0; only upMedalHealthDetail forwards its own groupId and count.
 */
package com.torvinia.health.news.v6.util

import androidx.appcompat.app.AppCompatActivity
import app.api.BadgeApi
import network.ApiCallbacks
import app.util.JsonParseUtil
import com.torvinia.health.news.v6.vo.MEDAL_VO
import com.torvinia.health.ui.dialog.DialogManager

class MedalUtils {

    /**
     * 上报勋章
     */

    companion object {

        /**
         * Sends groupId, count and type to BadgeApi.earnBadge. The callback keeps the activity so
         * it can host the dialog once the response string arrives.
         */
        fun initMedalEarn(content: AppCompatActivity,groupId:String="",count: Int=0,type: String) {
            BadgeApi.earnBadge(groupId, count, type, object : ApiCallbacks.ResponseCallback {
                override fun onSuccess(result: String) {
                    if (content != null && content.isFinishing == false) {

                    }
                    // The dialog path runs only when CommonUtil.isStringEmpty returns true for
                    // both the whole result and its extracted data field; in every other case the
                    // response is dropped.
                    if (CommonUtil.isStringEmpty(result) == true && CommonUtil.isStringEmpty(JsonParseUtil.extractDataField(result)) == true) {
                        val clazz: Class<MEDAL_VO> = MEDAL_VO::class.java!!
                        val medalData = JsonParseUtil.parseClass(result, clazz) as MEDAL_VO?
                        if (medalData != null && medalData.isObtain() == 1) {
                            DialogManager.getInstance().showMedalDialogVSix(content, medalData, true, null)
                        }
                    }
                }

                override fun onError(t: Throwable) {

                }

            })
        }


        /**
         * 上报勋章 - 上传方案
         */
        fun upMedalUpload(content: AppCompatActivity) {
            var type="upload"
            initMedalEarn(content,type=type)
        }

        /**
         * 上报勋章 - 朋友圈分享,count>0
         */
        fun upMedalShared(content: AppCompatActivity,count:Int) {
            // A count of 0 or less returns before any request is sent. A positive count is not
            // forwarded, so the request carries the default count of 0.
            if (count<=0)return
            var type="share"
            initMedalEarn(content,type=type)
        }

        /**
         * 上报勋章 - 签到
         */
        fun upMedalTip(content: AppCompatActivity) {
            var type="signIn"
            initMedalEarn(content,type=type)
        }

        /**
         * 上报勋章 - 广场浏览,count>0
         */
        fun upMedalHealthDetail(content: AppCompatActivity,count:Int,groupId: String) {
            if (count<=0)return
            // Goes on only when isStringEmpty(groupId) returns true. Then both this groupId and
            // count are sent with type clockIn.
            if (CommonUtil.isStringEmpty(groupId)==false)return
            var type="clockIn"
            initMedalEarn(content,groupId,count,type)
        }

        /**
         * 上报勋章 - 课堂浏览数量
         */
        fun upMedalCourseDetail(content: AppCompatActivity, count:Int) {
            // count is not forwarded here, so the request uses the default count of 0.
            var type="student"
            initMedalEarn(content,type=type)
        }

        /**
         * 上报勋章 - 新增客户
         */
        fun upMedalAddClient(content: AppCompatActivity) {
            var type="customer"
            initMedalEarn(content,type=type)
        }

        /**
         * 上报勋章 - 体测
         */
        fun upMedalTesst(content: AppCompatActivity) {
            var type="test"
            initMedalEarn(content,type=type)
        }




    }





}
