/*
 * Holds one translation result as a serializable object: a direction code, block, sentence and
 * word parts, source and target language strings, an image, a related book and a search card.
 * Every property except direction starts as a fresh default object or an empty string, so readers
 * get a value without null checks. Each custom setter first offers the new value to Robust's
 * PatchProxy and stores it only when no patch reports the call as handled. All setters consult the
 * one changeQuickRedirect field in the companion object.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class TranslateBean : Serializable, INoProguard {
    /**
     * direction has no custom setter, so writes to it never pass through PatchProxy.
     */
    var direction = 0
    var block = Block()
        set(value) {
            // A supported result means a patch has handled the assignment, so returning here
            // leaves the backing field, and the old block, unchanged; the same early return guards
            // every setter below.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5465, arrayOf<Class<*>?>(Block::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var sention  = Sention()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5466, arrayOf<Class<*>?>(Sention::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var words  = Words()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5467, arrayOf<Class<*>?>(Words::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var transFrom = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5468, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var transTo  = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5469, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var transImage = TransImage()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5470, arrayOf<Class<*>?>(TransImage::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var relatedBook = RelatedBook()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5471, arrayOf<Class<*>?>(RelatedBook::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var searchCard = SearchCard()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5472, arrayOf<Class<*>?>(SearchCard::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
