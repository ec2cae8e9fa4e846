/*
 * Opens one operations list item in a web activity without a title bar. The item's URL goes
 * through Config.getWebViewUrl, and the click is logged as a bottom-recommend click of type 2.
 */
package com.dradenor.parent.activity.photograph

import android.view.View
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.Config
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.stat.log

internal class NewerTaskClickListener(
    private val listener: PhotographNewFragmentRequestNewerTaskClosure,
    private val listItem: ParentActivityActentrance.ListItem
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Neither opens nor logs when the fragment has no activity.
        if (listener.fragment.activity != null) {
            listener.fragment.startActivity(
                ZybWebActivity.createNoTitleBarIntent(
                    listener.fragment.activity!!,
                    Config.getWebViewUrl(listItem.url)
                )
            )
            log("PHOTOGRAPH_NEW_PAGE_BOTTOM_RECOMMEND_CLICK", "type", "2")
        }
    }
}
