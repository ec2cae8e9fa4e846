/*
 * Serves as the feedback callback set on WordDetailView. When feedback is given for a word, it
 * records true for that word in the activity's viewCache. WordCardResponseCallback later reads
 * that entry as hasDetail when it builds a card for the same bubble text.
 */
package com.homework.translate.word

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WordFeedbackListener(
    val activity: TranslateWordActivity,
) : (String?) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(word: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(word), this, changeQuickRedirect, false, 5939, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(word), this, changeQuickRedirect, false, 5938, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        // Mark the word as already given feedback
        if (word != null) {
            activity.viewCache.put(word, true)
        }
    }
}
