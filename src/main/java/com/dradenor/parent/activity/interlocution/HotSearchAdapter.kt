/*
 * Builds one FlowLayout tag per hot search entry, showing the entry's content. The same list is
 * passed to TagAdapter and kept here.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ArticleHotSearch
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagAdapter

class HotSearchAdapter (private var context: Context, private var datas: List<ArticleHotSearch.InfoItem>): TagAdapter<ArticleHotSearch.InfoItem>(datas) {

    override fun getView(parent: FlowLayout, position: Int, data: ArticleHotSearch.InfoItem): View {
        val view = LayoutInflater.from(context).inflate(R.layout.hot_search_item_layout, parent, false)
        val textTv = view.findViewById<TextView>(R.id.tv_hot_search_name)

        // The text is read from the kept list by position rather than from the data argument.
        textTv.text = datas[position].content
        return view
    }
}
