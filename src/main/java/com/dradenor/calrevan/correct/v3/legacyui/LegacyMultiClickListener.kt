/*
 * Handles clicks that need two captured values, cast per kind: kind 0 opens a page picker for the
 * loading pager, and any other kind toggles single selection in a report adapter and passes the
 * chosen module to its listener.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import android.view.View
import com.homework.fastad.flow.feedback.AlraToReportFuncAdapter
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter

/** Click handlers with two captured values; [kind] selects the handler. */
internal class LegacyMultiClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (first as LoadingPagerController).run {
                with(second as List<V3CorrectSessionRouter.Capture>) {
                    // Dismissing the old selector first keeps at most one picker open per
                    // controller.
                    pageSelector?.dismiss()
                    // Choosing a page jumps the pager there without animation.
                    pageSelector = V3LegacyPageSelector(
                        activity,
                        ArrayList(map { it.path }),
                        currentPageIndex(),
                        // The pages are still being corrected, so none has marks to count yet.
                        map { 0 },
                    ) { selectedIndex ->
                        pager.setCurrentItem(selectedIndex, false)
                    }.also { it.show() }
                }
            }
            else -> (first as AlraToReportFuncAdapter.ViewHolder).run {
                val position = adapterPosition
                // -1 means the holder has no adapter position, so the click is ignored.
                if (position != -1) {
                    (second as AlraToReportFuncAdapter).run {
                        val previous = selectedPosition
                        // Clicking the selected row clears the selection: with previous 2, a click
                        // on 2 gives -1 and refreshes only row 2, while a click on 5 gives 5 and
                        // refreshes rows 2 and 5.
                        selectedPosition = if (previous == position) -1 else position
                        if (previous != -1) {
                            notifyItemChanged(previous)
                        }
                        if (selectedPosition != -1) {
                            notifyItemChanged(selectedPosition)
                        }
                        // An empty string is reported when nothing is selected.
                        reportListener?.delegate?.selectedItems =
                            if (selectedPosition == -1) "" else moduleList[selectedPosition]
                    }
                }
            }
        }
    }
}
