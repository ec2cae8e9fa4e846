/*
 * Inflates one tag view for each item of a FlowLayout, limits its text to half the screen width,
 * and hands the text view to the subclass to fill. Subclasses supply only bindView.
 */
package com.dradenor.parent.activity.composition.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.R
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagAdapter

abstract class AbstractHotWordAdapter<T>(private val mCtx: Context, datas: MutableList<T>) : TagAdapter<T>(datas) {

    private val mMaxWidth: Int

    init {
        // a tag may take at most half of the screen width
        mMaxWidth = DensityUtils.getScreenWidth() / 2
    }

    override fun getView(parent: FlowLayout, position: Int, item: T): View {
        // The parent is passed only for layout params; with attachToRoot false the view is
        // returned for the FlowLayout to add itself.
        val rootView = LayoutInflater.from(mCtx).inflate(R.layout.common_search_tag_item, parent, false)
        val textView = rootView.findViewById<View>(R.id.common_search_tag_text) as TextView
        textView.maxWidth = mMaxWidth
        // The width cap is set before bindView, so a subclass may still change it.
        bindView(parent, position, item, textView)
        return rootView
    }

    abstract fun bindView(parent: FlowLayout, position: Int, item: T, textView: TextView)
}
