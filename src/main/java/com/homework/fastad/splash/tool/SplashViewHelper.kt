package com.homework.fastad.splash.tool

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Puts a rendered splash ad's view, inflated without a parent, over the activity's content.
 */
object SplashViewHelper {

    /** A view that already has a parent, or an activity without a content frame, is left as it is. */
    @JvmStatic
    fun bindToActivity(activity: Activity?, view: View?) {
        if (activity == null || view == null || view.parent != null) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
