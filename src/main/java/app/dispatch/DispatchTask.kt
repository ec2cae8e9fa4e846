/*
 * Runs one deferred UI or bookkeeping action per instance: the constructor pairs a target with an
 * opcode, and run() casts the target to the type that opcode expects and acts on it. Opcodes 0 to
 * 10 each have their own branch, and any other value falls through to the UserInfoInitPage branch,
 * so a target and opcode that do not match fail with a ClassCastException when run() executes.
 * Most branches first offer the call to PatchProxy and do nothing further when it reports the call
 * as supported. ResultWebViewClient creates opcode 0 once the practice result page loads.
 */
package app.dispatch

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import app.media.ScrollPickGuide
import app.prefs.GuideViewHelper
import app.sunshine.SunshineTaskHelper
import com.alrato.csj.CsjInterstitialAdapter
import com.baidu.homework.activity.live.lesson.teachermsg.SoftInputHelper
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.camera.FusePhotographFragment
import com.dradenor.parent.activity.passport.UserPassportCommonActivity
import com.dradenor.parent.activity.photograph.PhotographTitleBarView
import com.dradenor.parent.activity.practice.main.LottieAnimationEndListener
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.user.widget.UserInfoInitPage
import com.dradenor.parent.utils.DelayedTaskManager
import com.dradenor.parent.widget.SecureLottieAnimationView
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView
import listener.InterstitialVideoListener
import com.dradenor.parent.adx.splash.AdxUtils
import ads.tracking.SplashAdController

// Posted runnable that performs one of several delayed UI actions on [target], selected by [opcode].
class DispatchTask(@JvmField val target: Any, @JvmField val opcode: Int) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val self = target as PracticeResultActivity
                // Opcode 0 passes SunshineTaskHelper.taskId as it is when this runs, not as it was
                // when the task was created.
                if (PatchProxy.proxy(arrayOf(self), null, ResultWebViewClient.changeQuickRedirect, true, 23447, arrayOf(PracticeResultActivity::class.java), Void.TYPE).isSupported) {
                    return
                }
                SunshineTaskHelper.requestTask(self, SunshineTaskHelper.taskId)
            }
            10 -> {
                val self = target as ScrollPickGuide
                // The visibility check makes a repeated run harmless, because once the guide is
                // hidden later runs return early.
                if (PatchProxy.proxy(arrayOf<Any>(), self, ScrollPickGuide.changeQuickRedirect, false, 12478, arrayOf<Class<*>>(), Void.TYPE).isSupported || self.imageView.getVisibility() != View.VISIBLE) {
                    return
                }
                // View.GONE, so the guide also stops taking up layout space.
                self.imageView.setVisibility(View.GONE)
            }
            1 -> {
                val self = target as AbstractCalreVanActivity
                if (PatchProxy.proxy(arrayOf(self), null, AbstractCalreVanActivity.changeQuickRedirect, true, 14832, arrayOf(AbstractCalreVanActivity::class.java), Void.TYPE).isSupported) {
                    return
                }
                (self.findViewById<ViewGroup>(android.R.id.content) ?: throw NullPointerException("null cannot be cast to non-null type T of com.dradenor.parent.ext.CommonKt.bind")).removeView(self.slideGuideView)
                // The guide view was just removed from the android.R.id.content frame, and a
                // missing frame throws NullPointerException instead. Clearing the field drops the
                // activity's reference to the detached view.
                self.slideGuideView = null
            }
            2 -> {
                val self = target as FusePhotographFragment
                if (PatchProxy.proxy(arrayOf(self), null, FusePhotographFragment.changeQuickRedirect, true, 19556, arrayOf(FusePhotographFragment::class.java), Void.TYPE).isSupported) {
                    return
                }
                // This is skipped when no indicator was set. Clearing the animation before hiding
                // stops a running focus animation on a view that is now gone.
                if (self.focusIndicator != null) {
                    self.focusIndicator.clearAnimation()
                    self.focusIndicator.setVisibility(View.GONE)
                }
            }
            3 -> {
                val self = target as UserPassportCommonActivity
                if (PatchProxy.proxy(arrayOf(self), null, UserPassportCommonActivity.changeQuickRedirect, true, 20820, arrayOf(UserPassportCommonActivity::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Any Throwable from showing the keyboard is swallowed, so a failure leaves the
                // screen unchanged instead of escaping the posted runnable.
                try {
                    SoftInputHelper.showSoftInput(self, self.phoneInput)
                } catch (e: Throwable) {
                }
            }
            4 -> {
                (target as PhotographTitleBarView).syncTitleBarState()
            }
            5 -> {
                val self = target as SecureLottieAnimationView
                if (PatchProxy.proxy(arrayOf(self), null, LottieAnimationEndListener.changeQuickRedirect, true, 23073, arrayOf(SecureLottieAnimationView::class.java), Void.TYPE).isSupported) {
                    return
                }
                GuideViewHelper.playAnimation(self)
            }
            6 -> {
                val self = target as DelayedTaskManager.DelayedTask
                if (PatchProxy.proxy(arrayOf(self), null, DelayedTaskManager.DelayedTask.changeQuickRedirect, true, 30068, arrayOf(DelayedTaskManager.DelayedTask::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The start time is recorded before the callback runs. It uses elapsedRealtime,
                // which counts from boot and does not change when the wall clock is adjusted.
                self.startTimeMillis = SystemClock.elapsedRealtime()
                self.callback?.run()
                val weakReference = self.activityRef
                // Pending tasks run only while the weak reference still yields an activity. When
                // the reference is null or cleared, the pending tasks are left alone.
                if ((weakReference?.get() as BaseActivity?) != null) {
                    DelayedTaskManager.runPendingTasks()
                }
            }
            7 -> {
                val self = target as CsjInterstitialAdapter
                // Nothing happens when no full-screen video ad is present. Otherwise the new
                // listener wraps this adapter.
                self.fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(InterstitialVideoListener(self))
            }
            8 -> {
                SegmentSeekBarView.notifyProgressChanged(target as SegmentSeekBarView)
            }
            9 -> {
                val self = target as SplashAdController
                if (PatchProxy.proxy(arrayOf(self), null, SplashAdController.changeQuickRedirect, true, 27889, arrayOf(SplashAdController::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Without a click handler there are no timing values, so nothing is reported.
                val adxSplashAd = self.clickHandler ?: return
                // No ping is sent while the host activity is finishing or when listItem is null.
                if (!self.mHostActivity.isFinishing()) {
                    val item = self.listItem
                    if (item != null) {
                        // Example: loadTime 1000, responseTime 1200, lastTime 1500 and a current
                        // time of 1800 send "200", "300" and "300" for the three placeholder
                        // names.
                        AdxUtils.sendPing(item.creativedisplayurl, "", null, "__DELIVER_TIME__", (adxSplashAd.responseTime - adxSplashAd.loadTime).toString(), "__REALDELIVER_TIME__", (self.lastTime - adxSplashAd.responseTime).toString(), "__CTDP_TIME__", (System.currentTimeMillis() - self.lastTime).toString())
                    }
                }
            }
            else -> {
                // This branch handles every opcode outside 0 to 10.
                UserInfoInitPage.onDeleteInfoDelayed(target as UserInfoInitPage)
            }
        }
    }
}
