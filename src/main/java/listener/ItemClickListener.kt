package listener

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.homework.translate.model.SentionListItm
import com.homework.translate.router.TranslateService
import com.homework.translate.sentence.adapter.TranslateSentenceAdapter

/** A sentence row: opens the sentence's detail page for the result's sid and serveset. */
class ItemClickListener(
    private val sention: SentionListItm,
    private val adapter: TranslateSentenceAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().navigation(TranslateService::class.java)
            .showSentenceResult(adapter.activity, adapter.sid, sention.src, adapter.serveset)
    }
}
