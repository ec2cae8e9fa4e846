package com.homework.alrato.strategy

import com.homework.fastad.strategy.BiddingRequestHandler
import com.homework.alrato.model.ServerBiddingAdn
import adconfig.DebugConfig
import android.os.SystemClock
import com.airbnb.lottie.LottieComposition as AnimationComposition
import splashrender.SplashRenderListener
import com.homework.alrato.util.AdLogger
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.poster.PosterActivity
import com.dradenor.parent.activity.practice.main.HandWriteSettingGuideView
import com.dradenor.parent.activity.upload.WrongQuestionUploadActivity
import com.dradenor.parent.common.net.model.v1.ParentUserGradePanel
import app.share.ShareHelper
import java.io.File

/**
 * One shared Function1 whose behaviour is picked by dispatchId; captured and p1 must match the
 * types cast for that id or a ClassCastException is thrown.
 */
class CallbackDispatcher(
    val captured: Any?,
    val dispatchId: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (dispatchId) {
            0 -> {
                // Id 0 starts the A bidding request once the platform token list arrives;
                // elapsedRealtime is taken here so the listener measures only request time.
                val strategy = captured as BiddingRequestHandler; val tokenSuccess = p1 as List<*>
                if (DebugConfig.isDebug) AdLogger.e("${strategy.tag}发起A Bidding 请求")
                val aStartTime = SystemClock.elapsedRealtime()
                // the token entries, the position and the request mode as its request source go out with
                // the frequency parameter; the flow ad id has no place in the request
                BiddingRequester.requestBidding(
                    tokenSuccess as List<ServerBiddingAdn>, strategy.adPos, strategy.mode,
                    BiddingRequester.buildFrequencyParam(), BiddingAResponseListener(strategy, aStartTime)
                )
            }
            1 -> {
                val fragment = captured as PhotographNewFragment; val syncExecStatus = p1 as PhotographViewModel.SyncExerciseStatus
                fragment.syncExecView?.onResponse(syncExecStatus.synced, syncExecStatus.syncIndex)
            }
            2 -> {
                val panel = captured as ParentUserGradePanel; val info = p1 as PhotographViewModel.PhotographStatus
                // Id 2 is a pure state transform: it returns a copied status with the grade panel
                // set, not Unit.
                return info.copy(userGradeInfoStatus = PhotographViewModel.UserGradeInfoStatus(panel))
            }
            3 -> {
                val activity = captured as PosterActivity; val scrollBitmap = p1 as File
                // The loading dialog closes first; shares before onBackPressed so the activity is
                // still alive when ShareHelper receives it (QqShareCallback reports the result).
                activity.getDialogUtil().dismissWaitingDialog(); ShareHelper.shareFile(activity, com.dradenor.parent.activity.poster.QqShareCallback(activity), scrollBitmap); activity.onBackPressed()
            }
            4 -> HandWriteSettingGuideView.onCompositionLoaded(captured as HandWriteSettingGuideView, p1 as AnimationComposition)
            // The KS half splash's material error: its render listener fails with code 1.
            5 -> (captured as SplashRenderListener).onFail(1, p1 as String)
            else -> {
                // Any id other than 0–5 falls here; a null composition is ignored, leaving the
                // current animation unchanged.
                val activity = captured as WrongQuestionUploadActivity; val composition = p1 as com.airbnb.lottie.LottieComposition?
                if (composition != null) {
                    activity.animComposition = composition
                    activity.setupLottieAnimation(activity.lottieView, activity.animComposition!!)
                }
            }
        }
        // Every branch except id 2 yields Unit.
        return Unit
    }
}
