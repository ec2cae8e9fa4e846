/*
 * Relays callbacks from the sync exercise view to PhotographNewFragment. A chosen user refreshes
 * both the title bar and the subjects view. A visibility change shows or hides the special
 * activity view and, when it is shown, asks the view model for VIP info and special active data.
 */
package com.dradenor.parent.activity.photograph

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecView
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import app.practice.UserChosen

class PhotographSyncExecAdapter(
    val fragment: PhotographNewFragment
) : PhotographSyncExecView.HandlePhotographListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onUserChosen(userChosen: UserChosen?) {
        if (PatchProxy.proxy(arrayOf<Any?>(userChosen), this, changeQuickRedirect, false, 21628, arrayOf<Class<*>>(UserChosen::class.java), Void.TYPE).isSupported) return
        // The title bar refresh receives isCorrectSearchHide, while the subjects view is passed
        // false.
        fragment.titleBarView.refresh(userChosen, fragment.isCorrectSearchHide)
        fragment.subjectsView?.refresh(userChosen, false)
    }

    override fun onVisibilityChanged() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21629, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // When showBannerSpecialActive is false, the view is hidden and no events are sent.
        if (!fragment.showBannerSpecialActive) {
            fragment.specialActView.visibility = View.GONE
            return
        }
        // VipInfoEvent is sent before the view is made visible, and SpecialActiveEvent after.
        fragment.viewModel.handleEvent(PhotographViewModel.PhotographEvent.VipInfoEvent)
        fragment.specialActView.visibility = View.VISIBLE
        fragment.viewModel.handleEvent(PhotographViewModel.PhotographEvent.SpecialActiveEvent)
    }

}
