/*
 * Fills the rows of a school search result list. The base list adapter asks this class for the row
 * count, the items, the holders and the row binding, and each request goes to a private helper
 * that reads `items` and `keyword`. Both lateinit properties must be assigned before the list
 * first asks for a count or binds a row, or the access throws. createViewHolder looks up five text
 * views into a holder, and binding then fills them from one result item, highlighting the keyword
 * and picking a city or area layout.
 */
package app.school

import AppHolder.BaseListAdapter
import AppHolder.BaseListAdapter.ItemHolder
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.SchoolSearch
import com.dradenor.parent.ext.bind

class SchoolSearchAdapter(context: Context, resId: Int) : BaseListAdapter<SchoolSearch.ListItem, SchoolSearchAdapter.SchoolViewHolder>(context, resId) {
    lateinit var keyword: String
    lateinit var items: ArrayList<SchoolSearch.ListItem>
    /**
     * The holder's views are looked up inside apply, so the base adapter receives a holder whose
     * fields are already set.
     */
    override fun createViewHolder(position: Int, view: View): SchoolViewHolder = SchoolViewHolder().apply {
        this@SchoolSearchAdapter.onCreateViewHolder(view, position, this)
    }

    override fun getCount() = items.size

    override fun getItem(position: Int): SchoolSearch.ListItem = onGetItem(position)

    override fun bindItem(position: Int, holder: SchoolViewHolder, item: SchoolSearch.ListItem) {
        onBindView(position, holder, item)
    }

    private fun onCreateViewHolder(view: View, position: Int, holder: SchoolViewHolder) {
        holder.apply {
            resultText = view.bind(R.id.result_text)
            schoolName = view.bind(R.id.school_name)
            provinceName = view.bind(R.id.province_name)
            cityName = view.bind(R.id.city_name)
            areaName = view.bind(R.id.area_name)
        }
    }

    private fun onBindView(position: Int, viewHolder: SchoolViewHolder, data: SchoolSearch.ListItem) {
        // Only position 0 shows result_text, so it works as a single header above the first
        // result.
        viewHolder.resultText.visibility = if (position == 0) View.VISIBLE else View.GONE
        // Highlight the search keyword inside the school name
        viewHolder.schoolName.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(data.school_name.replace(keyword, "<font color=\"#1b93ff\">$keyword</font>"), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(data.school_name.replace(keyword, "<font color=\"#1b93ff\">$keyword</font>"))
        }
        viewHolder.provinceName.text = data.province_name
        // When province and city match, cityName shows the area and areaName is hidden, so
        // province "P", city "P", area "A" displays "P" then "A" without repeating "P".
        if (data.province_name != data.city_name) {
            viewHolder.areaName.visibility = View.VISIBLE
            viewHolder.cityName.text = data.city_name
            viewHolder.areaName.text = data.area_name
        } else {
            viewHolder.areaName.visibility = View.GONE
            viewHolder.cityName.text = data.area_name
        }
    }

    /**
     * Indexes items directly, so a position outside 0 until items.size throws.
     */
    private fun onGetItem(position: Int) = items[position]

    /**
     * Every field is lateinit and is set only by onCreateViewHolder.
     */
    inner class SchoolViewHolder : ItemHolder {
        lateinit var resultText: TextView
        lateinit var schoolName: TextView
        lateinit var provinceName: TextView
        lateinit var cityName: TextView
        lateinit var areaName: TextView
    }
}
