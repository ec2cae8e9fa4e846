/*
 * Shows one rounded promotional image taken from the first value of the first entry in an activity
 * response, and hides itself when any part of that data is missing. onResponse binds the image and
 * a throttled click handler, then posts a first visibility check. After that, onScrollChange
 * re-checks visibility as the host scrolls. Both paths share ALREADY_STAT: it is set when an
 * exposure is logged and cleared when the view leaves the visible range, so each new entry into
 * view logs once.
 */
package com.dradenor.parent.activity.photograph.vip

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import app.adx.report.EventLogUtils
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.ViewRangeChecker
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.parent.widget.RoundedTransformation

class PhotographVipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PhotographNewFragment.OnScrollChangeListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmStatic
        fun triggerFirstExpose(pv: PhotographVipView) {
            // Every method here starts with this PatchProxy check, and if it reports support, the
            // rest of the method body is skipped.
            if (PatchProxy.proxy(arrayOf<Any>(pv), null as Any?, changeQuickRedirect, true, 22206, arrayOf<Class<*>>(
                    PhotographVipView::class.java), Void.TYPE).isSupported) return
            // The flag is set only when the view is in range; otherwise it stays as it was, and a
            // later in-range scroll does the logging.
            if (ViewRangeChecker.isInVisibleRange(pv)) {
                pv.ALREADY_STAT = true
                EventLogUtils.logParams("homepageStudentuseVipExpose")
            }
        }
    }

    private val mVipImage: RecyclingImageView?
    fun onResponse(activity: ParentActivityActentrance?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 22203, arrayOf<Class<*>>(
                ParentActivityActentrance::class.java), Void.TYPE).isSupported) return
        // Each of the three early returns hides the view without touching the image or its click
        // listener, so a listener from an earlier response stays attached.
        if (activity == null || activity.bList.size <= 0) {
            visibility = View.GONE
            return
        }
        val valueList = activity.bList[0].value
        if (valueList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        val valueItem = activity.bList[0].value[0]
        if (valueItem.image.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // The corner radius is 16 dp converted to pixels for the current screen.
        val roundedTransformation = RoundedTransformation(
            context, ScreenUtil.dpToPxOfApp(16f), 15
        )
        mVipImage?.bind(valueItem.image, 0, 0, roundedTransformation)
        // The exposure check is queued before the click listener is set, but it runs later, after
        // this method returns.
        statFirstExpose()
        mVipImage?.setOnClickListener(object : View.OnClickListener {
            // This is per-listener state, and every call to onResponse installs a new listener, so
            // the throttle starts fresh each time.
            private var lastClick: Long = 0L
            override fun onClick(v: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 22207, arrayOf<Class<*>>(
                        View::class.java), Void.TYPE).isSupported) return
                val now = SystemClock.elapsedRealtime()
                // Ignore clicks that follow the previous one within 800 ms
                if (now - lastClick > 800) {
                    lastClick = now
                    SchemeLauncher.instance.openWithType(context, 8, valueItem.url)
                    EventLogUtils.logParams("homepageStudentuseVipClick")
                }
            }
        })
    }

    private fun statFirstExpose() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22204, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Posting runs the range check on a later turn of the main thread rather than right after
        // the view was made visible.
        mVipImage?.post { PhotographVipView.triggerFirstExpose(this) }
    }

    /**
     * This flag is public so the companion's first-expose check can set it.
     */
    var ALREADY_STAT = false
    override fun onScrollChange(
        v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(v, scrollX, scrollY, oldScrollX, oldScrollY),
                this as Any, changeQuickRedirect, false, 22205,
                arrayOf<Class<*>>(NestedScrollView::class.java, Integer.TYPE, Integer.TYPE,
                    Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) return
        // Leaving the visible range resets the flag, so the next scroll back into range logs the
        // exposure again.
        if (!ViewRangeChecker.isInVisibleRange(this)) {
            ALREADY_STAT = false
            return
        }
        if (!ALREADY_STAT) {
            ALREADY_STAT = true
            EventLogUtils.logParams("homepageStudentuseVipExpose")
        }
    }

    init {
        // Because attachToRoot is true, the inflated layout becomes a child of this view, and
        // findViewById can then find iv_vip.
        LayoutInflater.from(context).inflate(R.layout.photograph_vip_layout, this, true)
        mVipImage = findViewById(R.id.iv_vip)
    }
}
