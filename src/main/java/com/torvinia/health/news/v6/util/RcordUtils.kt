/*
 * Sends analytics events through EventTracker without using the outcome. Fixed-name shortcuts call
 * deaflutRcord, which sends a String permission flag through trackEventBool. The recode helpers
 * call deaflutRcordVSix, which sends an Int flag through trackEventInt. No state is kept between
 * calls.
 */
package com.torvinia.health.news.v6.util

import app.api.EventTracker
import app.health.tag.Logger
import network.ApiCallbacks

/*
 * @param identifier          事件标识
 * @param targetId            事件相关id
 * @param isPermission        是否启用权限
 */
class RcordUtils {
    companion object {

        fun loginRcord() {
            deaflutRcord("LoginSuccessful")
        }

        fun tipLookRcord() {
            deaflutRcord("DailyPostPage")
        }

        fun tipExclusiveRcord(isPermission: String) {
            // The empty string is passed so that isPermission, given by position, lands in the
            // third parameter.
            deaflutRcord("ExclusiveSectionPage", "", isPermission)
        }

        fun tipSharedRcord() {
            deaflutRcord("DPShareClick")
        }

        //点击-自定义
        fun recodeClickPermissionDeaflut(identifier: String, isPer: Int) {
            // isPer is passed by name, so targetId keeps its empty-string default.
            deaflutRcordVSix(identifier, isPer = isPer)
        }

        //点击-自定义
        fun recodeClickDeaflut(identifier: String) {
            deaflutRcordVSix(identifier)
        }

        //带id-自定义
        fun recodeClickContentIDDeaflut(identifier: String, targetId: String = "") {
            deaflutRcordVSix(identifier, targetId)
        }

        fun deaflutRcord(identifier: String = "", targetId : String = "", isPermission: String = "" ) {
            EventTracker.trackEventBool(identifier, targetId, isPermission, object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                }
            })

        }
        /**
         * isPer defaults to 0. Failures are dropped, and only a successful result is written to
         * the debug log.
         */
        fun deaflutRcordVSix(identifier: String = "", targetId: String = "", isPer: Int = 0) {
            EventTracker.trackEventInt(identifier, targetId, isPer, object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                    //打点失败
                }

                override fun onSuccess(result: String) {
                    Logger.d("埋点返回结果-2-result:$result->>")
                }

            })
        }
    }
}
