package com.homework.alrato.util

import android.app.Activity
import android.net.Uri
import com.homework.alrato.model.FeedbackSubmitModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** What follows an accepted ad feedback: its pictures go up to the addresses that the answer gave. */
object FeedbackReporter {
    fun handleSubmitResponse(activity: Activity, model: FeedbackSubmitModel?, pictures: List<Uri>) {
        if (model == null || pictures.isEmpty() || model.dwURLs.isNullOrEmpty()) return
        GlobalScope.launch { activity.uploadFeedBackPic(pictures, model) }
    }
}
