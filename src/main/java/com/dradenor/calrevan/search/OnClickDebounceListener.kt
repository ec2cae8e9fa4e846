/*
 * Ignores clicks that come within 800 ms of the last accepted one. For a logged-in account it
 * reloads the current pager page with its selectTid, and otherwise it asks for a login. The
 * timestamp lives in a shared AtomicReference passed in by the caller.
 */
package com.dradenor.calrevan.search

import android.os.SystemClock
import android.view.View
import app.search.ui.CalreVanHelper
import java.util.concurrent.atomic.AtomicReference

class OnClickDebounceListener(val lastClickTime: AtomicReference<Long?>, val resultView: FuseNewResultView): View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // 800ms 内的重复点击忽略
        if (currentTime - (lastClickTime.get() ?: 0L) > 800) {
            // Stored before the login check, so a click that leads to the login prompt also starts
            // the 800 ms window.
            lastClickTime.set(currentTime)
            val login = CalreVanHelper.account?.createCookieProvider()
            if (login != null && login.isLogin) {
                val position = resultView.viewPager?.currentItem ?: -1
                val model = resultView.mAdapter.getModel(position)
                if (model != null) {
                    val selectTid = model.selectTid
                    resultView.pageLoadTask?.invoke(position, selectTid)
                    if (resultView.sourceType == 1 || resultView.sourceType == 2) {
                        return
                    }
                }
            } else {
                // With no account, login is null and the click only updates the timestamp.
                login?.requireLogin(resultView.activity, 3323)
            }
        }
    }
}
