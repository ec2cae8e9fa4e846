/*
 * Function2 with three behaviours chosen by kind, with its untyped arguments cast per branch. Kind
 * 0 adds or removes a string in the activity's selected items. Kind 1 forwards a view and subject
 * item to ABSubjectsView.openUnitConversion. Other kinds find the earliest match of any word from
 * a list in a text.
 */
package com.dradenor.calrevan.search

import android.view.View
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.jgw.subjects.ABSubjectsView
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import kotlin.jvm.functions.Function2

/**
 * 按 [kind] 分发的 Function2
 */
class CalreVanMultiFunction : Function2<Any?, Any?, Any?> {
    @JvmField val target: Any
    @JvmField val kind: Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val photoResultFragment = target as AbstractCalreVanActivity
                PatchProxy.proxy(arrayOf<Any?>(photoResultFragment, p1 as String, (if (p2 as Boolean) 1 else 0).toByte()), null, AbstractCalreVanActivity.changeQuickRedirect, true, 14831, arrayOf<Class<*>>(AbstractCalreVanActivity::class.java, String::class.java, Boolean::class.java), Unit::class.java).let {
                    if (it.isSupported) {
                        it.result as Unit?
                    } else {
                        val selectedItems = photoResultFragment.selectedItems
                        // True adds the string to selectedItems, and false removes it.
                        if (p2 as Boolean) {
                            selectedItems.add(p1 as String)
                        } else {
                            selectedItems.remove(p1 as String)
                            if (selectedItems.isEmpty()) {
                            }
                        }
                        Unit
                    }
                }
            }
            1 -> {
                ABSubjectsView.openUnitConversion(target as ABSubjectsView, p1 as View, p2 as PhotographSubjectItem)
            }
            else -> {
                // Here target is the word list, p1 the text and p2 the index to start searching
                // from.
                val words = target as List<String>
                val text = p1 as CharSequence
                val startIndex = p2 as Int
                // A single word uses plain indexOf. With several words, each position from
                // startIndex up to text.length is tried, and the first word in list order that
                // matches there wins, case-sensitive. Example: words ["ab","abc"], text "xabc",
                // start 0: nothing matches at 0, and "ab" matches at 1, giving (1, 2).
                val resultPair = (if (words.size == 1) {
                    val word = words.single()
                    val index = text.indexOf(word, startIndex)
                    if (index >= 0) {
                        Pair(index, word)
                    } else {
                        null
                    }
                } else {
                    var resultPair: Pair<Int, String>? = null
                    for (i in maxOf(startIndex, 0)..text.length) {
                        resultPair = words.firstOrNull {
                            when (text) {
                                is String -> it.regionMatches(0, text, i, it.length)
                                else -> it.regionMatches(0, text, i, it.length, false)
                            }
                        }?.let { Pair(i, it) }
                        if (resultPair != null) {
                            break
                        }
                    }
                    resultPair
                }) ?: return null

                // Returns the start index and matched length, or null when no word is found, which
                // includes an empty word list.
                Pair(resultPair.first, resultPair.second.length)
            }
        }
    }
}
