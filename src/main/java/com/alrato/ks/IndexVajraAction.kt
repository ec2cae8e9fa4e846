/*
 * Implements one Function1 whose behaviour is chosen by the branch number fixed at construction,
 * so a single class can act as many different callbacks. On each invoke, target and the argument
 * p1 are cast to the types that branch expects. The branch then either forwards them to another
 * object's method or runs a short body inline. Several branches first ask PatchProxy.proxy for a
 * substitute result and run their own body only when none is supported. Branch 7 returns a String,
 * branch 2 a PhotographStatus and the rest Unit or a helper's result; a target or argument of the
 * wrong type fails at its cast.
 */
package com.alrato.ks

import app.motion.AccData
import app.motion.ClickMotion
import androidx.lifecycle.lifecycleScope
import com.kwad.sdk.api.KsScene
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.passport.PassportViewEvent
import com.dradenor.parent.activity.passport.RequestGraphicInfoCoroutine
import com.dradenor.parent.activity.passport.UserPassportVerificationCodeActivity
import com.dradenor.parent.activity.photograph.viewmodel.IndexSubjectInfoLoader
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.poster.PosterActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.activity.user.tab.UserFragment
import com.dradenor.parent.common.net.model.v1.ParentPracticeIndexVajra
import com.dradenor.parent.common.net.model.v1.ParentUserMypage
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.PdfLottieLoadingView
import com.airbnb.lottie.LottieComposition
import text.StringUtils2
import kotlinx.coroutines.launch
import app.reward2.AdContext
import apisplash.AdBannerHolder
import java.io.File

/**
 * Shared callback: [branch] selects which behaviour runs, [target] is the object it acts on.
 */
class IndexVajraAction(
    @JvmField val target: Any?,
    @JvmField val branch: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any branch value not matched below, including negative numbers and anything above 8,
        // falls to the else case and treats target as an AdBannerHolder.
        when (branch) {
            // The AccData argument is a new empty one, so this click carries no real motion data beyond p1.
            8 -> {
                (target as AdContext).eventCallback.invoke(1, 5, p1 as ClickMotion, AccData())
                return Unit
            }
            7 -> {
                // text is a var because it may be replaced by part or by the combined result; with
                // target "ab" and a blank part "   " of length 3, 3 >= 2 so "   " is returned.
                var text = target as String
                val part = p1 as String
                // A blank part never goes through the combining call, and when lengths are equal
                // the tie goes to part.
                if (StringUtils2.isBlank(part)) {
                    // keep the longer of the two
                    if (part.length >= text.length) {
                        text = part
                    }
                } else {
                    // A non-blank part is passed with text to a_2.f, and that result becomes the
                    // return value.
                    text = androidx.appcompat.graphics.drawable.a_2.f(text, part)
                }
                return text
            }
            6 -> {
                return (target as PracticeTingsuanLoadingActivity).run {
                    // The composition may be null, in which case the view is left alone and Unit
                    // is returned.
                    val composition = p1 as LottieComposition?
                    val result = PatchProxy.proxy(
                        arrayOf<Any?>(this, "anim/practice/loading/images", composition),
                        null,
                        PracticeTingsuanLoadingActivity.changeQuickRedirect,
                        true,
                        23486,
                        arrayOf<Class<*>>(
                            PracticeTingsuanLoadingActivity::class.java,
                            String::class.java,
                            LottieComposition::class.java
                        ),
                        Unit::class.java
                    )
                    // When PatchProxy.proxy reports the call as supported, its result is returned
                    // and none of the view setup below runs.
                    if (result.isSupported) {
                        return@run result.result as Unit?
                    }
                    if (composition != null) {
                        loadingAnimView.useHardwareAcceleration(true)
                        // A repeat count of -1 is Lottie's infinite repeat, so the loading
                        // animation keeps looping once started.
                        loadingAnimView.setRepeatCount(-1)
                        loadingAnimView.setComposition(composition)
                        // The same folder path is also passed to PatchProxy.proxy above, so a
                        // change to one should be matched in the other.
                        loadingAnimView.setImageAssetsFolder("anim/practice/loading/images")
                        // Checking isAnimating keeps a second delivery of the composition from
                        // restarting a loop that is already running.
                        if (!loadingAnimView.isAnimating) {
                            loadingAnimView.playAnimation()
                        }
                    }
                    Unit
                }
            }
            5 -> {
                // Hands target and the possibly null composition to a static PdfLottieLoadingView
                // helper and returns whatever it returns.
                return PdfLottieLoadingView.onCompositionLoaded(
                    target as PdfLottieLoadingView,
                    p1 as LottieComposition?
                )
            }
            4 -> {
                // The me tab's page data (UserFragment.onMyPageData).
                (target as UserFragment).onMyPageData(p1 as ParentUserMypage?)
                return Unit
            }
            3 -> {
                return (target as PosterActivity).run {
                    // p1 must be a non-null File here; a null argument throws at this cast.
                    val file = p1 as File
                    val result = PatchProxy.proxy(
                        arrayOf<Any?>(this, file),
                        null,
                        PosterActivity.changeQuickRedirect,
                        true,
                        22248,
                        arrayOf<Class<*>>(
                            PosterActivity::class.java,
                            File::class.java
                        ),
                        Unit::class.java
                    )
                    if (result.isSupported) {
                        return@run result.result as Unit?
                    }
                    // The waiting dialog is closed, a confirmation toast is shown and the activity
                    // is backed out of, in that order; the file is used only as a proxy argument.
                    getDialogUtil().dismissWaitingDialog()
                    ToastUtils.showToast("保存成功")
                    onBackPressed()
                    Unit
                }
            }
            2 -> {
                val vajra = target as ParentPracticeIndexVajra
                val status = p1 as PhotographViewModel.PhotographStatus
                // The lookup uses IndexSubjectInfoLoader's redirect with the vajra and status as
                // arguments, and a supported result is returned as is, possibly null.
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(vajra, status),
                    null,
                    IndexSubjectInfoLoader.changeQuickRedirect,
                    true,
                    22154,
                    arrayOf<Class<*>>(
                        ParentPracticeIndexVajra::class.java,
                        PhotographViewModel.PhotographStatus::class.java
                    ),
                    PhotographViewModel.PhotographStatus::class.java
                )
                return if (result.isSupported) {
                    result.result as PhotographViewModel.PhotographStatus?
                } else {
                    // copy keeps every other field of status and replaces only indexSubjectStatus with one
                    // built from the vajra.
                    status.copy(indexSubjectStatus = PhotographViewModel.IndexSubjectStatus(vajra))
                }
            }
            1 -> {
                // The verification page's view model effects.
                (target as UserPassportVerificationCodeActivity).onPassportViewEvent(p1)
                return Unit
            }
            0 -> {
                (target as KsInterstitialAdapter).scene = p1 as KsScene
                return Unit
            }
            else -> {
                // Fallback for every unmatched branch.
                val holder = target as AdBannerHolder
                val clickMotion = p1 as ClickMotion
                // Forwards the holder, its activity and the click to AdBannerHolder.handleClick
                // with fixed numeric arguments and a null in place of an extra object.
                AdBannerHolder.handleClick(holder, holder.activity, 1, 4, clickMotion, null, 4, 16)
                return Unit
            }
        }
    }
}
