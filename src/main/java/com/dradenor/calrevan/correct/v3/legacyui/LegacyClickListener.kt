package com.dradenor.calrevan.correct.v3.legacyui

import android.graphics.Bitmap
import android.view.View
import app.fuse.util.CalcCollectionDialog
import com.alrato.api.reward.RewardAd2Activity
import com.homework.fastad.reward.RewardDialogActivity
import com.dradenor.camera.entity.PhotoId
import com.dradenor.calrevan.correct.v3.ui.WidgetCallbackProxy
import com.dradenor.calrevan.search.SupportTypePanel
import com.dradenor.parent.activity.practice.PracticeMathInitiationChapterFragment
import com.dradenor.parent.activity.school.SearchSchoolActivity
import com.dradenor.parent.activity.user.tab.UFListFunctionsView
import com.dradenor.parent.activity.web.NetworkStateView
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity
import com.dradenor.parent.base.PrivacyConfirmDialog
import com.dradenor.parent.whole.activity.PhotoShowIntentBuilder
import com.dradenor.parent.whole.activity.PhotoShowActivity
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.parent.whole.utils.SearchLogger
import com.dradenor.parent.whole.widget.WebViewDialog
import app.media.CapturePhotoFiles
import app.adx.report.EventLogUtils
import app.adx.report.track
import ads.tracking.SplashAdController
import java.io.ByteArrayOutputStream

/** Several click handlers in one class; [kind] selects the handler for [target]. */
internal class LegacyClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * The cast for each kind is unchecked until a click arrives, so a target built with the wrong
     * kind fails only then.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as WidgetCallbackProxy)()
            1 -> with(target as SupportTypePanel) {
                // Only writes the state when it differs, so a repeat click leaves the sheet
                // untouched.
                if (bottomSheetBehavior?.state != 4) {
                    bottomSheetBehavior?.state = 4
                }
            }
            2 -> (target as PracticeMathInitiationChapterFragment).loadChapters()
            3 -> UFListFunctionsView.openContactUs(target as UFListFunctionsView, view)
            4 -> (target as NetworkStateView).run { webView?.reload() }
            5 -> (target as PrivacyConfirmDialog).callback?.callback(false)
            6 -> (target as PicSearchActivity).run {
                // Without a bitmap the capture flow is reopened on the stored ask photo file
                // instead of showing a preview.
                if (bitmap == null) {
                    startActivity(PhotoShowIntentBuilder(this).setImagePath(CapturePhotoFiles.getPhotoFile(PhotoId.ASK).absolutePath).intent)
                } else {
                    // Existing image bytes are reused; otherwise the bitmap is JPEG-encoded at
                    // quality 70.
                    val bytes = imageData ?: ByteArrayOutputStream().run {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, this)
                        toByteArray()
                    }
                    // A missing search result shows the photo unrotated.
                    startActivity(PhotoShowActivity.createShowIntent(this, bytes, searchResult?.rotateAngle ?: 0))
                }
                overridePendingTransition(2130772077, 0)
                SearchLogger.searchMode = 5
            }
            7 -> WebViewDialog.onCloseClick(target as WebViewDialog, view)
            // The stored type and the selection call both use 2002, keeping field and screen in
            // step.
            8 -> (target as OralWrongQuestionActivity).run {
                dateType = 2002
                showDatePicker(2002)
                EventLogUtils.logParams("ORAL_WRONG_MODIFY_TIME_CLICK")
            }
            9 -> (target as SearchSchoolActivity).finish()
            10 -> (target as CalcCollectionDialog).dialog?.dismiss()
            11 -> with(target as RewardDialogActivity) {
                // The close callback runs before the static fields are cleared, so it still sees
                // the reward listener; clearing both keeps them from outliving this activity.
                RewardDialogActivity.closeCallback?.invoke()
                RewardDialogActivity.rewardCallback = null
                RewardDialogActivity.closeCallback = null
                finish()
            }
            12 -> (target as SplashAdController).run {
                // Throws if listItem is null, so the skip event and the close notification both
                // depend on it.
                with(listItem!!) {
                    "ADX_SPLASH_SKIP".track("id", psid, "from", dspname)
                }
                closeListener?.onFinish(true)
            }
            else -> (target as RewardAd2Activity).run {
                onAdClose(false)
                finish()
            }
        }
    }
}
