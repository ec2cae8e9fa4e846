/*
 * Starts a school search each time the search input changes to non-empty text. It shows the clear
 * button, turns on loading, sets the adapter's keyword, and then sends the request with grade id,
 * a response callback and an error listener. Only onTextChanged does any work.
 */
package app.school

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.school.SearchSchoolActivity
import com.dradenor.parent.common.net.model.v1.SchoolSearch

class SearchTextWatcher(private val activity: SearchSchoolActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty text hides the clear button and sends no request, so the previous results stay on
        // screen.
        if (TextUtils.isEmpty(s)) {
            activity.getClearButton().visibility = View.GONE
            return
        }
        // Moves the cursor to the end of the typed text.
        activity.getSearchInput().setSelection(s.length)
        activity.getClearButton().visibility = View.VISIBLE
        val text = activity.getSearchInput().text.toString()
        activity.setLoadingVisible(true)
        val adapter = activity.searchAdapter
        // The keyword is set before the request, so rows bound after the response highlight the
        // current text; with no adapter, the request is still sent.
        if (adapter != null) {
            adapter.keyword = text
        }
        NetRequest.send(activity, SchoolSearch.Input.buildInput(text, activity.gradeId), SearchResponseCallback(activity), SchoolSearchErrorListener(activity))
    }
}
