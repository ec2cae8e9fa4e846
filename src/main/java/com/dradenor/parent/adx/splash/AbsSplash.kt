/*
 * Abstract base for splash-screen loaders bound to a host activity, with an optional listener and
 * container, overridable no-op hooks, and mutable load, timeout and priority flags held for
 * subclasses and callers.
 */
package com.dradenor.parent.adx.splash

import android.app.Activity
import android.view.ViewGroup

abstract class AbsSplash @JvmOverloads constructor(
    var mHostActivity: Activity,
    var mSplashListener: ISplashListener? = null,
    var rootView: ViewGroup? = null
) :Comparable<AbsSplash> {

    /**
     * Only abstract member, so each concrete splash must supply its own loading.
     */
    abstract fun load()
    open fun close(){}
    open fun getName(): String {
        return ""
    }
    open fun setVisible(visible: Boolean, isTimeout: Boolean){}
    open fun onWindowFocusChanged(hasFocus: Boolean){}
    open fun onNotShowByPriority(){}
    /**
     * Returns false unless a subclass overrides it.
     */
    open fun consumeTimeout(): Boolean{
        return false
    }
    fun onSplashClicked(){}
    var mLoadComplete = false

    var canClick = true

    var isUseTimeOut:Boolean = false

    var isTimeout:Boolean = false

    var mIsNoAd = false

    var startLoadTime:Long = 0

    var priority: Int = 0

    // Ordering is by identity hash only, not by priority
    override fun compareTo(another: AbsSplash): Int {
        return this.hashCode()-another.hashCode()
    }

    companion object
}
