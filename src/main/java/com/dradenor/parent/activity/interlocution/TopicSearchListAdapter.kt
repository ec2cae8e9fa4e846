/*
 * Adapts ArticleSearch.ListItem results to rows showing a highlighted title, description, view
 * count and favor count. bindView colours matches of searchName in the title through
 * getSpannableString. searchName has to be set before rows bind for the highlight to follow the
 * current term. Count and items come by position from the list passed to the constructor.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ArticleSearch

class TopicSearchListAdapter(context: Context,
                             private var mSearchData: List<ArticleSearch.ListItem>)
    : HolderAdapter<ArticleSearch.ListItem, TopicSearchListAdapter.TopicSearchListViewHolder>(context, R.layout.topic_search_list_item_layout) {

    var searchName: String = ""

    inner class TopicSearchListViewHolder : HolderAdapter.ViewHolder {
        lateinit var title: TextView

        lateinit var description: TextView

        lateinit var pageView: TextView

        lateinit var favorNum: TextView

    }

    override fun onCreateViewHolder(view: View, position: Int): TopicSearchListViewHolder {
        val viewHolder = TopicSearchListViewHolder()
        viewHolder.title = view.findViewById(R.id.topic_title) as TextView
        viewHolder.description = view.findViewById(R.id.topic_description) as TextView
        viewHolder.pageView = view.findViewById(R.id.topic_pageView) as TextView
        viewHolder.favorNum = view.findViewById(R.id.topic_favorNum) as TextView
        return viewHolder
    }

    override fun bindView(position: Int, viewHolder: TopicSearchListViewHolder, item: ArticleSearch.ListItem) {
        viewHolder.title.text =  getSpannableString(item.title,searchName)
        viewHolder.description.text = item.descriptionStr
        // Both counts are shown as numbers followed by a fixed suffix.
        viewHolder.pageView.text = item.pageView.toString() +"浏览"
        viewHolder.favorNum.text = item.favorNum.toString()+"赞"

    }

    override fun getCount(): Int {
        return mSearchData.size
    }

    override fun getItem(position: Int): ArticleSearch.ListItem {
       return mSearchData.get(position)
    }

    /**
     * 高亮相关字体
     */
    private fun getSpannableString(info: String, keyWord: String): Spanned {
        // Each case-sensitive occurrence of keyWord is wrapped in a red font tag and the result is
        // parsed as HTML, so title "math tips" with keyword "math" shows a red "math" followed by
        // " tips". API 24 and later use the overload taking FROM_HTML_MODE_LEGACY; older versions
        // use the single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
           return  Html.fromHtml(info.replace(keyWord,"<font color=\"#ff0033\">$keyWord</font>"),Html.FROM_HTML_MODE_LEGACY)
        }else {
            return Html.fromHtml(info.replace(keyWord,"<font color=\"#ff0033\">$keyWord</font>"))
        }

    }

}
