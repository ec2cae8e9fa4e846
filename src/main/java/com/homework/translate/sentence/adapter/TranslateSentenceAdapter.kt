/*
 * Binds each sentence item to a recycled row that shows its source and translated text, a playback
 * control and an optional parser label, and logs analytics. The hosting code sets textbook, sid,
 * serveset and selectedPosition on the adapter, and each bind reads them. Each row's radio view
 * gets its click listener from the bound item and position, and every row except selectedPosition
 * is reset.
 */
package com.homework.translate.sentence.adapter

import analytics.Analytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.homework.translate.R
import com.homework.translate.model.SentionListItm
import com.homework.translate.sentence.TranslateSentenceActivity
import com.homework.translate.sentence.widget.SentenceRadioView
import listener.ItemClickListener
import listener.SentenceClickListener
import strings.StringUtils
import app.feedback3.TranslateMapper

class TranslateSentenceAdapter(val activity: TranslateSentenceActivity, sentions: List<SentionListItm>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val sentions: List<SentionListItm> = sentions
    var textbook = false
    var sid: String? = ""
    var serveset: String? = ""
    /**
     * Row index whose playback is left alone on rebind; the initial -1 matches no row, so every
     * bound row is reset until it is changed.
     */
    var selectedPosition = -1
    var language = "en"

    init {
        TranslateMapper.isEnabled()
    }

    override fun getItemCount(): Int {
        return sentions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        return SentenceViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_sentence, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates SentenceViewHolder.
        val viewHolder = holder as SentenceViewHolder
        val parserIcon = viewHolder.parserIcon
        val parserName = viewHolder.parserName
        val radioView = viewHolder.radioView
        val sention = sentions[i]
        viewHolder.originalText.text = sention.src
        viewHolder.finishText.text = sention.dst
        radioView?.setVisibility(View.VISIBLE)
        // Recycled rows may have carried another row's settings, so the flags are copied again on
        // every bind.
        radioView?.isTextbook = textbook
        radioView?.serveset = serveset
        radioView?.setOnClickListener(SentenceClickListener(viewHolder, sention, this, i))
        // With selectedPosition 2, binding row 0 calls releaseView and binding row 2 keeps its
        // current state.
        if (selectedPosition != i) {
            radioView?.releaseView()
        }
        // Logged on every bind, including rebinds while scrolling; select is "0" for textbook and
        // "1" otherwise.
        Analytics.logEvent(
            "FJU_001", 100, "mSid", sid ?: "",
            "serveset", serveset ?: "",
            "select", if (textbook) "0" else "1"
        )
        if (sention.parser != null && sention.parser!!.isParser) {
            parserIcon?.setVisibility(View.VISIBLE)
            parserName?.setVisibility(View.VISIBLE)
            parserName?.text = sention.parser?.parserName
        } else {
            parserIcon?.setVisibility(View.GONE)
            parserName?.setVisibility(View.GONE)
        }
        // isShow lives on the item, so this event fires once per item however often its row is
        // rebound. The analysis value is "1" only when parser is non-null and isParser is true.
        if (!sention.isShow) {
            sention.isShow = true
            Analytics.logEvent(
                "F55_005", 100, "mSid", sid ?: "",
                "serveset", serveset ?: "",
                "sentence_id", StringUtils.concat(i, ""),
                "sentence_nalysis",
                if (sention.parser == null || !sention.parser!!.isParser) "2" else "1"
            )
        }
        holder.itemView.setOnClickListener(ItemClickListener(sention, this, i))
    }

    inner class SentenceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val originalText: TextView = view.findViewById(R.id.original_text)
        val finishText: TextView = view.findViewById(R.id.finish_text)
        /**
         * Declared nullable, so every use above goes through a safe call.
         */
        val radioView: SentenceRadioView? = view.findViewById(R.id.radio_btn)
        val parserIcon: ImageView? = view.findViewById(R.id.parser_icon)
        val parserName: TextView? = view.findViewById(R.id.parser_txt)
    }

}
