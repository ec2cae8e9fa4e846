/*
 * Shows an auto-playing, paged banner of activity entries and logs show and click events for them.
 * The host drives it in order: onCreate configures the pager once, onResponse fills the shared
 * item list from a server reply, sizes the pager and toggles visibility, and onPause and onResume
 * stop and restart auto-scroll. Show events are logged when a page is selected, once after new
 * data arrives if the view is on screen, and when scrolling brings the view back into range.
 * Reloading goes through a caller-supplied callback, which refresh invokes, including after an
 * IndexActivity grade upgrade.
 */
package com.dradenor.parent.activity.photograph.banner

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import app.prefs.DeviceUtils2
import app.prefs.PreferenceHelper
import util.ListUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.ViewRangeChecker
import com.dradenor.parent.activity.photograph.specialactive.PhotographSpecialActView
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.ui.banner.KSPager2
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.SchemeLauncher
import parent.entrance.EntranceAdapter
import app.calrevan.listener.ItemClickListener
import app.adx.report.EventLogUtils

class PhotographBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    PhotographNewFragment.OnScrollChangeListener, IndexActivity.UpGradeListener {

    private var alreadyStat = false
    private val mBannerPager: KSPager2? by lazyFindView(R.id.item_bp_photograph_banner_special, this)
    private val mItemList: MutableList<ParentActivityActentrance.BListItem.ValueItem> = ArrayList()
    /**
     * Set to 1 or 2 by onResponse and reported as the operationtype of every show and click event.
     */
    private var mBannerType = 1
    /**
     * Starts from the stored preference and is overwritten by each refresh call, so
     * onUpGradeSuccess reuses the last value passed in.
     */
    private var mShowBannerSpecial = PreferenceHelper.getBoolean(CommonPreference.IS_SHOW_HOME_BANNER_SPECIAL_ACTIVE)

    init {
        LayoutInflater.from(context).inflate(R.layout.item_photograph_banner, this, true)
    }

    /**
     * Width is the screen width minus 32dp of margin, and the height keeps a fixed ratio. If the
     * screen is 1080px and 32dp is 96px, width is 984, so postion 101 gives 984*35/82 = 420 and
     * any other gives 984*10/41 = 240.
     */
    private fun changeBannerHeight(postion: Int) {
        val width = DeviceUtils2.getDisplayMetrics(context).widthPixels - ScreenUtil.dpToPxOfApp(32f)
        val height = if (postion == 101) width * 35 / 82 else width * 10 / 41
        val layoutParams = mBannerPager?.layoutParams
        mBannerPager?.layoutParams = layoutParams?.apply { this.height = height }
    }

