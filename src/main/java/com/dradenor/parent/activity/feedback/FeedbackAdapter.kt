/*
 * Turns each feedback string into a tag view for a FlowLayout. getView first offers the call to
 * the PatchProxy hook and returns its view when a patch handles it. Otherwise it inflates a fixed
 * item layout, casts it to TextView and shows the string.
 */
package com.dradenor.parent.activity.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.meituan.robust.PatchProxy
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagAdapter

class FeedbackAdapter(private val context: Context, listData: MutableList<String>) : TagAdapter<String>(listData) {
    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Built once from the constructor's context and reused for every tag the layout asks for.
     */
    private val inflate = LayoutInflater.from(context)

    override fun getView(parent: FlowLayout, position: Int, itemData: String): View {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(parent, position, itemData),
                this,
                changeQuickRedirect,
                false,
                19035,
                arrayOf(FlowLayout::class.java, Int::class.javaPrimitiveType, String::class.java),
                View::class.java
        )

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as View
        }

        // feedback tag item layout
        val tv = inflate.inflate(2131493111, parent, false) as TextView
        tv.text = itemData
        return tv
    }
}
