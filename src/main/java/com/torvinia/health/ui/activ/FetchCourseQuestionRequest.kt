package com.torvinia.health.ui.activ

import app.api.GroupManagementApi

internal fun CourseActiv.fetchCourseQuestionRequest(
    managementID: String,
    groupID: String,
    selectedDay: String
) {
    // CourseQuestionResultCallback receives this activity and handles the loaded content.
    GroupManagementApi.getManagementContent(managementID, groupID, selectedDay, CourseQuestionResultCallback(this))
}
