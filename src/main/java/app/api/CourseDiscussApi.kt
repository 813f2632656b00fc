package app.api

import network.ApiCallbacks

/**
 * Discussions (comments) on courses, articles and products: the CommentApi requests, for callers
 * that hold an ApiCallbacks.ResponseCallback.
 */
object CourseDiscussApi {
    /** For Java callers that reach the object as CourseDiscussApi.Companion. */
    @JvmField
    val Companion = this

    fun getDiscussList(category: String, targetId: String, callback: ApiCallbacks.ResponseCallback) =
        CommentApi.getCommentList(category, targetId, callback)

    fun getRandomDiscuss(category: String, callback: ApiCallbacks.ResponseCallback) =
        CommentApi.getRandomComment(category, callback)

    /** Publishes a discussion with a course grade (stars). */
    fun addCourseDiscuss(category: String, targetId: String, contentId: String, courseGrading: Int, callback: ApiCallbacks.ResponseCallback) =
        CommentApi.publishComment(category, targetId, contentId, courseGrading, callback)

    fun addDiscuss(category: String, targetId: String, contentId: String, callback: ApiCallbacks.ResponseCallback) =
        CommentApi.publishComment(category, targetId, contentId, 0, callback)

    fun sendDiscuss(category: String, targetId: String, contentId: String, callback: ApiCallbacks.ResponseCallback) =
        CommentApi.publishComment(category, targetId, contentId, 0, callback)
}
