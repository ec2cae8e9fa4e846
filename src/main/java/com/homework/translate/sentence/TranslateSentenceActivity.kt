/*
 * Opens a screen listing a Sention's ret_array entries through a TranslateSentenceAdapter. Callers
 * build the Intent with launcher.createIntent, which stores a SentenceIntentBuilder under
 * EXTRA_BUILDER. initData reads it back, logs an analytics event, picks the title from transFrom
 * and passes sid, logExt, language and the textbook flag to the adapter. Pressing the left title
 * button logs a second event.
 */
package com.homework.translate.sentence

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.Analytics

import com.homework.translate.model.Sention
import com.homework.translate.sentence.adapter.TranslateSentenceAdapter
import com.homework.translate.sentence.bean.SentenceIntentBuilder
import com.syronix.design.base.CompatTitleActivity
import com.dradenor.parent.R

/**
 * The key used by both createIntent and initData.
 */
private const val EXTRA_BUILDER = "EXTRA_BUILDER"

class TranslateSentenceActivity : CompatTitleActivity() {

    companion object {
        /**
         * JvmField exposes launcher as a static field for Java callers.
         */
        @JvmField
        val launcher = IntentLauncher()
    }

    private var recyclerView: RecyclerView? = null

    private var adapter: TranslateSentenceAdapter? = null

    private var sention: Sention? = null

    private var isTextbook = false

    private var sid = ""
    private var logExt = ""
    private var transFrom: String? = ""
    private var from: String = "1"

    override fun getContentLayoutId(): Int {
        return R.layout.activity_translate_sentence
    }

    override fun initData() {
        // A missing extra gives null, so sid and logExt fall back to empty, isTextbook to false
        // and from to "1".
        val builder = intent.getSerializableExtra(EXTRA_BUILDER) as SentenceIntentBuilder?
        sid = builder?.sid.orEmpty()
        logExt = builder?.logExt.orEmpty()
        transFrom = builder?.transFrom
        isTextbook = builder?.isTextbook ?: false
        sention = builder?.sention
        from = builder?.from ?: "1"
        Analytics.onEvent("F55_003", 100, "mSid", sid, "serveset", logExt, "from", from)

        // Only "zh" picks the first title; any other value, including null, picks the second.
        if (transFrom == "zh") {
            setTitleText("分句翻译")
        } else {
            setTitleText("分句精讲")
        }
        recyclerView = findViewById(R.id.rv_content)
        recyclerView?.layoutManager = LinearLayoutManager(this)

        // If sention or ret_array is null, no adapter is attached and the list stays empty.
        sention?.ret_array?.let {
            adapter = TranslateSentenceAdapter(this, it)
            adapter?.sid = sid
            adapter?.serveset = logExt
            // A null transFrom reaches the adapter as "en".
            adapter?.language = transFrom ?: "en"
            adapter?.textbook = isTextbook
            recyclerView?.adapter = adapter
        }
    }

    override fun onLeftButtonClicked(view: View?) {
        super.onLeftButtonClicked(view)
        Analytics.onEvent("F55_004", 100, "mSid", sid, "serveset", logExt)
    }

    class IntentLauncher {
        fun createIntent(context: Context, builder: SentenceIntentBuilder?): Intent {
            return Intent(context, TranslateSentenceActivity::class.java).apply {
                putExtra(EXTRA_BUILDER, builder)
            }
        }
    }
}
