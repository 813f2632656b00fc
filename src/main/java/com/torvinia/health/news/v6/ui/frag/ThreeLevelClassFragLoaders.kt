package com.torvinia.health.news.v6.ui.frag

import app.api.HealthApi
import network.ApiCallbacks

/**
 * Course loaders of ThreeLevelClassFrag. The category sent is the selected second-level type, else
 * the selected first-level type, as the other loaders of the screen do.
 */

/** 课程公告: the latest courses; CourseNoticeCallback reads each one's title for the banner. */
fun ThreeLevelClassFrag.loadCourseNotices(callback: ApiCallbacks.ResponseCallback) {
    HealthApi.getUpToDateCourses(callback)
}

/** 健康知识: the courses of the selected category. */
fun ThreeLevelClassFrag.loadHealthCourseDatas(callback: ApiCallbacks.ResponseCallback) {
    HealthApi.getCoursesByCategory((twoTypeSelect?.id ?: selectType?.id).toString(), callback)
}

/** 专家讲座 (学员课程): the courses of the selected category. */
fun ThreeLevelClassFrag.loadTeacherCourseDatas(callback: ApiCallbacks.ResponseCallback) {
    HealthApi.getCoursesByCategory((twoTypeSelect?.id ?: selectType?.id).toString(), callback)
}
