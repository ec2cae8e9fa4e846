/*
 * Shows a paging activity banner, refreshed from the server's activity-entrance response, and logs
 * each page's exposure and clicks. onResponse keeps only the list items whose position is 6,
 * converts them to SpecialModel and submits them to the KSPager2. When it has no usable data it
 * shows two fixed pages instead. Exposure is gated by ALREADY_STAT, which the visibility checks in
 * statFirst and onScrollChange set. doStat logs each of the first three pages at most once per
 * calendar day, using a stored date per page. Lifecycle callbacks pause and resume the banner's
 * auto-scroll.
 */
package com.dradenor.parent.activity.photograph.specialactive

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.dradenor.parent.R
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.ViewRangeChecker
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.ui.banner.KSPager2
import com.dradenor.parent.utils.SchemeLauncher
import app.calrevan.listener.ItemClickListener
import app.prefs.PreferenceHelper
import app.adx.report.EventLogUtils
import app.special.SpecialItemBinder
import app.special.SpecialModel
import app.special.convert
import java.util.Calendar

class PhotographSpecialActView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), PhotographNewFragment.OnScrollChangeListener,
    DefaultLifecycleObserver {

    companion object {
        /**
         * Shared by every instance through the companion object; while false, doStat logs nothing,
         * so exposures count only while the banner is inside the visible range.
         */
        @JvmField
        var ALREADY_STAT = false
        private const val AUTO_SCROLL_MILLIS = 2000L

        fun setAlreadyStat(state: Boolean) {
            ALREADY_STAT = state
        }
    }

    private var mSpecBanner: KSPager2

    /**
     * The same list object is handed to the banner in init and on every submitList, so it is
     * cleared and refilled in place rather than replaced.
     */
    private val mModels: MutableList<SpecialModel> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.element_photo_special_act, this, true)
        mSpecBanner = findViewById(R.id.kspager2)
        mSpecBanner.setModels(mModels).setIndicatorShow(true).setLoader(SpecialItemBinder())
            .setPageInterval(AUTO_SCROLL_MILLIS).registerOnPageChangeCallback(object:ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    // Page changes feed exposure logging; doStat itself decides whether the page
                    // counts.
                    doStat(position)
                }
            }).setOnBannerClickListener(object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    processItemClick(mModels[position], position)
                }
            }).start()
    }

    private fun processItemClick(model: SpecialModel, position: Int) {
        // jumpType 2 builds the target from wxaJumpParams through SchemeLauncher; every other type
        // opens model.url unchanged. The click event always logs model.url, even when the opened
        // address was built.
        val url: String = when (model.jumpType) {
            2 -> {
                model.wxaJumpParams.run {
                    SchemeLauncher.buildWechatAppletUrl(oriId, path)
                }
            }
            else -> {
                model.url
            }
        }
        SchemeLauncher.openWithType(context, 8, url)
        EventLogUtils.logParams(
            "HOME_B_ACTIVITY_ITEM_CLICK",
            "campaignId",
            model.bid.toString(),
            "url",
            model.url,
            "index",
            position.toString()
        )
    }

    /**
     * Fallback content: exactly two fixed entries, one opening a practice page and one opening a
     * question page with ZybHideTitle=1 appended.
     */
    private fun setPlaceHolder() {
        mModels.clear()
        val count = 2
        for (i in 0 until count) {
            val item = ParentActivityActentrance.ListItem()
            when (i) {
                0 -> {
                    item.jumpType = 8
                    item.url = "app://parent/practice"
                }
                1 -> {
                    item.jumpType = 1
                    item.url = WebUrlUtil.appendParam(
                        "zyb://home/page/identifiableQuestions",
                        "ZybHideTitle",
                        "1"
                    )
                }
                else -> {}
            }
            mModels.add(convert(item))
        }
        if (mModels.size > 0) {
            mSpecBanner.submitList(mModels)
            statFirst()
        }
    }


    private fun statFirst() {
        // Posting defers the visibility check until the newly submitted pages have had a chance to
        // lay out. Only the first page is logged here; later pages are logged through
        // onPageSelected.
        mSpecBanner.post {
            val inViewRange = ViewRangeChecker.isInVisibleRange(this)
            if (inViewRange) {
                ALREADY_STAT = true
                doStat(0)
            } else {
                ALREADY_STAT = false
            }
        }
    }

    // 同一页面每天只上报一次曝光
    fun doStat(position: Int) {
        if (ALREADY_STAT) {
            // Today's date as one string. It is compared with the date stored for the page, so a
            // page logs again once this string changes.
            val today = "" + Calendar.getInstance()[Calendar.YEAR] + Calendar.getInstance()[Calendar.MONTH] + Calendar.getInstance()[Calendar.DATE];

            // Reads the date last stored for the page and writes today in its place, so only the
            // first call of the day sees a different value. Example: page 1 is shown in the
            // morning and the stored date differs, so the event is logged; when it is shown again
            // that afternoon the stored date equals today and nothing is logged. Pages past index
            // 2 have no stored date.
            val key = when (position) {
                0 -> {
                    val tempKey = CommonPreference.KEY_SHOW_BOTTOM_PAGE_ONE_LAST_DATE
                    val lastDay = PreferenceHelper.getString(tempKey)
                    PreferenceHelper.putString(tempKey, today)
                    lastDay
                }
                1 -> {
                    val tempKey = CommonPreference.KEY_SHOW_BOTTOM_PAGE_TWO_LAST_DATE
                    val lastDay = PreferenceHelper.getString(tempKey)
                    PreferenceHelper.putString(tempKey, today)
                    lastDay
                }
                2 -> {
                    val tempKey = CommonPreference.KEY_SHOW_BOTTOM_PAGE_THREE_LAST_DATE
                    val lastDay = PreferenceHelper.getString(tempKey)
                    PreferenceHelper.putString(tempKey, today)
                    lastDay
                }
                else -> {
                    ""
                }
            }
            var curModel: SpecialModel? = null
            try {
                // An out-of-range position gives a null model, which skips the log. The stored
                // date for pages 0 to 2 has already been overwritten by then.
                curModel = if (position < 0 || position >= mModels.size) {
                    null
                } else {
                    mModels[position]
                }
            } catch (_: Exception) {
            }
            if (!TextUtils.equals(today, key)) {
                curModel?.run {
                    EventLogUtils.logParams(
                        "HOME_B_ACTIVITY_SHOW",
                        "campaignId",
                        bid.toString(),
                        "url",
                        url,
                        "index",
                        position.toString()
                    )
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Auto-scroll stops while the owner is paused and restarts in onResume.
        mSpecBanner.setAutoScrollState(false)
    }

    fun onResponse(success: Boolean, data: ParentActivityActentrance?) {
        // On success, a missing response, an empty list or a list with no position-6 items all
        // fall back to the placeholders. On failure, the current pages are kept and placeholders
        // appear only if nothing is shown yet.
        if (success) {
            data?.let {
                if (it.list.size > 0) {
                    mModels.clear()
                    for (i in 0 until it.list.size) {
                        val item = it.list[i]
                        if (item.position == 6) {
                            mModels.add(convert(item))
                        }
                    }
                    if (mModels.size > 0) {
                        mSpecBanner.submitList(mModels)
                        statFirst()
                        return
                    }
                    setPlaceHolder()
                    return
                }
                setPlaceHolder()
                return
            } ?: setPlaceHolder()

        }else{
            if (mModels.size == 0){
                setPlaceHolder()
            }
        }

    }

    override fun onResume(owner: LifecycleOwner) {
        mSpecBanner.setAutoScrollState(true)
    }

    // 滚入可见区域时标记可统计，只有一页时补报首页曝光
    override fun onScrollChange(
        scrollView: NestedScrollView?,
        dx: Int,
        dy: Int,
        maxX: Int,
        maxy: Int
    ) {
        val inViewRange = ViewRangeChecker.isInVisibleRange(this)
        // Leaving the visible range re-arms the check, so scrolling back in allows exposures to
        // count again.
        if (!inViewRange) {
            ALREADY_STAT = false
            return
        }
        if (!ALREADY_STAT) {
            ALREADY_STAT = true
            if (mModels.isNotEmpty() && mModels.size == 1) {
                doStat(0)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

}
