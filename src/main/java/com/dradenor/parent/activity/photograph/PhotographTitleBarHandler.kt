/*
 * Forwards title bar callbacks from PhotographTitleBarView to the fragment it was built with. A
 * refresh request pushes the chosen user into each content section and reloads the data of both
 * IMP views. A reload request reopens the camera. The handler keeps no state beyond the fragment
 * reference, and both methods first give a loaded Robust patch the chance to take over.
 */
package com.dradenor.parent.activity.photograph

import app.practice.UserChosen
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.banner.PhotographBannerView
import com.dradenor.parent.activity.photograph.banner.PhotographIMPActiveView
import com.dradenor.parent.activity.photograph.interest.PhotographInterestView
import com.dradenor.parent.activity.photograph.jgw.subjects.ABSubjectsView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographBottomImpView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographImpView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecView

class PhotographTitleBarHandler(private val fragment: PhotographNewFragment) : PhotographTitleBarView.PhotographHandler {
    override fun refreshAll(userChosen: UserChosen?) {
        // Robust hot-patch hook: a loaded patch may replace this method
        if (PatchProxy.proxy(arrayOf<Any?>(userChosen), this, changeQuickRedirect, false, 21631, arrayOf<Class<*>>(UserChosen::class.java), Void.TYPE).isSupported) {
            return
        }
        // Sections held as nullable fragment properties are skipped when absent, while the banner,
        // active and both IMP views come from getters and are called unconditionally.
        fragment.subjectsView?.refresh(userChosen, false)
        fragment.syncExecView?.refresh(userChosen)
        fragment.interestView?.refresh(userChosen)
        // Both banner views take the fragment's current showBannerSpecialActive flag rather than
        // the user choice.
        fragment.getBannerView().refresh(fragment.showBannerSpecialActive)
        fragment.getImpActiveView().refresh(fragment.showBannerSpecialActive)
        fragment.getImpView().loadImpData()
        fragment.getBottomImpView().loadImpData()
        fragment.initCorrectView()
    }

    override fun reloadPage() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21630, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        fragment.openCamera()
    }

    companion object {
        /**
         * This slot sits in the companion, so one redirect slot serves every handler instance.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
