package com.dradenor.parent.utils

import android.app.Activity
import android.content.Context
import util.TimeUtils

/**
 * The activity behind a context (unwrapping ContextWrappers), as util.TimeUtils finds it; null
 * when there is none.
 */
fun getActivity(context: Context?): Activity? = TimeUtils.getActivity(context)

fun Context.findActivity(): Activity? = TimeUtils.findActivity(this)
