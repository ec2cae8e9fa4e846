/*
 * Serializable aggregate that bundles a Picture, a Block, a Sention and a TransImage. Each is
 * created empty along with the object, so none of them starts out null. Every setter here first
 * calls the Robust PatchProxy and keeps the current object when the proxy reports the call as
 * supported. An assignment stores the given reference itself, so later changes made to that object
 * also show through this one.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class RelatedBook : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var picture: Picture = Picture()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5445, arrayOf<Class<*>>(Picture::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var block: Block = Block()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5444, arrayOf<Class<*>>(Block::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var sention: Sention = Sention()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5446, arrayOf<Class<*>>(Sention::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var transImage: TransImage = TransImage()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5447, arrayOf<Class<*>>(TransImage::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
