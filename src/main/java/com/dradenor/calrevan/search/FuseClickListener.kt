package com.dradenor.calrevan.search

import android.text.TextUtils
import android.view.View
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.widget.BottomBtnWidget
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewAdapter
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailQueue
import com.dradenor.parent.whole.common.net.model.v1.SearchSubmitTranslate
import com.homework.translate.widget.PronounceView
import com.dradenor.parent.whole.widget.TranslateView
import wrongkey.WrongAnswerKeyUtils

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
            1 -> BottomBtnWidget.forwardPayClickAlt(first as ImpModuleActionManager, second as ComponentItem, v as View?)
            2 -> TranslateView.playUsPronunciation(first as PronounceView, second as SearchSubmitTranslate, v as View)
            else -> {
                val holder = first as WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder
                val queue = second as WrongBookFuseDetailQueue
                val key = WrongAnswerKeyUtils.getKey(holder.answerList)
                // An empty or null key means nothing can be looked up, so no loading state is
                // shown.
                if (!TextUtils.isEmpty(key)) {
                    holder.showLoading()
                    val sid = holder.searchId
                    val task = queue.findTask(sid, key!!)
                    // 仅在该 key 还没有结果时重新发起请求
                    if (task != null && queue.results[key] == null) {
                        // Resetting state to 0 and making it current lets startNext run this task
                        // again.
                        task.state = 0
                        queue.current = task
                        queue.startNext()
                    }
                }
            }
        }
    }

}
