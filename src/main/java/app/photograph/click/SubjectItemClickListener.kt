/*
 * Forwards a row click to the item's own handler and then asks the adapter to rebind that row.
 */
package app.photograph.click

import android.view.View
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsAdapter
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem

class SubjectItemClickListener(
    val item: PhotographSubjectItem,
    val adapter: AllSubjectsAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        item.onClickListener.invoke(v!!, item)
        // This rebinds the position captured at construction, which may no longer match the item
        // if rows have moved since.
        adapter.notifyItemChanged(position)
    }

}
