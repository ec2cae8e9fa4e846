package com.dradenor.calrevan.search

import android.text.TextUtils
import android.view.View
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewAdapter
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailQueue
import com.dradenor.parent.whole.common.net.model.v1.SearchSubmitTranslate
import com.dradenor.parent.whole.widget.PronounceView
import com.dradenor.parent.activity.search.FuseAreaUtil

/**
 * kind picks how first and second are cast; each branch expects a fixed pair of types and throws
 * ClassCastException otherwise.
 */
class FuseClickListener(val kind: Int, val first: Any?, val second: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = first as FuseNewResultDialogAdapter
                val bytes = second as ByteArray
                val activity = adapter.activity
                activity.startActivity(FusePhotoActivity.launcher.createIntent(activity, bytes))
            }
            // The pay page's bottom button runs the component's action.
            1 -> (first as ImpModuleActionManager).invokeAction((second as ComponentItem).uid ?: "")
            // The translate popup's American pronunciation icon plays its sound.
            2 -> (first as PronounceView).playURL((second as SearchSubmitTranslate).pronunUSA)
            else -> {
                val holder = first as WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder
                val queue = second as WrongBookFuseDetailQueue
                // The retried answer is the one of the holder's first question id, as the holder
                // bound it.
                val key = FuseAreaUtil.getFirstTid(holder.currentItem?.expItem?.tids)
                // An empty or null key means nothing can be looked up, so no loading state is
                // shown.
                if (!TextUtils.isEmpty(key)) {
                    holder.showLoadingState()
                    val sid = holder.currentItem?.sid ?: ""
                    val task = queue.findPendingPicRequest(sid, key!!)
                    // 仅在该 key 还没有结果时重新发起请求
                    if (task != null && queue.getPicResult(key) == null) {
                        // Resetting status to 0 and making it the head lets dispatchPicRequests run
                        // this task again.
                        task.status = 0
                        queue.headPicRequest = task
                        queue.dispatchPicRequests()
                    }
                }
            }
        }
    }

}
