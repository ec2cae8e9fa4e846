/*
 * Runs one deferred task chosen by type against target: run() casts target to the class that type
 * expects and performs one step on it, such as invoking a callback, starting a route task, playing
 * an animation, updating a flash icon, loading an ad or reporting chapter progress. Most branches
 * first call PatchProxy.proxy and skip their body when the returned result is supported, meaning a
 * patch has handled the call. Types 5, 6 and every value outside 0 to 10 delegate to a static
 * onPostRun on the target's class. Only type 0 accepts a null target; elsewhere a null or
 * mismatched target makes the cast throw out of run().
 */
package com.homework.alrato.common.tool

import android.graphics.Rect
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.meituan.robust.PatchProxy
import com.syronix.router.HybridLogger
import com.syronix.router.RouteManager
import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.parent.widget.SecureLottieAnimationView
import com.dradenor.parent.activity.camera.FusePhotographFragment
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.photograph.PhotographTitleBarView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecView
import com.dradenor.parent.activity.cyladex.CylaDexChapterFragment
import com.dradenor.parent.activity.web.WebPatchStub
import com.dradenor.parent.utils.ScreenUtil
import com.homework.fastad.util.AdError
import com.homework.alrato.util.AdLogger
import adconfig.DebugConfig
import com.dradenor.parent.base.BaseApplication
import app.eventbus.EventBusProvider
import app.photograph.PhotographListener.ListenerHelper as EventChannel
import app.adx.report.EventLogUtils
import app.foreground.AdBidder
import app.prefs.GuideViewHelper as ViewHelper
import dimenUtils.DensityUtils
// The ad SDK's main-thread helper, whose patch slot the posted callbacks check.
import com.homework.alrato.common.tool.ThreadHelper as UiThreadHelper

/**
 * 根据 type 执行对应的投递任务
 */
