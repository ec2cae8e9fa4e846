package com.homework.fastad.common.tool

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.homework.alrato.common.model.DownloadAppInfo
import com.homework.alrato.common.tool.PrivacyInfoBinder

/**
 * The app facts of a download ad (name, version, developer) with the privacy, permission and
 * function links, as PrivacyInfoBinder writes them.
 */
class AppInfoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val infoView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        maxLines = 2
    }

    init {
        addView(infoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        infoView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /** with [split] the app info may break onto a second line; without it, it keeps to one */
    fun needSplit(split: Boolean) {
        infoView.maxLines = if (split) 2 else 1
    }

    companion object {
        /**
         * A tap on the app facts outside their links: the layout takes it, so that it does not
         * count as a click on the ad under it (the links open their pages through their spans).
         */
        @JvmStatic
        fun onViewClick(layout: AppInfoLayout, view: View) {
        }
    }

    fun setDownloadAppInfo(info: DownloadAppInfo?) {
        PrivacyInfoBinder().bind(infoView, info)
    }
}
