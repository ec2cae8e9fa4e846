/*
 * Decides when to show a satisfaction survey dialog for one scene. An attempt goes ahead only once
 * the host is visible and a configured stay time has passed. The scene config is then loaded once
 * through an activity-scoped view model, whose effect stores it and shows the dialog. The stored
 * interval gates every show, and the dialog's destruction is reported to the listener so the host
 * can tear everything down.
 */
package com.dradenor.parent.activity.feedback

import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.homework.handwriting.HandwritingSearchActivity
import com.dradenor.base.ui.ext.collectWithLifecycle
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.calrevan.search.single.CalreVanResultActivity
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.KsnpaiNpsSceneConf
import com.dradenor.parent.whole.activity.PicManySearchActivity
import com.dradenor.parent.whole.activity.PicSearchActivity
import app.prefs.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect

class FeedbackHelper(private val activity: FragmentActivity, private val sceneKey: String) {

    var visible: Boolean = false
    /**
     * Set only by the stay timer, or at once when the stay time is zero, and never reset, so later
     * resumes need no new wait.
     */
    private var stayElapsed: Boolean = false
    /**
     * Blocks a second LoadScene while one is pending and is cleared when the answer arrives.
     */
    var fetchRequested: Boolean = false
    var sceneConf: KsnpaiNpsSceneConf? = null
    private var dialog: FeedbackDialog? = null
    private var listener: FeedbackLifecycleListener? = null

    private val viewModel: FeedbackViewModel by activity.viewModels()
    private val handler = Handler(Looper.getMainLooper())
    private val stayTimeoutRunnable = Runnable {
        stayElapsed = true
        tryShow()
    }

    fun shouldShow(): Boolean {
        // the show interval is stored in days
        val interval = PreferenceHelper.getInt(CommonPreference.KEY_NPS_SHOW_INTERVAL) * 86400 * 1000L
        val lastShow = PreferenceHelper.getLong(CommonPreference.KEY_NPS_LAST_SHOW)
        // With an interval of zero the check passes whenever the last show is not in the future.
        return System.currentTimeMillis() - lastShow!! >= interval
    }

    fun tryShow() {
        if (visible && stayElapsed) {
            if (sceneConf != null) {
                show()
            } else if (!fetchRequested) {
                fetchRequested = true
                viewModel.handleAction(FeedbackViewModel.FeedbackAction.LoadScene(sceneKey))
            }
        }
    }

    fun setListener(listener: FeedbackLifecycleListener) {
        this.listener = listener
        val stayTime = PreferenceHelper.getInt(CommonPreference.KEY_NPS_STAY_SECOND)
        // Zero seconds means no wait. Otherwise, with 5 for example, the runnable fires after 5 *
        // 1,000 = 5,000 ms and retries the show.
        if (stayTime == 0) {
            stayElapsed = true
            tryShow()
        } else {
            handler.postDelayed(stayTimeoutRunnable, DateUtils.SECOND_IN_MILLIS * stayTime)
        }
        // show() rechecks visibility and the interval, so an answer that arrives after the host
        // stopped shows nothing.
        viewModel.effects.collectWithLifecycle(activity.lifecycleScope, activity.lifecycle) {
            // The scene's answer: it is kept and the survey shown if the host still allows it.
            if (it is FeedbackViewModel.FeedbackUiEvent.ShowFeedbackDialog) {
                sceneConf = it.feedback
                fetchRequested = false
                show()
            }
        }
    }

    fun dismiss() {
        // Cancelling the pending stay runnable keeps it from calling tryShow after the host is
        // gone.
        handler.removeCallbacks(stayTimeoutRunnable)
        // State-loss dismissal allows the commit after the activity saved its state; any other
        // failure is only logged.
        if (dialog?.dialog?.isShowing == true) {
            try {
                dialog?.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialog = null
    }

    fun show() {
        // an existing dialog that has no window yet or is still showing blocks a new one
        if (activity.isFinishing || !visible || !shouldShow() || dialog?.let { it.dialog?.isShowing != false } == true) return
        sceneConf?.let {
            if (it.isShow) {
                try {
                    dialog = FeedbackDialog.newInstance(sceneKey, it.sceneConf)
                    // Destroying the dialog calls onHostDestroyed, which for a fragment host
                    // unregisters its callbacks and dismisses this helper.
                    dialog?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            listener?.onHostDestroyed()
                        }
                    })
                    dialog?.show(activity.supportFragmentManager, "FeedbackDialog")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The two search activities share one key, and so do the two CalreVan activities.
         */
        val sceneSwitchKeys = mapOf(
            PicSearchActivity::class.java to "parent_nps_switch_sousuo",
            PicManySearchActivity::class.java to "parent_nps_switch_sousuo",
            CalreVanResultActivity::class.java to "parent_nps_switch_zuoyejiancha",
            CalreVanMultiActivity::class.java to "parent_nps_switch_zuoyejiancha",
            HandwritingSearchActivity::class.java to "parent_nps_switch_lianzi"
        )

        fun attachActivityLifecycle(activity: FragmentActivity, sceneKey: String) {
            FeedbackActivityLifecycle(activity, sceneKey)
        }

        fun attachFragmentLifecycle(sceneKey: String, fragmentActivity: FragmentActivity, fragment: BaseFragment) {
            FeedbackFragmentLifecycle(sceneKey, fragmentActivity, fragment)
        }
    }
}
