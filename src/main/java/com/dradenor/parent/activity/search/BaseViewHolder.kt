/*
 * Holds one pager page's views, found once by id in the item layout, together with mutable load
 * state (loaded, loading and error flags, content strings, data index) that other code reads and
 * sets. Subclasses add view switching on top.
 */
package com.dradenor.parent.activity.search

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.widget.RecyclePagerAdapter

open class BaseViewHolder (itemView : View) : RecyclePagerAdapter.ItemHolder(itemView){
    //是否初次加载
    var hasLoaded = false
    // 是否处于加载中
    var isLoading = false
    // 是否发生错误
    var isReceivedError = false
    val container = itemView.findViewById<View>(R.id.frdp_item_container)
    /**
     * Starts null; nothing in this class assigns it.
     */
    var itemData : FuseDetailModel?=null
    var htmlStr = ""
    var fisJson = ""
    var nestedScrollView= itemView.findViewById<NestedScrollView>(R.id.scroll_view)
    val webView = itemView.findViewById<CacheHybridWebView>(R.id.frdp_item_web)
    //内容距离轮播图的高度
    var containMarginTop = 0;
    //加载因子管理的下标，用来区分两次加载
    var dataIndex = -1
}
