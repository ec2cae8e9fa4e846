/*
 * Base class for banner module views. The constructor inflates the subclass's layout into this
 * frame and adds it as a child, then calls bindView so the subclass can look up its views before
 * setData is called. Subclasses send clicks through onClick. It builds the target URL, opens it
 * with SchemeLauncher and logs a click event when an event object is given.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ad.banner.AdxListItem
import app.adx.report.EventLogUtils
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.utils.BannerEventUtils
import com.dradenor.parent.utils.SchemeLauncher

abstract class BaseYkBannerModuleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract val moduleId: String

    /**
     * This is read while the base constructor runs, before subclass fields are initialised, so an
     * override must not depend on subclass state. The shown overrides return constants.
     */
    abstract val layoutResId: Int

    abstract fun bindView()

    abstract fun setData(position: Int, itemData: AdxListItem, event: BannerEventUtils.BannerClickEvent? = null, isFromAdx: Boolean = false)

    /**
     * This initializer must stay above the init block. Kotlin runs them in source order, so the
     * inflated layout is already in place when bindView runs.
     */
    val itemView: View = LayoutInflater.from(context).inflate(layoutResId, this, false)
        .apply { addView(this) }

    init {
        bindView()
    }

    open fun onResume() {}
    open fun onPause() {}

    fun onClick(context: Context, url: String, itemData: AdxListItem, event: BannerEventUtils.BannerClickEvent?, pos: String) {
        // The open parameters always carry isFromAdx = true, whatever the caller passed to
        // setData.
        val param: MutableMap<String, Any> = mutableMapOf("isFromAdx" to true)
        // open type 8 keeps the url as given, without the merged params and the share flag
        val clickUrl = if (itemData.opentype != 8) {
            // For example, with opentype 1 the event's params are appended first and then
            // ZybShowShare=1. With a null event only the share flag is added.
            WebUrlUtil.appendParam(getMergedUrl(event, url), "ZybShowShare", "1")
        } else {
            url
        }
        SchemeLauncher.getInstance().openUrl(
            context, itemData.opentype,
            clickUrl, param
        )
        // No log is written when event is null. The event supplies both lastFrom and the flowPond
        // query.
        event?.let {
            EventLogUtils.logWithLastFrom("PHOTOGRAPH_YK_CLICK", event.lastFrom, "pos", pos, "flowPond", event.buildQuery())
        }
    }

    private fun getMergedUrl(event: BannerEventUtils.BannerClickEvent?, url: String): String {
        return event?.appendParams(url) ?: url
    }

    /**
     * Fakes a bold weight by also stroking the glyph outlines 1px wide. A null view is ignored.
     */
    open fun setZYBBold(textView: TextView?){
        textView ?: return
        textView.paint.style = Paint.Style.FILL_AND_STROKE
        textView.paint.strokeWidth = 1f
    }
}
