/*
 * Pairs a text with an optional SerializableRectF, and equality and hashing use both. setText,
 * equals and hashCode each first let PatchProxy take over through the shared changeQuickRedirect.
 * Both fields are public @JvmField, so callers may also write them directly.
 */
package app.practice

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.practice.SerializableRectF

class SynYwExampleTextItem {
    @JvmField
    var text: String = ""
    @JvmField
    var rectF: SerializableRectF? = null

    /**
     * Only this path checks for a patch; assigning the text field directly skips PatchProxy.
     */
    fun setText(text: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 25441,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.text = text
    }

    override fun equals(other: Any?): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 25445,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is SynYwExampleTextItem) {
            return false
        }
        val item: SynYwExampleTextItem = other
        if (text != item.text) {
            return false
        }
        // Nullable == is used, so two items that both have a null rect match at this step.
        if (rectF != item.rectF) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25444,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A null rect contributes 0. For example, a text hash of 10 with no rect gives 10 * 31 + 0
        // = 310.
        return (text.hashCode()) * 31 + (rectF?.hashCode() ?: 0)

    }

    override fun toString(): String {
        return "SynYwExampleTextItem(text=" + text + ", rectF=" + rectF + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
