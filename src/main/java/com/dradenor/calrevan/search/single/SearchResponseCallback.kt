/*
 * Handles a successful correct-search upload reply for CalreVanUploadActivity, which it reads and
 * changes throughout. A reply whose wholePageInfo has jumpPage 1 opens ExerciseBookActivity and
 * finishes the upload screen. Any other reply, including a null one, goes to the activity's
 * openResult. Both paths then set the account mode and log timing and result events.
 */
package com.dradenor.calrevan.search.single

import app.net.errors.ApmReporter
import app.net.errors.RequestTimer
import app.net.errors.StatsLogger
import app.prefs.PreferenceHelper
import app.search.ui.CalreVanHelper
import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.book.ExerciseBookActivity
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.utils.FuseAreaUtil

/**
 * startTime is taken in uploadImageData just before the request is sent, so the load-time stat
 * covers the whole network round trip.
 */
class SearchResponseCallback(
        private val activity: CalreVanUploadActivity,
        private val startTime: Long
) : NetRequest.ResponseListener<WelvirexSubmitCorrectsearch>() {

    override fun onResponse(correctsearch: WelvirexSubmitCorrectsearch?) {
        val self: CalreVanUploadActivity = activity
        // This is set before branching, so both the whole-page path and the result path record it.
        PreferenceHelper.putBoolean(CommonPreference.KEY_COMMING_FROM_QUERY, true)
        // Passing null drops every pending message and runnable on the handler, so nothing queued
        // during the upload runs after the reply arrives.
        self.uiHandler?.removeCallbacksAndMessages(null)
        val wholePageInfo = correctsearch?.wholePageInfo
        // The whole-page jump needs a non-null reply, a non-null wholePageInfo and jumpPage
        // exactly 1, so a jumpPage of 0 or 2 falls to the result path.
        if (correctsearch != null && wholePageInfo != null && wholePageInfo.jumpPage == 1) {
            val userType = correctsearch.arithBookInfo?.isShow ?: 0
            CalreVanHelper.account?.updateMode(userType, true)
            self.startActivity(
                    ExerciseBookActivity.createIntent(
                            self, wholePageInfo.bookId, 2,
                            FuseAreaUtil.buildWholePageModel(correctsearch.sid, wholePageInfo),
                            correctsearch
                    )
            )

            //整页页跳转动画
            self.overridePendingTransition(R.anim.fuse_assort_right_in_anim, R.anim.fuse_assort_left_out_anim)
            // The flag is cleared before finish() so the activity no longer counts the upload as
            // showing while it closes.
            self.isUploadShowing = false
            self.finish()
        } else {
            // A null reply and an empty list both take the inner else, where openResult still
            // receives the possibly null reply.
            if (correctsearch?.welvirexList != null && correctsearch.welvirexList.isNotEmpty()) {
                val userType = correctsearch.arithBookInfo?.isShow ?: 0
                CalreVanHelper.account?.updateMode(userType, true)
                self.getUploadLayout()?.onResponseFinish(false)
                self.openResult(correctsearch)
            } else {
                // An empty or missing welvirexList reports user type 0 with false, yet the
                // unconditional update further down then overwrites this with true.
                CalreVanHelper.account?.updateMode(0, false)
                self.getUploadLayout()?.onResponseFinish(false)
                self.openResult(correctsearch)
            }
        }

        // This runs after either branch, and a null reply or a missing arithBookInfo gives user
        // type 0.
        val userType = correctsearch?.arithBookInfo?.isShow ?: 0
        CalreVanHelper.account?.updateMode(userType, true)
        // The value is elapsed milliseconds as text; for example, startTime 1000 and a current
        // time of 3500 log "2500".
        StatsLogger.log("FUSE_PIC_SEARCH_LOAD_TIME", "d_time", "${System.currentTimeMillis() - startTime}")
        StatsLogger.log("CORRECT_SDK_UPLOAD_RESULT", "resultType", "0")
        // This pairs with the "post" report sent in uploadImageData under the same timer key,
        // marking the reply side of the measurement.
        ApmReporter.report("APM_RT_FUSE_SEARCH_T1",
                "state", "response",
                "monitorId", RequestTimer.getOrStartTime("RT_FUSE_SEARCH_T1").toString(),
                "d_time", RequestTimer.elapsedMillis("RT_FUSE_SEARCH_T1").toString(),
                "type", "2")

        StatsLogger.log("FUSE_RESPONSE_RESULT_SUCCESS",
                "from", activity.uploadFrom.toString(),
                "type", "2",
                "mode", "1")
    }

}
