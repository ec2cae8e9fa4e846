/*
 * An immutable value describing one key-function entry: its id, its title, an icon resource,
 * optional image and text fields that default to empty strings, and the listener run on click.
 * equals and hashCode cover every property, including the listener. Two items whose text is equal
 * but whose listener instances differ are therefore unequal, unless the listener's own equals says
 * otherwise. equals and hashCode each offer the call to the Robust patch hook first.
 */
package com.dradenor.parent.activity.user.tab

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class KeyFunctionItem(
    val id: Long,
    val title: String,
    val drawableResId: Int,
    val imgUrl: String = "",
    val jiaobiaotext: String = "",
    val subText: String = "",
    val desc: String = "",
    val onClickListener: View.OnClickListener,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * jumpUrl is not a constructor parameter and is always the empty string, so it never makes two
     * items differ in equals or hashCode.
     */
    val jumpUrl: String = ""


    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            25892,
            arrayOf<Class<*>?>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }

        // The identity check runs before the field comparisons. Any object that is not a
        // KeyFunctionItem, null included, is unequal.
        if (this === other) return true
        if (other !is KeyFunctionItem) return false
        val item = other as KeyFunctionItem?
        return id == item!!.id &&
                title == item.title && drawableResId == item.drawableResId && imgUrl == item.imgUrl && jiaobiaotext == item.jiaobiaotext && subText == item.subText && desc == item.desc && jumpUrl == item.jumpUrl && onClickListener == item.onClickListener
    }

    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            25891,
            arrayOf<Class<*>?>(),
            Int::class.javaPrimitiveType
        )
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // This folds the same fields that equals compares, with multiplier 31 and in the same
        // order, so equal items hash equally. Int arithmetic wraps on overflow. For example, id 1
        // starts the result at 1, and the next step gives 31 + title.hashCode().
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        // drawableResId is added as its raw Int value, which is the same number its hashCode would
        // give.
        result = 31 * result + drawableResId
        result = 31 * result + imgUrl.hashCode()
        result = 31 * result + jiaobiaotext.hashCode()
        result = 31 * result + subText.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + jumpUrl.hashCode()
        result = 31 * result + onClickListener.hashCode()
        return result
    }

    /**
     * Unlike equals and hashCode, toString is not routed through the patch hook.
     */
    override fun toString(): String {
        return "UFKeyFunctionItem(" +
                "id=" + id +
                ", title=" + title +
                ", drawableResId=" + drawableResId +
                ", imgUrl=" + imgUrl +
                ", jiaobiaotext=" + jiaobiaotext +
                "" + subText +
                "" + desc +
                ", jumpUrl=" + jumpUrl +
                ", onClickListener=" + onClickListener +
                ")"
    }
}
