/*
 * On click, shares the result image with the activity's all-right flag, then after 300 ms stops
 * the stable Lottie animation and dismisses the dialog, ignoring dismiss errors.
 */
package com.dradenor.parent.activity.search.fuse

import android.app.Dialog
import android.view.View

internal class AbstractCalreVanActivityShowInspireStableClosure3(private val activity: AbstractCalreVanActivity, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.mResultDetailPage?.shareImage(activity.mIsAllRight)
        activity.mResultDetailPage?.postDelayed({
            activity.mLottieStable?.cancelAnimation()
            try {
                dialog.dismiss()
            } catch (e: Exception) {

            }
        }, 300)
    }
}
