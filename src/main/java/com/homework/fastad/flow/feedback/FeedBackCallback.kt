/*
 * Stores a selected string as clickHandler's fallbackText and serves as the selectionListener type
 * of AlraToFeedBackFuncAdapter. A later selection overwrites an earlier one, so only the latest
 * value is kept.
 */
package com.homework.fastad.flow.feedback

import com.homework.alrato.flow.feedback.FeedBackClickHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class FeedBackCallback(@JvmField val clickHandler: FeedBackClickHandler) : AlraToFeedBackFuncAdapter.FeedBackAdapterListener {

    fun selectItem(selected: String) {
        if (PatchProxy.proxy(arrayOf(selected), this, changeQuickRedirect, false, 3482, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        }

        clickHandler.fallbackText = selected
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