    private fun initPager() {
        // The same mItemList instance goes to the pager and the adapter, and onResponse mutates it
        // in place before calling submitList.
        mBannerPager?.setModels(mItemList)?.setIndicatorShow(true)?.setAutoPlay(true)
            ?.setLoader(EntranceAdapter(context, mItemList))
            ?.setPageInterval(3000)
            ?.setOnBannerClickListener(object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    processItemClick(position)
                }
            })?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    statShow(position)
                }

            })
            ?.start()
    }

    private fun processItemClick(index: Int) {
        // An index outside the list yields null, so the click is ignored and nothing is logged.
        val item = ListUtils.getOrNull(index, mItemList) ?: return
        // Jump type 2 opens a WeChat mini program, anything else opens the plain url
        val url = if (item.jumpType == 2) {
            val wxaJumpParam = item.wxaJumpParams
            SchemeLauncher.buildWechatAppletUrl(
                wxaJumpParam.oriId,
                wxaJumpParam.path
            )
        } else {
            item.url
        }
        SchemeLauncher.openWithType(context, 8, url)

        EventLogUtils.logParams(
            "ET1_010",
            "operationtype", mBannerType.toString(),
            "grade", UserUtil.getGrade().toString(),
            "userid", UserUtil.getIdentity().toString(),
            "index", index.toString(),
            "campaignid", item.bid.toString()
        )
    }

    private fun statFirst() {
        // Posting defers the range check until the pager has been laid out with its new data.
        mBannerPager?.post { runDeferred(this) }

    }

    // 统计显示
    private fun statShow(index: Int) {
        EventLogUtils.logParams(
            "ET1_009",
            "operationtype", mBannerType.toString(),
            "grade", UserUtil.getGrade().toString(),
            "userid", UserUtil.getIdentity().toString(),
            "index", index.toString(),
            "campaignid", ListUtils.getOrNull(index, mItemList)?.bid.toString()
        )
    }

    fun onResponse(activityBannerInfo: ParentActivityActentrance?, success: Boolean) {
        if (success) {
            mItemList.clear()
            if (activityBannerInfo == null || activityBannerInfo.bList.size <= 0) {
                visibility = View.GONE
            } else {
                // Prefers the first entry with postion 101 and falls back to the first entry. For
                // entries with positions 5 and 101, the 101 entry wins and the type becomes 2.
                val firstNotNull = activityBannerInfo.bList.firstOrNull { it.postion == 101 } ?: activityBannerInfo.bList[0]
                mBannerType = if (firstNotNull.postion == 101) 2 else 1
                if (firstNotNull.value.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    changeBannerHeight(firstNotNull.postion)
                    visibility = View.VISIBLE
                    mItemList.addAll(firstNotNull.value)
                }
            }
            // Submitted even when the list was emptied, so the pager drops pages from an earlier
            // response.
            mBannerPager?.submitList(mItemList)
            statFirst()
        } else {
            // A failed request clears and hides the banner whatever it showed before.
            mItemList.clear()
            mBannerPager?.submitList(mItemList)
            visibility = View.GONE
        }
    }

    fun onCreate() {
        initPager()
    }

    fun onPause() {
        mBannerPager?.setAutoScrollState(false)
    }

    fun onResume() {
        mBannerPager?.setAutoScrollState(true)

    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The flag is reset whenever the view leaves the visible range, so each return into range
        // logs one show event for the current page.
        if (ViewRangeChecker.isInVisibleRange(this)) {
            if (!PhotographSpecialActView.ALREADY_STAT) {
                PhotographSpecialActView.ALREADY_STAT = true
                // Falls back to page 0 when the pager view is absent.
                statShow(mBannerPager?.currentPosition ?: 0)
            }
        } else {
            PhotographSpecialActView.ALREADY_STAT = false
        }
    }

    private var mActivity: Activity? = null

    private var getActivityBannerInfoCallBack: (() -> Unit)? = null

    fun setActivity(activity: Activity?) {
        mActivity = activity
        // Only an IndexActivity can report grade upgrades, so other activities are stored without
        // registering.
        if (activity != null && activity is IndexActivity) {
            activity.addUpGradeListener(this)
        }
    }

    override fun onUpGradeSuccess() {
        refresh(mShowBannerSpecial)
    }

    fun getGetActivityBannerInfoCallBack(): (() -> Unit)? {
        return getActivityBannerInfoCallBack
    }

    fun setGetActivityBannerInfoCallBack(getActivityBannerInfoCallBack: (() -> Unit)?) {
        this.getActivityBannerInfoCallBack = getActivityBannerInfoCallBack
    }


    fun refresh(showBannerSpecial: Boolean) {
        mShowBannerSpecial = showBannerSpecial
        // Nothing reloads until setActivity has supplied a non-null activity and the flag is on;
        // with no callback set, the call does nothing.
        if (mActivity != null && mShowBannerSpecial) {
            getActivityBannerInfoCallBack?.invoke()
        }
    }

    companion object {
        /** The posted first-page count (app.dispatch.DispatchRunnable's kind 6). */
        @JvmStatic
        fun runDeferred(view: PhotographBannerView) {
            if (ViewRangeChecker.isInVisibleRange(view)) {
                view.alreadyStat = true
                view.statShow(0)
            } else {
                view.alreadyStat = false
            }
        }
    }
}
