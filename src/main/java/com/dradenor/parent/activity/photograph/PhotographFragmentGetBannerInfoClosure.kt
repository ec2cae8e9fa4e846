/*
 * Applies the banner ad result to the fragment's banner views. A non-empty result replaces the
 * fragment's banner list and refreshes the pager. An empty result, or an error, switches to a
 * static default image that opens a web page, but only when no banners are already held. Both
 * callbacks finish by setting PerformanceUtil.photoBannerDataFlag and calling
 * judgeAndPostPhotoPerfData, so the performance report is triggered whether the banner loads or
 * fails.
 */
package com.dradenor.parent.activity.photograph

import android.view.View
import com.baidu.homework.common.net.d
import com.dradenor.parent.R
import com.dradenor.parent.activity.adx.PhtographBannerAdProcessor
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.Config
import com.dradenor.parent.stat.statLog
import com.dradenor.parent.utils.PerformanceUtil

class PhotographFragmentGetBannerInfoClosure(private val fragment: PhotographFragment) : PhtographBannerAdProcessor.BannerAdxCallback  {

    override fun onSuccess(dataList: List<PhtographBannerAdProcessor.PhotographBannerData>) {
        // A detached fragment returns here before any view work, which also skips setting the
        // performance flag.
        if (fragment.activity == null) {
            return
        }
        if (dataList.isNotEmpty()) {
            // Removes the default-image click handler that an earlier fallback may have set, so it
            // cannot fire behind live banners.
            fragment.mBannerBg.setOnClickListener(null)
            // The list is replaced rather than appended to, so a refresh with 3 banners leaves
            // exactly 3.
            fragment.mBannerData.clear()
            fragment.mBannerData.addAll(dataList)
            fragment.mBannerPager.visibility = View.VISIBLE
            // The refresh path depends on the pager: if it reports a page change, only the adapter
            // is notified; otherwise the pager refreshes everything.
            if (fragment.mBannerPager?.pager?.isPageChanged == true) {
                fragment.mBannerAdapter?.notifyDataSetChanged()
            } else {
                fragment.mBannerPager?.pager?.notifyDataSetChangedAll()
            }
        } else if (fragment.mBannerData.isEmpty()) {
            // An empty result keeps any banners already held, and the fallback runs only when
            // nothing has been loaded before.
            fragment.mBannerBg.visibility = View.VISIBLE
            fragment.mBannerPager.visibility = View.GONE
            // A failure while setting the default drawable is swallowed, so the click handler and
            // the performance call still run.
            try {
                fragment.mBannerBg.setBackgroundResource(R.drawable.home_banner_default_ad_icon)
            } catch (ignored: Throwable) {
            }
            fragment.mBannerBg.setOnClickListener {
                fragment.startActivity(ZybWebActivity.createNoTitleBarIntent(fragment.activity, Config.getWebViewUrl("/webapp/questionType400")))
            }
        }
        // The stat lists are reset on every success, including an empty one.
        fragment.mBannerStatList.clear()
        fragment.mBannerShowList.clear()
        if (fragment.mBannerData.isNotEmpty()) {
            for ((i, data) in fragment.mBannerData.withIndex()) {
                val params = data.params
                // One load log is sent per banner that has non-null params; banners without params
                // are not logged.
                params?.apply {
                    statLog("PHOTOGRAPH_BANNER_LOAD", lastFrom, "flowPond", flowPond, "isAd", if (data.isAd) "1" else "0")
                }
            }
            // The show stat is reported for the first banner only, at index 0.
            fragment.statBannerShow(0)
        }
        PerformanceUtil.photoBannerDataFlag = true
        PerformanceUtil.judgeAndPostPhotoPerfData()
    }

    override fun onError(error: d?) {
        // The same fallback as an empty success, so a failed refresh never hides banners that are
        // already loaded.
        if (fragment.activity != null && fragment.mBannerData.isEmpty()) {
            fragment.mBannerBg?.visibility = View.VISIBLE
            fragment.mBannerPager.visibility = View.GONE
            try {
                fragment.mBannerBg.setBackgroundResource(R.drawable.home_banner_default_ad_icon)
            } catch (ignored: Throwable) {
            }
            fragment.mBannerBg.setOnClickListener {
                fragment.startActivity(ZybWebActivity.createNoTitleBarIntent(fragment.activity, Config.getWebViewUrl("/webapp/questionType400")))
            }
        }
        PerformanceUtil.photoBannerDataFlag = true
        PerformanceUtil.judgeAndPostPhotoPerfData()
    }
}
