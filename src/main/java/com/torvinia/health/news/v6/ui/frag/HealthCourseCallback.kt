/*
 * Shows a ThreeLevelClassFrag's health-course list from a JSON response by switching between the
 * owner's data recycler and its empty placeholder group. A failure, a result that
 * EmptyChecker.isEmpty2 flags, or a null or empty parsed list all end on the placeholder.
 * Otherwise the items are copied into owner.healthCourses and a new ExclusiveCourseAdapter is
 * bound.
 */
package com.torvinia.health.news.v6.ui.frag

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import com.torvinia.health.news.v6.ui.adapter.ExclusiveCourseAdapter
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO
import network.ApiCallbacks

class HealthCourseCallback(
    private val owner: ThreeLevelClassFrag
) : ApiCallbacks.ResponseCallback {

    override fun onError(t: Throwable) {
        owner._empty_gruop?.visibility = View.VISIBLE
        owner._data_recycler?.visibility = View.GONE
    }

    override fun onSuccess(result: String) {
        // A result that EmptyChecker.isEmpty2 flags shows the empty placeholder.
        if (EmptyChecker.isEmpty2(result)) {
            owner._empty_gruop?.visibility = View.VISIBLE
            owner._data_recycler?.visibility = View.GONE
            return
        }
        val models = JsonParseUtil.parseList(result, COURSE_TWO_VO::class.java)
        if (models == null || models.isEmpty() || models.size == 0) {
            owner._empty_gruop?.visibility = View.VISIBLE
            owner._data_recycler?.visibility = View.GONE
        } else {
            owner._data_recycler?.visibility = View.VISIBLE
            owner._empty_gruop?.visibility = View.GONE
            // The owner's list is cleared and refilled rather than replaced, so one list object is
            // kept. It must be non-null, or both calls are skipped and the !! below throws.
            owner.healthCourses?.clear()
            owner.healthCourses?.addAll(models)
            owner.healthCourseAdapter = ExclusiveCourseAdapter(owner.mActivity, owner.healthCourses!!)
            owner._data_recycler?.adapter = owner.healthCourseAdapter
            // A new adapter and layout manager are set on every success, so the recycler shows
            // exactly the latest response.
            owner._data_recycler?.layoutManager = LinearLayoutManager(owner.mActivity, LinearLayoutManager.VERTICAL, false)
        }
    }
}
