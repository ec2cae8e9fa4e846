package com.dradenor.parent.widget.marquee

import android.view.View

/**
 * Items of an [XMarqueeView]: the view makes one item view per entry of [datas] through
 * [onCreateView] and fills it through [onBindView]; [notifyDataSetChanged] makes it rebuild them.
 */
abstract class MarqueeViewAdapter<T>(datas: List<T>?) {

    var datas: List<T>? = datas
        private set

    private var marqueeView: XMarqueeView? = null

    abstract fun onCreateView(marqueeView: XMarqueeView): View

    abstract fun onBindView(parent: View, view: View?, position: Int)

    fun getItemCount(): Int = datas?.size ?: 0

    fun setData(datas: List<T>?) {
        this.datas = datas
    }

    fun notifyDataSetChanged() {
        marqueeView?.refresh()
    }

    internal fun attach(view: XMarqueeView?) {
        marqueeView = view
    }
}
