/*
 * Shows a horizontally paging, auto-playing banner of PhotographBannerData items and logs their
 * load, exposure and click events. Data enters through onResponse, which refills mIMPData in
 * place; the same list instance is given to the pager, its adapter and submitList. Page selection,
 * scroll changes and fresh data all go through statIMPShow, and two position lists keep its events
 * to one per position per data load. setActivity must come before onResponse, since without an
 * activity responses are ignored apart from the perf report; onCreate sizes and configures the
 * pager.
 */
package com.dradenor.parent.activity.photograph.banner

import ad.banner.PhotographBannerData
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import app.AppContextHolder
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.ViewRangeChecker
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.ui.banner.KSPager2
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.parent.utils.ScreenUtil
import display.DensityUtils
import app.calrevan.listener.ItemClickListener
import logging.Logger2
import app.prefs.PreferenceHelper
import app.adx.report.AdxReporter
import app.adx.report.EventLogUtils
import com.dradenor.parent.adx.splash.AdxUtils

class PhotographIMPActiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
)
    : FrameLayout(context, attrs, defStyle), IndexActivity.UpGradeListener,
    PhotographNewFragment.OnScrollChangeListener {

    private var mActivity: Activity? = null

    /**
     * Invoked only by refresh, and only when an activity is set and the special-banner flag is
     * true.
     */
    var mLoadImpBannerDataCallback: (() -> Unit)? = null

    private val mIMPPager: KSPager2 by lazyFindView(R.id.imp_active_pager, this)

    /**
     * Cleared and refilled in place by refreshData rather than replaced, so every holder of this
     * instance keeps the same list.
     */
    private val mIMPData: MutableList<PhotographBannerData> = arrayListOf()

    //曝光去重标记
    private val mIMPStatList = arrayListOf<Int>()

    /**
     * Separate de-dup set for the ADX show log; unlike mIMPStatList it also records items without
     * params. handleStat clears both lists.
     */
    private val mIMPShowList = arrayListOf<Int>()

    // 是否进入过
    private var alreadyStat = false

    private val log = Logger2.getLogger("PhotographIMPActiveView")

    /**
     * Starts from the stored preference; refresh overwrites it, and refreshData only makes the
     * view visible while it is true.
     */
    private var mShowBannerSpecial = PreferenceHelper.getBoolean(CommonPreference.IS_SHOW_HOME_BANNER_SPECIAL_ACTIVE)

    init {
        LayoutInflater.from(context).inflate(R.layout.photograph_imp_active_layout, this, true)
    }

    fun onCreate() {
        // Sets the default height first, so the pager has a size before items are measured.
        changeImpViewHeight()
        initIMPPager()
    }

    fun setActivity(mActivity: Activity?) {
        this.mActivity = mActivity
        if(mActivity is IndexActivity) {
            mActivity.addUpGradeListener(this)
        }
    }

    private fun changeImpViewHeight() {
        mIMPPager.post({
            // Posted so the size is set after the current frame. Example: a 1080px screen at
            // density 3 gives 1080 - 96 = 984, and 984 * 152 / 328 = 456px.
            val width = ScreenUtil.getAppScreenWidth() - DensityUtils.dp2px(AppContextHolder.context, 32)
            val height = (width * 152f / 328).toInt()

            setImpViewHeight(height)
        })
    }

    private fun setImpViewHeight(newH: Int) {
        var height = newH
        val layoutParams = mIMPPager.layoutParams
        // Two or more items add 30dp, e.g. 456 + 90 = 546px at density 3. An empty list or a
        // single item gets no extra.
        if (mIMPData.isNotEmpty() && mIMPData.size != 1) {
            height += DensityUtils.dp2px(AppContextHolder.context, 30)
        }
        // Assigning layoutParams requests a new layout, so this is skipped when the height is
        // unchanged.
        if (layoutParams != null && layoutParams.height != height) {
            layoutParams.height = height
            mIMPPager.layoutParams = layoutParams
        }
    }

    companion object {
        /** A banner item's view is bound: the banner takes the item's measured height. */
        @JvmStatic
        fun onActiveViewClick(activeView: PhotographIMPActiveView, view: Any?) {
            // 按 item 实际测量高度调整 banner 高度
            if (view is View) {
                // Posted so measuredHeight is read after the item view has been measured. The 30dp
                // extra for multiple items is then added on top.
                view.post { activeView.setImpViewHeight(view.measuredHeight) }
            }
        }

        /** The banner takes the measured height of an item's view (the posted step of a bound item). */
        @JvmStatic
        fun setImpViewHeightFromView(activeView: PhotographIMPActiveView, view: View) {
            activeView.setImpViewHeight(view.measuredHeight)
        }
    }

    private fun initIMPPager() {
        // Pages change every 3000ms. Each selected page goes through statIMPShow, and clicks go
        // through processItemClick.
        mIMPPager.setModels(mIMPData)
            .setIndicatorShow(true)
            .setAutoPlay(true)
            .setLoader(BannerModuleAdapter(mIMPData) { view -> onActiveViewClick(this, view) })
            .setPageInterval(3000)
            .setOnBannerClickListener(object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    processItemClick(position)
                }
            })
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    statIMPShow(position)
                }
            })
            .start()
    }

    private fun handleStat() {
        // Resetting both de-dup lists lets a new data load report every position again.
        mIMPStatList.clear()
        mIMPShowList.clear()
        if (mIMPData.isEmpty()) return
        mIMPData.forEachIndexed { index, model ->
            model.params?.let {
                EventLogUtils.logWithLastFrom("PHOTOGRAPH_BANNER_LOAD", it.lastFrom,
                    "flowPond", it.buildQuery(),
                    "isAd", if (model.isAd) "1" else "0"
                )
            }
        }
        statIMPFirstShow()
    }

    private fun statIMPFirstShow() {
        // Page 0 is reported explicitly after layout, so the visibility check sees the laid-out
        // pager.
        mIMPPager.post {
            statIMPShow(0)
        }
    }

    private fun statIMPShow(position: Int) {
        // An off-screen call records nothing, so a later scroll or page change can still report
        // this position.
        if (!ViewRangeChecker.isInVisibleRange(mIMPPager)) return
        if (position < 0 || position >= mIMPData.size) return
        val item = mIMPData[position]
        item.params?.run {
            // Each position is logged once per load, and the ADX show report is sent only for
            // items that carry originItemInfo.
            if (!mIMPStatList.contains(position)) {
                mIMPStatList.add(position)
                EventLogUtils.logWithLastFrom("PHOTOGRAPH_BANNER_SHOW", lastFrom,
                    "pos", position.toString(),
                    "flowPond", buildQuery(),
                    "isAd", if (item.isAd) "1" else "0")

                item.originItemInfo?.let {
                    AdxReporter.instance.reportShow(it)
                    AdxUtils.sendPing(item.itemInfo!!.rdposturl,"ADX_ITEM_SHOW_BACK",it)
                }

            }
        }

        // Logs a 1-based position, e.g. position 0 is sent as "1".
        if (!mIMPShowList.contains(position)) {
            mIMPShowList.add(position)
            log.i("imp rdposturl: " + item.itemInfo!!.rdposturl)
            EventLogUtils.logParams("ADX_PHOTOGRAPH_BANNER_SHOW",
                "position", (position + 1).toString(),
                "psid", item.itemInfo!!.psid)
        }
    }

    override fun onUpGradeSuccess() {
        // Reuses the current flag, so a successful upgrade reloads only when special banners are
        // enabled.
        refresh(mShowBannerSpecial)
    }

    fun refresh(mShowBannerSpecial: Boolean) {
        this.mShowBannerSpecial = mShowBannerSpecial
        if (mActivity != null && mShowBannerSpecial) {
            mLoadImpBannerDataCallback?.invoke()
        }
    }

    private fun getBannerParamUrl(defUrl: String, data: PhotographBannerData): String {
        // The params' full url is the ad's url with their lastfrom and flowPond added.
        data.params?.let {
            return it.appendParams(defUrl)
        }
        return defUrl
    }

    private fun processItemClick(pos: Int) {
        // Out-of-range positions and a detached view are ignored before any event is logged.
        if (pos < 0 || pos >= mIMPData.size) return
        if (mActivity == null) return
        val data = mIMPData[pos]
        // Reporting and navigation need itemInfo, but the params click log below runs either way.
        data.itemInfo?.let {
            data.originItemInfo?.let {
                AdxReporter.instance.reportClick(it)
                AdxUtils.sendPing(data.itemInfo!!.thirdclickurl,"ADX_ITEM_CLICK_BACK",it)
            }

            EventLogUtils.logParams("ADX_PHOTOGRAPH_BANNER_CLICK",
                "position", (pos + 1).toString(),
                "psid", data.itemInfo?.psid ?: ""
            )
            EventLogUtils.logParams("PHOTOGRAPH_IMP_BANNER_CLICK",
                "position", (pos + 1).toString(),
                "psid", data.itemInfo?.psid ?: ""
            )
            // For opentype 8 the raw adurl is opened. Every other type gets the params appended
            // when the item has any.
            val url = if (it.opentype == 8) {
                it.adurl
            } else {
                getBannerParamUrl(it.adurl, data)
            }
            SchemeLauncher.openWithType(mActivity!!, it.opentype, url)
        }

        data.params?.run {
            EventLogUtils.logWithLastFrom("PHOTOGRAPH_BANNER_CLICK", lastFrom,
                "pos", pos.toString(),
                "flowPond", buildQuery(),
                "isAd", if (data.isAd) "1" else "0")
        }
    }

    fun onError() {
        visibility = View.GONE
    }

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // PHOTOGRAPH_IMP_BANNER_SHOW fires once each time the pager enters the visible range.
        // Leaving the range resets the flag, so re-entry logs again.
        if (ViewRangeChecker.isInVisibleRange(mIMPPager)) {
            if (!alreadyStat) {
                alreadyStat = true
                EventLogUtils.logParams("PHOTOGRAPH_IMP_BANNER_SHOW")
            }
        } else {
            alreadyStat = false
        }
        // Retried on every scroll, so page 0 is reported once it first becomes visible.
        // mIMPStatList and mIMPShowList stop repeats.
        statIMPShow(0)
    }

    fun onResume() {
        // Auto-scroll follows the host's lifecycle: it runs while resumed and stops when paused.
        mIMPPager?.setAutoScrollState(true)
    }

    fun onPause() {
        mIMPPager?.setAutoScrollState(false)
    }

    fun onResponse(model: List<PhotographBannerData>?) {
        // A null response hides the view only when an activity is attached, but it always marks
        // the photo view ready.
        if (model == null) {
            if (mActivity != null) {
                onError()
            }
            PerfMonitor.photoViewReady = true
            PerfMonitor.reportPhotoRender()
            return
        }
        // A non-null response with no activity changes nothing, including the perf report.
        if (mActivity != null) {
            refreshData(model)
            handleStat()
            PerfMonitor.photoViewReady = true
            PerfMonitor.reportPhotoRender()
        }
    }

    private fun refreshData(data: List<PhotographBannerData>) {
        // An empty list hides the view and leaves mIMPData as it was.
        if (data.isEmpty()) {
            this.visibility = View.GONE
            return
        }
        mIMPData.clear()
        mIMPData.addAll(data)
        // Without the special flag the data is still submitted but the view's visibility is left
        // unchanged.
        if (mShowBannerSpecial) {
            this.visibility = View.VISIBLE
            statFirst()
        }
        mIMPPager?.submitList(mIMPData)
    }

    private fun statFirst() {
        mIMPPager?.let {
            it.post {
                // After layout, the entry flag is set from actual visibility, so onScrollChange
                // doesn't log the same entry twice.
                if (ViewRangeChecker.isInVisibleRange(mIMPPager)) {// 如果进来时可见，也要记录下来
                    EventLogUtils.logParams("PHOTOGRAPH_IMP_BANNER_SHOW")
                    alreadyStat = true
                } else {
                    alreadyStat = false
                }
            }
        }
    }
}
