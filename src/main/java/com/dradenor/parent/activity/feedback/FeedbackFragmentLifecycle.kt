/*
 * Ties a feedback survey to one fragment's lifecycle by listening to the activity's fragment
 * manager. Construction checks the show interval and registers only when it passes. Resume and
 * stop switch the helper's visibility, and the first view creation starts the stay timer.
 * Destroying the fragment or its dialog unregisters the callbacks and dismisses the helper.
 */
package com.dradenor.parent.activity.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dradenor.parent.activity.base.BaseFragment

class FeedbackFragmentLifecycle(
    sceneKey: String,
    private val activity: FragmentActivity,
    private val fragment: BaseFragment
) : FragmentManager.FragmentLifecycleCallbacks(), FeedbackLifecycleListener {

    private val helper = FeedbackHelper(activity, sceneKey)
    private var viewCreatedHandled = false

    init {
        if (helper.shouldShow()) {
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    override fun onHostDestroyed() {
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        helper.dismiss()
    }

    /**
     * Callbacks fire for every fragment in the manager, nested ones included, so each handler
     * compares against the tracked fragment.
     */
    override fun onFragmentDestroyed(fm: FragmentManager, currentFragment: Fragment) {
        if (fragment == currentFragment) {
            onHostDestroyed()
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, currentFragment: Fragment) {
        if (fragment == currentFragment) {
            helper.visible = true
            helper.tryShow()
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, currentFragment: Fragment) {
        if (fragment == currentFragment) {
            helper.visible = false
        }
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        currentFragment: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        // Without this flag, a recreated view would start another stay timer and add another
        // effect collector.
        if (fragment == currentFragment && !viewCreatedHandled) {
            viewCreatedHandled = true
            helper.setListener(this)
        }
    }
}
