package app.school

import android.view.View
import android.widget.BaseAdapter
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.school.SearchSchoolActivity
import com.dradenor.parent.common.net.model.v1.SchoolSearch

class SearchResponseCallback(private val activity: SearchSchoolActivity) : NetRequest.ResponseListener() {
    override fun onResponse(response: Any?) {
        val result = response as SchoolSearch?
        val searchData = activity.searchData
        val resultItems = result?.list
        // A null list keeps the previous results, and the refresh call is told an error occurred;
        // a non-null but empty list replaces results with nothing.
        if (resultItems != null) {
            searchData.clear()
            searchData.addAll(resultItems)
            val adapter: BaseAdapter? = activity.searchAdapter
            adapter?.notifyDataSetChanged()
            activity.resultListOf().refresh(searchData.isEmpty(), false, false)
        } else {
            SearchSchoolActivity.schoolListOf(activity).refresh(searchData.isEmpty(), true, false)
        }
        // Loading is dismissed and content shown on both branches.
        SearchSchoolActivity.dismissLoading(activity)
        SearchSchoolActivity.contentLayoutOf(activity).visibility = View.VISIBLE
    }
}
