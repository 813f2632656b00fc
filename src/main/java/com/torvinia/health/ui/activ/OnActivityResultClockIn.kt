/*
 * Reloads the current group's clock-in data after the clock-in screen returns.
 */
package com.torvinia.health.ui.activ

/**
 * 处理打卡页面返回结果
 */
suspend fun CourseActiv.onActivityResultClockIn() {
    val groupID = coursesGroupInfoVO?.getGroupID().toString()
    //重新请求并更新打卡页面
    fetchCourseGroupClockIn(groupID)
}
