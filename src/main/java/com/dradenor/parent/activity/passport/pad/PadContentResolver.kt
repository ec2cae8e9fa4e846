/*
 * Reads the token, uid and phone that a content provider on the device exposes into a ZybUssModel.
 * The query runs on the IO dispatcher, so callers can suspend from the main thread, and the
 * resolver is taken lazily from the context on the first query.
 */
package com.dradenor.parent.activity.passport.pad

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PadContentResolver(context: Activity) {
    @JvmField
    val context: Context = context
    private val resolver: ContentResolver by lazy { this.context.contentResolver }

    companion object {
        /** The resolver's lazy step's patch hook (WidgetCallbackProxy kind 1 is that step). */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    suspend fun getZybUss(): ZybUssModel = withContext(Dispatchers.IO) {
        ZybUssModel().apply {
            // Any exception from the query or from reading rows is swallowed, so the caller gets
            // the model with whatever fields were set before the failure.
            try {
                val cursor = resolver.query(
                    Uri.parse("content://com.jxw.homework.MyUriMatcher/identity"),
                    null, null, null, null
                )
                cursor?.use {
                    // With several rows the last row's values win; with no rows or a null cursor
                    // the fields keep their model defaults.
                    while (it.moveToNext()) {
                        zybuss = it.getString(it.getColumnIndex("token"))
                        uid = it.getString(it.getColumnIndex("uid"))
                        phone = it.getString(it.getColumnIndex("phone"))
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
