/*
 * Shows a list of sentences in a RecyclerView, coloring the row at selectedPosition differently
 * from the rest and giving the final row its own layout. Callers swap the list through
 * setSentences and move the highlight through setSelectedPosition, and each call redraws every
 * row.
 */
package com.homework.translate.reading.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradenor.parent.R

class TranslateReadingSentenceAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder to pick a layout.
     */
    companion object{
        private const val CONTENT = 0
        private const val LAST = 1
    }

    /**
     * Starts at 0, so the first row is highlighted; an index matching no row highlights nothing.
     */
    private var selectedPosition = 0
    @JvmField
    var sentences: List<String> = mutableListOf()

    fun setSelectedPosition(position: Int){
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Null or empty input is ignored and the previous list stays, so this cannot clear the
     * adapter.
     */
    fun setSentences(listStr: List<String>?) {
        if(listStr.isNullOrEmpty()){
            return
        }
        sentences = listStr
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sentences.size
    }

    /**
     * With three sentences, position 2 gets LAST; with one sentence, its only row is LAST.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) LAST else CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SentenceViewHolder.
        val sentenceText = (holder as SentenceViewHolder).sentenceText
        sentenceText.text = sentences[position]
        // Both branches set a color because a recycled view keeps the last one applied.
        if(selectedPosition == position){
            sentenceText.setTextColor(Color.parseColor("#FFFFFF"))
        }else{
            sentenceText.setTextColor(Color.parseColor("#66F7F9FA"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if(viewType == LAST) R.layout.translate_reading_sentence_item_more else R.layout.translate_reading_sentence_item
        val view = LayoutInflater.from(context)
            .inflate(layoutId, parent, false)
        return SentenceViewHolder(view)
    }

    inner class SentenceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both layouts must contain a TextView with the id content.
         */
        val sentenceText: TextView = view.findViewById(R.id.content)
    }
}
