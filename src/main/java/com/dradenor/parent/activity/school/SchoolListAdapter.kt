/*
 * Binds school search results to list rows and colors the searched keyword in each school name.
 * onCreateViewHolder finds a row's five TextViews once and keeps them in a SchoolListViewHolder,
 * and bindView fills them from one item using searchName. The count and the items come from the
 * list passed to the constructor.
 */
package com.dradenor.parent.activity.school

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.SchoolSearch

class SchoolListAdapter(context: Context, private var mSearchData: List<SchoolSearch.ListItem>) :
    HolderAdapter<SchoolSearch.ListItem, SchoolListAdapter.SchoolListViewHolder>(context, R.layout.activity_school_item) {
    /**
     * Keyword colored in school names; it is read on each bindView call, so a change only shows in
     * rows bound afterwards.
     */
    var searchName = ""

    /**
     * Indexes the list directly, so position must lie in 0 until getCount().
     */
    override fun getItem(position: Int): SchoolSearch.ListItem? {
        return mSearchData[position]
    }

    override fun onCreateViewHolder(view: View, itemViewType: Int): SchoolListViewHolder {
        val holder = SchoolListViewHolder()
        holder.resultText = view.findViewById(R.id.tv_result_text)
        holder.schoolName = view.findViewById(R.id.tv_school_name)
        holder.provinceName = view.findViewById(R.id.tv_province_name)
        holder.cityName = view.findViewById(R.id.tv_city_name)
        holder.areaName = view.findViewById(R.id.tv_area_name)

        return holder
    }

    override fun bindView(position: Int, viewHolder: SchoolListViewHolder, item: SchoolSearch.ListItem) {
        // Only the first row shows the result heading; GONE is set explicitly so other rows don't
        // keep an earlier VISIBLE.
        if (position == 0) {
            viewHolder.resultText.visibility = View.VISIBLE
        } else {
            viewHolder.resultText.visibility = View.GONE
        }
        val school_name = item.school_name
        viewHolder.schoolName.text = getSpannableString(school_name, searchName)
        viewHolder.provinceName.text = item.province_name as String?

        if (item.province_name != item.city_name) {
            viewHolder.areaName.visibility = View.VISIBLE
            viewHolder.cityName.text = item.city_name
            viewHolder.areaName.text = item.area_name as String?
        } else {
            viewHolder.areaName.visibility = View.GONE
            viewHolder.cityName.text = item.area_name
        }
    }

    override fun getCount(): Int {
        return mSearchData.size
    }

    // Wraps every occurrence of keyWord in a colored font tag and parses the result as HTML
    private fun getSpannableString(info: String, keyWord: String): Spanned {
        val spanned: Spanned
        // On Android N and later, fromHtml gets FROM_HTML_MODE_LEGACY; older versions use the
        // one-argument form on the same marked-up string.
        val textInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(
                info.replace(keyWord, "<font color=\"" + "#1b93ff" + "\">" + keyWord + "</font>"),
                Html.FROM_HTML_MODE_LEGACY
            )
            spanned
        } else {
            Html.fromHtml(info.replace(keyWord, "<font color=\"" + "#1b93ff" + "\">" + keyWord + "</font>"))
        }
        return textInfo
    }

    inner class SchoolListViewHolder : HolderAdapter.ViewHolder {
        lateinit var resultText: TextView
        lateinit var schoolName: TextView
        lateinit var provinceName: TextView
        lateinit var cityName: TextView
        lateinit var areaName: TextView
    }
}
