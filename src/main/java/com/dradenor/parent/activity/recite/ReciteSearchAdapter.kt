/*
 * Shows search results, coloring the keyword inside each item's title, author and brief. It reads
 * the list the activity fills, and bindView styles each field through getSpannableString with
 * whatever mKeyword the activity last set.
 */
package com.dradenor.parent.activity.recite

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ReciteArticleSearch

/**
 * mData is held by reference, so the caller's later changes to that list appear after
 * notifyDataSetChanged.
 */
class ReciteSearchAdapter(context: Context, private var mData: List<ReciteArticleSearch.ListItem>, var mKeyword: String = ""): HolderAdapter<ReciteArticleSearch.ListItem, ReciteSearchAdapter.ViewHolder>(context, R.layout.recite_search_item) {

    class ViewHolder: HolderAdapter.ViewHolder {
        lateinit var titleTv: TextView
        lateinit var authorTv: TextView
        lateinit var briefTv: TextView
    }

    override fun onCreateViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder().apply {
            titleTv = view.findViewById(R.id.recite_search_item_title)
            authorTv = view.findViewById(R.id.recite_search_item_author)
            briefTv = view.findViewById(R.id.recite_search_item_brief)
        }
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(position: Int): ReciteArticleSearch.ListItem {
        return mData[position]
    }

    /**
     * Wraps every literal match of keyword in a colored font tag, then parses the string as HTML;
     * "Moon at night" with keyword "night" shows "night" colored. API 24 and above passes the
     * legacy-mode flag.
     */
    private fun getSpannableString(string: String, keyword: String): Spanned {
        val fromHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(string.replace(keyword, "<font color=\"#FF7F2E\">$keyword</font>"), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(string.replace(keyword, "<font color=\"#FF7F2E\">$keyword</font>"))
        }
        return fromHtml
    }


    override fun bindView(position: Int, holder: ViewHolder, item: ReciteArticleSearch.ListItem) {
        holder.titleTv.text = getSpannableString(item.title, mKeyword)
        holder.authorTv.text = getSpannableString(item.authorName, mKeyword)
        holder.briefTv.text = getSpannableString(item.brief, mKeyword)
    }
}
