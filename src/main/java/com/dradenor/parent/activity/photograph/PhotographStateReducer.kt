/*
 * A function object whose caseIndex picks one of three unrelated branches, with captured cast to
 * whatever that branch needs. Index 0 hands the IndexSubjectStatus's vajra to the fragment's
 * subjects view and returns Unit. Index 1 returns a copied PhotographStatus whose
 * specialActiveStatus holds true and the captured ParentActivityActentrance. Every other index
 * returns a copied UserUiState. When PatchProxy handles the call, branches 1 and 2 return its
 * result instead of building a copy.
 */
package com.dradenor.parent.activity.photograph

import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.photograph.viewmodel.SpecialActiveLoader
import com.dradenor.parent.activity.user.tab.UpdateUserInfoCoroutine
import com.dradenor.parent.activity.user.tab.UserUiState
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.common.net.model.v1.UserInfo

class PhotographStateReducer(
    private val captured: Any?,
    private val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> (captured as PhotographNewFragment).run {
                if (PatchProxy.proxy(arrayOf<Any?>(captured, p1), null, PhotographNewFragment.changeQuickRedirect, true, 21601, arrayOf<Class<*>>(PhotographNewFragment::class.java, PhotographViewModel.IndexSubjectStatus::class.java), Unit::class.java).isSupported) return@run
                val vajra = (p1 as PhotographViewModel.IndexSubjectStatus).vajra
                // subjectsView is nullable; when it is null, the response is dropped.
                subjectsView?.onIndexSubjectResponse(vajra)
                Unit
            }
            1 -> (captured as ParentActivityActentrance).run {
                val result = PatchProxy.proxy(arrayOf<Any?>(captured, p1), null, SpecialActiveLoader.changeQuickRedirect, true, 22172, arrayOf<Class<*>>(ParentActivityActentrance::class.java, PhotographViewModel.PhotographStatus::class.java), PhotographViewModel.PhotographStatus::class.java)
                if (result.isSupported) return@run result.result as PhotographViewModel.PhotographStatus
                (p1 as PhotographViewModel.PhotographStatus).copy(specialActiveStatus = PhotographViewModel.SpecialActiveStatus(true, this))
            }
            else -> (captured as UserInfo?).let { userInfo ->
                val result = PatchProxy.proxy(arrayOf<Any?>(captured, p1), null, UpdateUserInfoCoroutine.changeQuickRedirect, true, 26098, arrayOf<Class<*>>(UserInfo::class.java, UserUiState::class.java), UserUiState::class.java)
                // Any caseIndex other than 0 and 1 lands here and returns a copy of the UI state
                // carrying the new user info (null when the reply had none).
                if (result.isSupported) return@let result.result as UserUiState
                (p1 as UserUiState).copy(userInfo = userInfo)
            }
        }
    }
}
