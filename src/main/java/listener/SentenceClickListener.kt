package listener

import android.view.View
import callback.ResultCallback
import com.homework.translate.model.SentionListItm
import com.homework.translate.sentence.adapter.TranslateSentenceAdapter

/**
 * The play button of one sentence row: the row becomes the selected one (the others stop showing
 * their player state on rebind) and its sentence is read aloud; the speech URL fetched for it is
 * kept on the sentence, so playing it again needs no second fetch.
 */
class SentenceClickListener(
    private val viewHolder: TranslateSentenceAdapter.SentenceViewHolder,
    private val sention: SentionListItm,
    private val adapter: TranslateSentenceAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        viewHolder.radioView?.playURL(
            sention.src,
            adapter.sid,
            adapter.serveset,
            sention.audio.audioUrl,
            object : ResultCallback<String?> {
                override fun callback(result: String?) {
                    sention.audio.audioUrl = result ?: ""
                }
            }
        )
    }
}
