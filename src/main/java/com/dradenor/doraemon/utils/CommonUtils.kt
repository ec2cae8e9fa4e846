package com.dradenor.doraemon.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log

/**
 * The tracker's shared state and helpers: the tracking switch and the files of the downloaded
 * tracker and rule configs, the activity behind a view's context, the clipboard and the log.
 */
object CommonUtils {

    /** Set from the tracker config; while true no click is tracked. */
    @Volatile
    @JvmStatic
    var zybTrackerDisabled: Boolean = false

    /** The file the last downloaded tracker config was saved in. */
    @Volatile
    @JvmStatic
    var zybTrackerFilePath: String? = null

    @Volatile
    private var zybRuleFilePath: String? = null

    /** The file the last downloaded rule config was saved in. */
    @JvmStatic
    fun setZybRuleFilePath(path: String?) {
        zybRuleFilePath = path
    }

    @JvmStatic
    fun getZybRuleFilePath(): String? = zybRuleFilePath

    /** The activity a context belongs to (through its wrappers), null for none. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? = com.dradenor.parent.utils.ActivityUtils.getActivity(context)

    /** Puts the text on the clipboard; false where the clipboard is missing or refuses it. */
    @JvmStatic
    fun copyClipboard(text: String?): Boolean {
        return try {
            val context = com.baidu.homework.base.AppContext.getApplication()
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
            clipboard.setPrimaryClip(ClipData.newPlainText("ZybTracker", text))
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
