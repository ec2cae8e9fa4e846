package com.dradenor.parent.common.video.report

import analytics.Analytics

/** The course video page's statistics events, sent through Analytics as key/value pairs. */
object EventReporter {

    /** A page event with its video and question ids and up to six more values of the event. */
    @JvmStatic
    fun report(event: String, videoId: String?, tid: String?, vararg extras: String?) {
        val pairs = mutableListOf("videoId", videoId ?: "", "tid", tid ?: "")
        extras.forEachIndexed { i, value -> pairs += listOf("ext${i + 1}", value ?: "") }
        Analytics.track(event, *pairs.toTypedArray())
    }

    /** The outcome of playing from one of the video's domains ("1" failed with the code, "0" chosen). */
    fun reportDomainEvent(event: String, isFirst: String?, domain: String?, url: String?, status: String?, code: Int) {
        Analytics.track(
            event, "isFirst", isFirst ?: "", "domain", domain ?: "", "url", url ?: "",
            "status", status ?: "", "code", code.toString()
        )
    }

    /** A playback failure with the video's details, the url kind that failed and its codes. */
    fun reportPlayEvent(
        event: String, gradeId: String?, type: String?, subject: String?, lessonId: String?,
        videoId: String?, errorMsg: String?, tid: String?, url: String?, resourceType: String?,
        uid: String?, ext1: String?, ext2: String?, urlType: String?, errorType: Int, errorCode: Int
    ) {
        Analytics.track(
            event, "gradeId", gradeId ?: "", "type", type ?: "", "subject", subject ?: "",
            "lessonId", lessonId ?: "", "videoId", videoId ?: "", "errorMsg", errorMsg ?: "",
            "tid", tid ?: "", "url", url ?: "", "resourceType", resourceType ?: "", "uid", uid ?: "",
            "ext1", ext1 ?: "", "ext2", ext2 ?: "", "urlType", urlType ?: "",
            "errorType", errorType.toString(), "errorCode", errorCode.toString()
        )
    }
}
