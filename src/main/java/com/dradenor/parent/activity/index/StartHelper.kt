/*
 * Keeps launch, search and correction counters and a few flags in PreferenceHelper, and adds a
 * one-time practice-report guide to the index page. The counters stop increasing at 4.
 * saveSearchPracticeReport sets the flag that showIndexReportGuide needs, and the guide then marks
 * itself as shown so it appears only once.
 */
package com.dradenor.parent.activity.index

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.ViewUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.SearchPreference
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.bind
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.CommonParamUtil

object StartHelper {
    /** Told by UpdateChecker whether it shows an update dialog (true) or none (false). */
    interface StartDialogListener {
        fun updateDialog(show: Boolean)
    }

    /**
     * Reads the stored count and increments it only while it is 3 or less, so the value stops at
     * 4. For example, stored 2 becomes 3 and stored 4 stays 4. It returns the value just written.
     */
    fun saveLaunchCount(): Int {
        var count = PreferenceHelper.getInt(CommonPreference.KEY_LAUNCH_COUNT)
        if (count <= 3) {
            count++
        }
        PreferenceHelper.put(CommonPreference.KEY_LAUNCH_COUNT, count)
        return count
    }

    @JvmStatic
    fun saveSearchCount(): Int {
        var count = PreferenceHelper.getInt(CommonPreference.KEY_SEARCH_COUNT)
        if (count <= 3) {
            count++
        }
        // A failed write is printed and swallowed, so the caller still gets the incremented count
        // even though it was not saved.
        try {
            PreferenceHelper.put(CommonPreference.KEY_SEARCH_COUNT, count)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return count
    }

    @JvmStatic
    fun saveCorrectionCount(): Int {
        var count = PreferenceHelper.getInt(CommonPreference.KEY_CORRECTION_COUNT)
        if (count <= 3) {
            count++
        }
        try {
            PreferenceHelper.put(CommonPreference.KEY_CORRECTION_COUNT, count)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return count
    }

    @JvmStatic
    fun saveSearchNoAnswer(noAnswer: Boolean = false) {
        // Keeps the results of the last three searches as bits, the newest in the lowest bit
        var count = (if (noAnswer) 1 else 0) + (PreferenceHelper.getInt(CommonPreference.KEY_SEARCH_NO_ANSWER) shl 1) and 7
        // Infix shl and "and" bind looser than +, so the value is (bit + old shl 1) and 7. Stored
        // 3 (011) with noAnswer true gives 1 + 6 = 7. Stored 5 (101) with false gives 10 and 7 = 2
        // (010).
        try {
            PreferenceHelper.put(CommonPreference.KEY_SEARCH_NO_ANSWER, count)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    @JvmStatic
    fun saveSearchPracticeReport(isArithBook: Int?) {
        // Only the value 1 sets the flag, and null or any other value leaves it alone. Nothing
        // here sets it back to false.
        if (isArithBook != null && isArithBook == 1 && !PreferenceHelper.getBoolean(
                SearchPreference.SEARCH_HAVE_REPORT)) {
            PreferenceHelper.put(SearchPreference.SEARCH_HAVE_REPORT, true)
        }
    }

    /**
     * The guide is due only when a report has been recorded and the guide has not been shown yet.
     */
    private fun checkIndexReportGuide(): Boolean {
        return !PreferenceHelper.getBoolean(
            SearchPreference.SEARCH_REPORT_GUIDE_SHOW) && PreferenceHelper.getBoolean(
            SearchPreference.SEARCH_HAVE_REPORT)
    }

    fun showIndexReportGuide(parent: ViewGroup) {
        try {
            if (checkIndexReportGuide()) {
                // The shown flag is written before the view is built, and any throw below is
                // swallowed. So the guide is offered at most once even if building it fails.
                PreferenceHelper.put(SearchPreference.SEARCH_REPORT_GUIDE_SHOW, true)
                val reportGuide = LayoutInflater.from(parent.context).inflate(R.layout.layout_index_report_guide, null)
                ViewUtils.removeFromParent(reportGuide)
                val guideArrow = reportGuide.bind<ImageView>(R.id.index_report_guide_arrow)
                guideArrow.setImageResource(R.drawable.index_report_ive_group)
                // Integer arithmetic gives an eighth of the screen width minus 33dp. For example,
                // a 1080px width at density 3 gives 135 − 99 = 36px of right padding.
                val padding = CommonParamUtil.getScreenWidth() / 4 / 2 - DensityUtils.dp2px(AppContext.getContext(), 33f)
                guideArrow.setPadding(0, 0, padding, 0)
                // Any touch removes the guide. Returning false leaves the event unconsumed, so the
                // touch still reaches the views below.
                reportGuide.setOnTouchListener { v, motionEvent ->
                    ViewUtils.removeFromParent(v)
                    log("INDEX_PRACTICE_REPORT_GUIDE_CLICK")
                    false
                }
                parent.addView(reportGuide)
                log("INDEX_PRACTICE_REPORT_GUIDE_SHOW")
            }
        } catch (localException: Throwable) {
        }

    }
}
