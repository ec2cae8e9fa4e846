/*
 * Uses a content provider as a startup hook: Android calls a provider's onCreate as the app
 * process starts, and onCreate passes a preload of two shared-preference files to TaskExecutor.
 * The preload only opens each file through getSharedPreferences, so later reads may find them
 * already loaded. The query, getType, insert, delete and update methods serve no data and return
 * null or 0. Every method first offers the call to PatchProxy, passing its own number, arguments
 * and types. When the returned result is supported, that result is returned and the normal body is
 * skipped.
 */
package com.homework.alrato.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.homework.fastad.util.AlraToLaterPreference
import com.homework.alrato.util.AlraToPreference
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import task.TaskExecutor

class AlraToPreferencePreloadProvider : ContentProvider() {


    override fun onCreate(): Boolean {
        // When no patch handles the call, the result is not supported and the body below runs.
        PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            3654,
            arrayOf(),
            Boolean::class.java
        ).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        // The application context is handed to the task rather than the provider itself. If
        // context is null, nothing is scheduled, yet onCreate still returns true.
        context?.applicationContext?.let { app ->
            TaskExecutor.execute {
                preloadSharedPreferenceWithEx(app)
            }
        }
        // Returning true reports the provider as created whether or not the preload succeeds
        // later.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        PatchProxy.proxy(
            arrayOf(uri, projection, selection, selectionArgs, sortOrder),
            this,
            changeQuickRedirect,
            false,
            3657,
            arrayOf(
                Uri::class.java,
                Array<String>::class.java,
                String::class.java,
                Array<String>::class.java,
                String::class.java
            ),
            Cursor::class.java
        ).let {
            if (it.isSupported) {
                return it.result as Cursor?
            }
        }
        // No cursor is ever produced here; callers querying this provider get null.
        return null
    }

    override fun getType(uri: Uri): String? {
        PatchProxy.proxy(
            arrayOf(uri),
            this,
            changeQuickRedirect,
            false,
            3658,
            arrayOf(Uri::class.java),
            String::class.java
        ).let {
            if (it.isSupported) {
                return it.result as String?
            }
        }
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        PatchProxy.proxy(
            arrayOf(uri, values),
            this,
            changeQuickRedirect,
            false,
            3659,
            arrayOf(Uri::class.java, ContentValues::class.java),
            Uri::class.java
        ).let {
            if (it.isSupported) {
                return it.result as Uri?
            }
        }
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        PatchProxy.proxy(
            arrayOf(uri, selection, selectionArgs),
            this,
            changeQuickRedirect,
            false,
            3660,
            arrayOf(Uri::class.java, String::class.java, Array<String>::class.java),
            Int::class.javaPrimitiveType
        ).let {
            if (it.isSupported) {
                return it.result as Int
            }
        }
        // Reports zero rows deleted; the provider holds no rows.
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        PatchProxy.proxy(
            arrayOf(uri, values, selection, selectionArgs),
            this,
            changeQuickRedirect,
            false,
            3661,
            arrayOf(Uri::class.java, ContentValues::class.java, String::class.java, Array<String>::class.java),
            Int::class.javaPrimitiveType
        ).let {
            if (it.isSupported) {
                return it.result as Int
            }
        }
        // Reports zero rows updated, for the same reason.
        return 0
    }

    /**
     * Public, so other code can warm a file by name. For example, a preferenceName of "x" opens
     * the file named by the fixed prefix followed by "x".
     */
    fun preloadSharedPreference(context: Context, preferenceName: String) {
        PatchProxy.proxy(
            arrayOf(context, preferenceName),
            this,
            changeQuickRedirect,
            false,
            3656,
            arrayOf(Context::class.java, String::class.java),
            Void.TYPE
        ).let {
            if (it.isSupported) {
                return
            }
        }
        // 调用 context.getSharedPreferences 即可触发预加载
        context.getSharedPreferences("com.baidu.homework.Preference." + preferenceName, Context.MODE_PRIVATE)
    }

    private fun preloadSharedPreferenceWithEx(context: Context) {
        PatchProxy.proxy(
            arrayOf(context),
            this,
            changeQuickRedirect,
            false,
            3655,
            arrayOf(Context::class.java),
            Void.TYPE
        ).let {
            if (it.isSupported) {
                return
            }
        }
        // runCatching swallows any exception so a failed preload does not escape the task. Both
        // calls share one block, so if the first throws, the second file is never preloaded.
        kotlin.runCatching {
            preloadSharedPreference(context, AlraToPreference.AD_STRATEGY_CONFIG.nameSpace)
            preloadSharedPreference(context, AlraToLaterPreference.AD_REWARD_FAILED_INFO.nameSpace)
        }
    }
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
