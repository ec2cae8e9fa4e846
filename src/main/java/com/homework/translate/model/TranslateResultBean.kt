/*
 * Models a whole translation response: an encryption flag, a query type, a rotation angle, sid,
 * picture, translated text, straighten data, a log extension, a nested TranslateBean and a toast.
 * The class is open, so subclasses inherit all of these properties. Object and string properties
 * get non-null defaults and setters guarded by PatchProxy as in TranslateBean, while the three
 * primitive fields are plain properties.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

open class TranslateResultBean : Serializable, INoProguard {
    /**
     * isEncrypted, queryType and rotateAngle have no setters of their own, so writes to them
     * bypass the patch proxy; queryType and rotateAngle are Long and start at 0L.
     */
    var isEncrypted = false
    var queryType = 0L
    var rotateAngle = 0L
    var sid = ""
        set(value) {
            // When a patch reports the call as supported, the setter returns before assigning, so
            // sid keeps its previous value.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5475, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var picture = Picture()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5476, arrayOf<Class<*>?>(Picture::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var translate  = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5477, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var straighten  = Straighten()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5478, arrayOf<Class<*>?>(Straighten::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var logExt  = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5479, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * translateBean starts as an empty TranslateBean, so nested reads such as
     * translateBean.words.ret_array give an empty list instead of failing.
     */
    var translateBean  = TranslateBean()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5480, arrayOf<Class<*>?>(TranslateBean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var toast = Toast()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5481, arrayOf<Class<*>?>(Toast::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        /**
         * This redirect field belongs to this class alone; each model class keeps its own, so a
         * patch set for one class leaves the others unchanged.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
