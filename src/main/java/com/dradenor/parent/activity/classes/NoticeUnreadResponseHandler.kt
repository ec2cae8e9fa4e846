package com.dradenor.parent.activity.classes

import android.view.View
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.NoticeUnread

/**
 * The unread notices of the parent's other classes: the switch dialog marks those classes, and the
 * class switch shows its red dot while any is unread.
 */
class NoticeUnreadResponseHandler(private val fragment: ClassHomeFragment) : NetRequest.ResponseListener<NoticeUnread>() {
    override fun onResponse(response: NoticeUnread?) {
        val unread = response?.list ?: return
        fragment.switchDialogList.clear()
        fragment.switchDialogList.addAll(unread)
        fragment.switchClassRedDot().visibility = if (unread.isEmpty()) View.GONE else View.VISIBLE
    }
}
