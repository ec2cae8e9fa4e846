/*
 * Implements one Function1 whose behaviour is chosen by the branch number fixed at construction,
 * so each invoke casts target and p1 to that branch's types and runs its body. Branches 5 and 2
 * hand off to static helpers, and branch 0 only stores a scene on an adapter. Branches 1, 3, 4 and
 * the else case first consult PatchProxy.proxy and run their own body only when no supported
 * result comes back. Branch 1 returns a CharSequence, 5 and 2 return what their helpers return,
 * and the rest return Unit; a wrong argument type fails at its cast.
 */
package com.alrato.ks

import app.share.ShareHelper
import com.homework.fastad.model.CodePos
import com.homework.alrato.strategy.BiddingStrategyManager
import com.kwad.sdk.api.KsScene
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.camera.FuseUploadLayout
import com.dradenor.parent.activity.practice.PracticeRankQzoneShareListener
import com.dradenor.parent.activity.practice.PracticeRankShareActivity
import com.dradenor.parent.activity.cyladex.dialog.UpdateUserInfoDialog
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction
import com.dradenor.parent.utils.ToastUtils
import q.LottieComposition
import java.io.File

/**
 * Shared callback: [branch] selects which behaviour runs, [target] is the object it acts on.
 */
class SwitchFunction(
    @JvmField val target: Any?,
    @JvmField val branch: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Unmatched values, negative or above 5, go to the else case and treat target as a
        // UserInfoInitActivity.
        when (branch) {
            5 -> {
                // The file may be null and is handed to the static helper unchanged.
                return CustomLetteringShareAction.shareDdFile(
                    target as CustomLetteringShareAction,
                    p1 as File?
                )
            }
            4 -> {
                return (target as UpdateUserInfoDialog).run {
                    // p1 must be a non-null Boolean; it is passed to PatchProxy.proxy as a byte, 1
                    // for true and 0 for false, alongside the primitive boolean parameter type.
                    val isNeedHint = p1 as Boolean
                    val result = PatchProxy.proxy(
                        arrayOf<Any?>(this, (if (isNeedHint) 1 else 0).toByte()),
                        null,
                        UpdateUserInfoDialog.changeQuickRedirect,
                        true,
                        25264,
                        arrayOf<Class<*>>(
                            UpdateUserInfoDialog::class.java,
                            Boolean::class.javaPrimitiveType!!
                        ),
                        Unit::class.java
                    )
                    if (result.isSupported) {
                        return@run result.result as Unit?
                    }
                    // The toast appears only when isNeedHint is true, but the listener below is
                    // notified either way.
                    if (isNeedHint) {
                        ToastUtils.showToast("设置成功")
                    }
                    // If listener is null no update is sent and the call still returns Unit.
                    listener?.onUpdate(selection)
                    Unit
                }
            }
            3 -> {
                return (target as PracticeRankShareActivity).run {
                    val file = p1 as File?
                    val result = PatchProxy.proxy(
                        arrayOf<Any?>(this, file),
                        null,
                        PracticeRankShareActivity.changeQuickRedirect,
                        true,
                        22424,
                        arrayOf<Class<*>>(
                            PracticeRankShareActivity::class.java,
                            File::class.java
                        ),
                        Unit::class.java
                    )
                    if (result.isSupported) {
                        return@run result.result as Unit?
                    }
                    // city is dismissed before the null check, so it closes whether or not a file
                    // arrived.
                    city.dismiss()
                    if (file != null) {
                        // A non-null file is shared through ShareHelper with a listener built on
                        // this activity; a null file shows a load-failure toast instead.
                        ShareHelper.shareFile(this, PracticeRankQzoneShareListener(this), file)
                    } else {
                        ToastUtils.showToast("加载失败")
                    }
                    Unit
                }
            }
            2 -> {
                // The LottieComposition here is the one imported from package q, and the helper's
                // result is returned unchanged.
                return FuseUploadLayout.dispatchHorizontalAnim(
                    target as FuseUploadLayout,
                    p1 as LottieComposition?
                )
            }
            1 -> {
                val manager = target as BiddingStrategyManager
                val pos = p1 as CodePos
                // A supported proxy result, possibly null, is returned as the CharSequence;
                // otherwise BiddingStrategyManager.formatCodePos(pos) produces it.
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(manager, pos),
                    null,
                    BiddingStrategyManager.changeQuickRedirect,
                    true,
                    4007,
                    arrayOf<Class<*>>(
                        BiddingStrategyManager::class.java,
                        CodePos::class.java
                    ),
                    CharSequence::class.java
                )
                return if (result.isSupported) {
                    result.result as CharSequence?
                } else {
                    BiddingStrategyManager.formatCodePos(pos)
                }
            }
            // A null argument throws at the KsScene cast, so the adapter's scene is never set to
            // null here.
            0 -> {
                (target as KsHalfFlowExpressAdapter).scene = p1 as KsScene
                return Unit
            }
            else -> {
                // Fallback for every unmatched branch.
                return (target as UserInfoInitActivity).run {
                    val composition = p1 as LottieComposition?
                    val result = PatchProxy.proxy(
                        arrayOf<Any?>(this, composition),
                        null,
                        UserInfoInitActivity.changeQuickRedirect,
                        true,
                        25769,
                        arrayOf<Class<*>>(
                            UserInfoInitActivity::class.java,
                            LottieComposition::class.java
                        ),
                        Unit::class.java
                    )
                    if (result.isSupported) {
                        return@run result.result as Unit?
                    }
                    if (composition != null) {
                        // The composition is kept in studentComposition as well as set on the
                        // view, and a null one changes neither.
                        studentComposition = composition
                        studentAnimView.useHardwareAcceleration(true)
                        studentAnimView.setComposition(composition)
                        studentAnimView.setImageAssetsFolder("anim/userinfo/student/images")
                        // playAnimation is called without first checking isAnimating.
                        studentAnimView.playAnimation()
                    }
                    Unit
                }
            }
        }
    }
}
