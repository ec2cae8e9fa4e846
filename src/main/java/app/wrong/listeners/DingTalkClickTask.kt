package app.wrong.listeners

import android.view.View
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.wrong.WrongBookSelectAnswerActivity
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailQueue

/**
 * The answer page's error view: a tap asks the queue again for the item's question details (its
 * request goes back to waiting and is sent first); the page redraws when they arrive.
 */
class DingTalkClickTask(
    private val item: WrongBookFuseDetailModel,
    private val activity: WrongBookSelectAnswerActivity,
    private val queue: WrongBookFuseDetailQueue?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val tids = FuseAreaUtil.getAllTid(item.expItem?.tids)
        val model = queue?.findPendingQuestionsRequest(item.sid, tids) ?: return
        model.status = 0
        queue.headQuestionsRequest = model
        queue.dispatchQuestionsRequests()
    }
}
