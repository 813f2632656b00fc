/*
 * Asks the owning activity to load course questions for its course and group on today's day,
 * passing each value as a string.
 */
package com.torvinia.health.news.v6.ui.activ

class MyHealthSchemeJoinDetailActivShowGroupInfo5(private val activity: MyHealthSchemeJoinDetailActiv) {
    suspend fun run() {
        activity.fetchCourseQuestion(
            activity.coursesGroupInfoVO?.courseId.toString(), activity.coursesGroupInfoVO?.groupId.toString(),
            activity.dayOfToday.toString()
        )
    }
}
