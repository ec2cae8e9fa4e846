/*
 * Feeds one piece of observed page state back into PhotographNewFragment, with caseIndex choosing
 * the branch. Case 0 expects a BannerAndSpecialStatus and sets the fragment's banner info from it.
 * Any other index expects a String and sends it to the view model as a BannerImpEvent. Both
 * branches yield Unit, including when PatchProxy takes the call and the body is skipped.
 */
package com.dradenor.parent.activity.photograph

import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel

class PhotographEffectHandler(
    private val fragment: PhotographNewFragment,
    private val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> fragment.run {
                if (PatchProxy.proxy(arrayOf<Any?>(fragment, p1), null, PhotographNewFragment.changeQuickRedirect, true, 21602, arrayOf<Class<*>>(PhotographNewFragment::class.java, PhotographViewModel.BannerAndSpecialStatus::class.java), Unit::class.java).isSupported) return@run
                // A p1 of any other type throws ClassCastException here.
                setBannerInfo((p1 as PhotographViewModel.BannerAndSpecialStatus).bannerInfo)
                Unit
            }
            else -> fragment.run {
                if (PatchProxy.proxy(arrayOf<Any?>(fragment, p1), null, PhotographNewFragment.changeQuickRedirect, true, 21594, arrayOf<Class<*>>(PhotographNewFragment::class.java, String::class.java), Unit::class.java).isSupported) return@run
                viewModel.handleEvent(PhotographViewModel.PhotographEvent.BannerImpEvent(p1 as String))
                Unit
            }
        }
    }
}
