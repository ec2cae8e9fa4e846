/*
 * Turns a successful subjects response into three rows of PhotographSubjectItem for the activity's
 * primary, secondary and English adapters. The payload is cast to ParentPracticeAllVajra, and a
 * null payload changes nothing. Each list is mapped separately, and each gets its own click
 * handler type that holds the source entry and the activity. A show report is sent for each item
 * as it is built. The activity's empty group is shown only when the English list has entries.
 */
package app.photograph.click

import android.view.View
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.common.net.model.v1.ParentPracticeAllVajra
import vajra.SubjectTapHandler

class AllSubjectsResponseListener(val activity: AllSubjectsActivity)
    : NetRequest.ResponseListener<Any>() {
    override fun onResponse(data: Any?) {
        val allVajra = data as ParentPracticeAllVajra?
        if (allVajra != null) {
            val mathVajra = allVajra.mathVajra
            val ywVajra = allVajra.ywVajra
            val embVajra = allVajra.englishVajra

            // An empty or null math list keeps whatever the primary adapter already shows, since
            // setItems is skipped.
            if (!mathVajra.isNullOrEmpty()) {
                // mapTo fills a new ArrayList in source order, and reportShow fires for each entry
                // during mapping, so reports go out even if the adapter below is null.
                val mathItems = mathVajra.mapTo(ArrayList()) { vajraItem ->
                    PhotographSubjectItem(
                        vajraItem.title,
                        0,
                        vajraItem.image,
                        vajraItem.iconInfo.iconText,
                        vajraItem.iconInfo.isShow,
                        showType = vajraItem.iconInfo.showType,
                        id = vajraItem.id,
                        from = 2,
                        onClickListener = SubjectTapHandler(
                            1,
                            vajraItem,
                            activity
                        )
                    ).also {
                        activity.reportShow(vajraItem.title)
                    }
                }
                // If primaryAdapter is null, the items are built and reported but never displayed.
                activity.primaryAdapter?.setItems(mathItems)
            }

            // This follows the same skip rule as the math list: an empty or null list leaves the
            // secondary adapter's current items in place.
            if (!ywVajra.isNullOrEmpty()) {
                val ywItems = ywVajra.mapTo(ArrayList()) { vajraItem ->
                    PhotographSubjectItem(
                        vajraItem.title,
                        0,
                        vajraItem.image,
                        vajraItem.iconInfo.iconText,
                        vajraItem.iconInfo.isShow,
                        showType = vajraItem.iconInfo.showType,
                        id = vajraItem.id,
                        from = 2,
                        onClickListener = YwVajraClickFunction(
                            vajraItem,
                            activity
                        )
                    ).also {
                        activity.reportShow(vajraItem.title)
                    }
                }
                activity.secondaryAdapter?.setItems(ywItems)
            }

            if (!embVajra.isNullOrEmpty()) {
                // Visibility is set before the items are built, so the group appears even if
                // englishAdapter is null.
                activity.getEmptyGroup()?.visibility = View.VISIBLE
                val embItems = embVajra.mapTo(ArrayList()) { vajraItem ->
                    PhotographSubjectItem(
                        vajraItem.title,
                        0,
                        vajraItem.image,
                        vajraItem.iconInfo.iconText,
                        vajraItem.iconInfo.isShow,
                        showType = vajraItem.iconInfo.showType,
                        id = vajraItem.id,
                        from = 2,
                        onClickListener = EnglishVajraClickFunction(
                            vajraItem,
                            activity
                        )
                    ).also {
                        activity.reportShow(vajraItem.title)
                    }
                }
                activity.englishAdapter?.setItems(embItems)
            } else {
                // This branch covers both a null and an empty English list, and hides the group
                // while the English adapter keeps any earlier items.
                activity.getEmptyGroup()?.visibility = View.GONE
            }
        }
    }
}
