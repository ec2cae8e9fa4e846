/*
 * Groups one paragraph's Sentence objects in order; toString prints e.g. "[A, B]" plus a newline.
 */
package com.dradenor.parent.activity.recite.entiry

import java.io.Serializable

/**
 * 段落
 */

class Paragraph : Serializable {
    
    var mSentences: MutableList<Sentence> = ArrayList()

    fun addSentence(sentence: Sentence) {
        mSentences.add(sentence)
    }

    override fun toString(): String {

        return mSentences.toTypedArray().contentToString() + "\n"
    }
}
