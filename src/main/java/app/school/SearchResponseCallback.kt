/*
 * Applies a school search response to the activity. It replaces the activity's searchData with the
 * returned list, has the adapter redraw, and refreshes the list's empty state. Then it hides the
 * loading indicator and shows the content layout.
 */
package app.school

import android.view.View
import android.widget.BaseAdapter
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.school.SearchSchoolActivity
import com.dradenor.parent.common.net.model.v1.SchoolSearch

class SearchResponseCallback(private val activity: SearchSchoolActivity) : NetRequest.ResponseListener<SchoolSearch>() {
    override fun onResponse(response: SchoolSearch?) {
        val result = response
        val searchData = activity.searchData
        val resultItems = result?.list
        // A null response or a null list keeps the old data, and only this path passes true as
        // refresh's second argument.
        if (resultItems != null) {
            searchData.clear()
            searchData.addAll(resultItems)
            val adapter: BaseAdapter? = activity.searchAdapter
            adapter?.notifyDataSetChanged()
            activity.getSchoolList().refresh(searchData.isEmpty(), false, false)
        } else {
            activity.getSchoolList().refresh(searchData.isEmpty(), true, false)
        }
        // Runs on both branches, so loading always ends once a response arrives.
        activity.setLoadingVisible(false)
        activity.getContentLayout().visibility = View.VISIBLE
    }
}