class ScrollPageRunnable(val target: Any?, val type: Int) : Runnable {
    override fun run() {
        // Only type 10 sets this; it records whether the learning item is already visible enough,
        // and its negation becomes the refresh flag.
        var reached = false
        when (type) {
            0 -> {
                // The nullable cast lets a null callback through; it is then skipped rather than
                // invoked.
                val callback = target as Function0<*>?
                if (!PatchProxy.proxy(arrayOf<Any?>(callback), null, UiThreadHelper.changeQuickRedirect, true, 2950, arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported && callback != null) {
                    callback.invoke()
                }
            }
            1 -> {
                val manager = target as RouteManager
                // Routing work starts only while updatePending is set on the manager; otherwise
                // this post does nothing.
                if (!PatchProxy.proxy(arrayOfNulls<Any>(0), manager, RouteManager.changeQuickRedirect, false, 10325, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported && manager.updatePending) {
                    // The task is created lazily and checked again after creation, because
                    // initRouteModel may still leave it null.
                    if (manager.routeModel == null) {
                        manager.initRouteModel()
                    }
                    if (manager.routeModel != null) {
                        manager.scheduler.execute(manager.routeModel)
                        HybridLogger.log("%s scheduleAtOnceImpl", "RouteV3RouterManager")
                    }
                }
            }
            2 -> {
                val answerSheet = target as V3LegacyAnswerSheet
                if (!PatchProxy.proxy(arrayOf<Any>(answerSheet), null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13985, arrayOf<Class<*>>(V3LegacyAnswerSheet::class.java), Void.TYPE).isSupported) {
                    answerSheet.sheetBehavior.invalidateScrollingChild()
                }
            }
            3 -> {
                val animationView: LottieAnimationView = target as SecureLottieAnimationView
                if (!PatchProxy.proxy(arrayOf<Any>(animationView), null, AbstractCalreVanActivity.changeQuickRedirect, true, 14836, arrayOf<Class<*>>(SecureLottieAnimationView::class.java), Void.TYPE).isSupported) {
                    animationView.playAnimation()
                }
            }
            4 -> {
                val fragment = target as FusePhotographFragment
                if (!PatchProxy.proxy(arrayOf<Any>(fragment), null, FusePhotographFragment.changeQuickRedirect, true, 19558, arrayOf<Class<*>>(FusePhotographFragment::class.java), Void.TYPE).isSupported) {
                    // Falls back to an empty string when there is no preview or its flash mode is
                    // null, so updateFlashIcon always receives a non-null value.
                    val flashMode = fragment.cameraPreview?.currentFlashMode ?: ""
                    fragment.updateFlashIcon(flashMode)
                }
            }
            5 -> {
                CameraPreview.onPostRun(target as CameraPreview)
            }
            6 -> {
                PhotographTitleBarView.onPostRun(target as PhotographTitleBarView)
            }
            7 -> {
                val view = target as View
                if (!PatchProxy.proxy(arrayOf<Any>(view), null, WebPatchStub.changeQuickRedirect, true, 26503, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    // The web page's debug overlay leaves after the click that posted this.
                    ViewHelper.removeFromParent(view)
                }
            }
            8 -> {
                val adapter = target as AdBidder
                if (!PatchProxy.proxy(arrayOf<Any>(adapter), null, AdBidder.changeQuickRedirect, true, 3365, arrayOf<Class<*>>(AdBidder::class.java), Void.TYPE).isSupported) {
                    try {
                        // The status is set to 0 before load(); a Throwable from either step lands
                        // in the catch below.
                        adapter.codePos.adStatus = 0
                        adapter.load()
                    } catch (e1: Throwable) {
                        e1.printStackTrace()
                        // The detailed message is logged only in debug builds, while the stack
                        // trace is printed in every build.
                        if (DebugConfig.isDebug) {
                            val message = e1.message
                            AdLogger.e("\u8bf7\u6c42\u4ee3\u7801\u4f4d \u53d1\u751f\u5f02\u5e38\uff1a" + adapter + "\u5f02\u5e38\uff1a" + message)
                        }
                        // The failure goes back through the adapter's own callback, so callers see
                        // a failed load instead of a thrown exception.
                        adapter.onLoadFailed(AdError.create("9902", "BaseSupplierAdapter load Throwable"))
                    }
                }
            }
            9 -> {
                // processManifest is private to the player library, so the posted call reaches it
                // through reflection.
                val processManifest = DashMediaSource::class.java.getDeclaredMethod("processManifest", Boolean::class.javaPrimitiveType)
                // Access must be opened before invoke; a missing method or an exception inside it
                // propagates out of run() uncaught.
                processManifest.isAccessible = true
                processManifest.invoke(target as DashMediaSource, false)
            }
            10 -> {
                val fragment = target as CylaDexChapterFragment
                if (!PatchProxy.proxy(arrayOf<Any>(fragment), null, CylaDexChapterFragment.changeQuickRedirect, true, 25009, arrayOf<Class<*>>(CylaDexChapterFragment::class.java), Void.TYPE).isSupported) {
                    // A second proxy check lets a patch supply the reached value directly,
                    // bypassing the visibility calculation below.
                    val result = PatchProxy.proxy(arrayOfNulls<Any>(0), fragment, CylaDexChapterFragment.changeQuickRedirect, false, 24990, arrayOfNulls<Class<*>>(0), Boolean::class.java)
                    if (result.isSupported) {
                        reached = result.result as Boolean
                    } else {
                        // A negative position means no learning item was found; that case counts
                        // as reached, so no refresh is requested.
                        val position = fragment.findLearningPosition()
                        if (position >= 0) {
                            try {
                                val firstVisiblePosition = fragment.mLayoutManager.findFirstVisibleItemPosition()
                                // A position below the visible window leaves reached false. A
                                // position above it gives a negative child index, getChildAt
                                // returns null, and that counts as reached.
                                if (position <= fragment.mLayoutManager.findLastVisibleItemPosition()) {
                                    val childAt = fragment.pullView.recyclerView.getChildAt(position - firstVisiblePosition)
                                    if (childAt != null) {
                                        val rect = Rect()
                                        childAt.getGlobalVisibleRect(rect)
                                        // 条目顶部位于屏幕底部 60dp 以上
                                        if (rect.top < ScreenUtil.getScreenHeight(fragment.requireContext()) - DensityUtils.dp2px(BaseApplication.getApplication(), 60)) {
                                            reached = true
                                        }
                                    } else {
                                        reached = true
                                    }
                                }
                            } catch (e1: Exception) {
                                // Any failure while measuring is treated as reached, which
                                // suppresses the refresh.
                                reached = true
                            }
                        } else {
                            reached = true
                        }
                    }
                    val refresh = !reached
                    // The refresh flag is sent only if an event is registered under this key; the
                    // show log below is sent either way.
                    val channel = EventBusProvider.getEvent(Boolean::class.java, "SYN_PRACTICE_REFRESH_LEARNING_PROCESS")
                    if (channel != null) {
                        EventChannel.dispatchTo(channel, refresh)
                    }
                    EventLogUtils.log("SYN_PRACTICE_LEARNING_PROCESS_SHOW", "subject", fragment.subject.toString())
                }
            }
            else -> {
                PhotographSyncExecView.onPostRun(target as PhotographSyncExecView)
            }
        }

    }
}
