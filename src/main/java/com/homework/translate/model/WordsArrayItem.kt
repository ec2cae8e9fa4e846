/*
 * Describes one recognised word: an integer id, the word text and its coordinates as a Coord. The
 * string and Coord setters pass through PatchProxy and skip the assignment when a patch handles
 * it, while id is a plain property.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class WordsArrayItem : Serializable, INoProguard {
    var id = 0
    var word  = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5488, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * coord starts as a new Coord for each item, so by default no two items share a coordinate
     * object.
     */
    var coord = Coord()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5489, arrayOf<Class<*>?>(Coord::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
