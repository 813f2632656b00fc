/*
 * Reloads the question content for today after the answering screen returns.
 */
package com.torvinia.health.ui.activ

/**
 * 处理填题答题返回后的结果
 */
suspend fun CourseActiv.onActivityResultQuestion() {
    // A null coursesGroupInfoVO turns into the string "null" here, not null.
    val managementID = coursesGroupInfoVO?.getManagementID().toString()
    val groupID = coursesGroupInfoVO?.getGroupID().toString()
    val selectedDay = dayOfToday
    fetchCourseQuestion(managementID, groupID, selectedDay.toString())
}
