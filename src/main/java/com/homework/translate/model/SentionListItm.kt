/*
 * Serializable entry for one sentence: an id, a show flag, source and destination strings, an
 * Audio and a Parser. Every field starts at a non-null default (0, false, empty strings, and new
 * Audio and Parser objects), so readers need no null checks. The four setters with bodies first
 * call the Robust PatchProxy and keep the current value when the proxy reports the call as
 * supported. id and isShow are plain fields. Nested objects are stored by reference, so editing an
 * assigned Audio later also changes this entry.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class SentionListItm : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var id = 0
    var isShow = false
    var src: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5456, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var dst: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5457, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var audio: Audio = Audio()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5458, arrayOf<Class<*>>(Audio::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var parser: Parser = Parser()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5459, arrayOf<Class<*>>(Parser::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
