/*
 * Provides a single Runnable type that dispatches to unrelated calls, so callers can post work
 * with only an object and an integer code.
 */
package com.homework.alrato.util

import com.homework.searchai.ui.CropImageActivity
import com.syronix.router.ErrorReporter
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.parent.activity.passport.UserPassportVerificationCodeActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.widget.autoscrollviewpager.AutoScrollViewPager
import player.PlaybackPeriod

/**
 * Runs one of several posted tasks on [any], picked by [tooCase].
 */
class StoragePermissionListener(
    private val any: Any,
    private val tooCase: Int
) : Runnable {

    override fun run() {
        // Each case casts any to the type that case expects, so a mismatched pair throws
        // ClassCastException when run. Negative codes and codes of 8 and above all fall through to
        // AutoScrollViewPager.
        when (tooCase) {
            0 -> ActivityUtils.debug(any as Runnable)
            1 -> CropImageActivity.calFront(any as CropImageActivity)
            2 -> ErrorReporter.postThrowable(any as Exception)
            3 -> FuseResultPage.showReportAction(any as FuseResultPage)
            4 -> UserPassportVerificationCodeActivity.textFocus(any as UserPassportVerificationCodeActivity)
            5 -> PhotographNewFragment.ViewPagerSelected(any as PhotographNewFragment)
            6 -> {
                val period = any as PlaybackPeriod
                // A released period is skipped, so its callback is not invoked after release.
                if (!period.released) {
                    period.callback.onUpdate(period)
                }
            }

            7 -> (any as CameraSDKBaseActivity).hideFuncZoom()
            else -> AutoScrollViewPager.startAutoScroll(any as AutoScrollViewPager)
        }
    }

}
