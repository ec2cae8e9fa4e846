package com.dradenor.parent.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

/**
 * The app's link routing (IntentUtil) under the names its older callers use: builds the Intent
 * for an app://, zyb:// or web link, opens links in the browser or in another app.
 */
object IntentHelper {

    @JvmStatic
    fun getZYBIntent(context: Context?, url: String?): Intent? {
        return IntentUtil.buildIntent(context, url)
    }

    /** The Intent of the link with each extra put in (Int, Boolean and String values). */
    @JvmStatic
    fun getZYBIntent(context: Context?, url: String?, extraMap: Map<String, Any>?): Intent? {
        return IntentUtil.buildIntentDefault(context, url, extraMap)
    }

    /** The Intent of the link, telling the page where it was opened from ("from" extra). */
    @JvmStatic
    fun getZYBIntent(context: Context?, url: String?, from: String?): Intent? {
        val intent = IntentUtil.buildIntent(context, url)
        if (intent != null && !TextUtils.isEmpty(from)) {
            intent.putExtra("from", from)
        }
        return intent
    }

    /** Starts the page of the link from the activity; false when the link opens nothing. */
    @JvmStatic
    fun processZYBIntent(activity: Activity, url: String?): Boolean {
        return IntentUtil.openActivityUrl(activity, url)
    }

    @JvmStatic
    fun queryUri(uri: Uri?, key: String, def: String): String {
        return IntentUtil.getQueryParam(uri, key, def)
    }

    @JvmStatic
    fun openUrlInBrowser(context: Context?, url: String?): Boolean {
        return IntentUtils.openUrlInBrowser(context, url)
    }

    /** Opens a link of another app (its own scheme); false when no installed app handles it. */
    @JvmStatic
    fun checkDeepLinkAndStart(context: Context, url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager) == null) {
            return false
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
