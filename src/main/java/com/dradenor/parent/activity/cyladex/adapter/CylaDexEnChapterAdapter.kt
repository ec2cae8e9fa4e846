/*
 * Shows a mixed list of BaseSection items, where each item's own viewType picks its row kind. Type
 * 1 inflates the unit-title layout into CylaDexEnSectionTitleHolder. Every other type, including
 * -1, inflates the current-practice layout into CylaDexEnCurPracticeHolder. Binding dispatches on
 * the holder's class, and practice holders also receive this adapter. context and items are
 * lateinit and must be set before the RecyclerView lays out; refresh redraws after the items
 * change.
 */
package com.dradenor.parent.activity.cyladex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.CylaDexEnFragment
import com.dradenor.parent.activity.cyladex.holder.CylaDexEnCurPracticeHolder
import com.dradenor.parent.activity.cyladex.holder.CylaDexEnSectionTitleHolder
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder
import app.practice.BaseSection

class CylaDexEnChapterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    lateinit var items: ArrayList<BaseSection>
    lateinit var fragment: CylaDexEnFragment

    private fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ExpandableViewHolder {
        // Types 2, 3 and the else branch build the same holder from the same layout, so only type
        // 1 looks different.
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_syn_practice_en_unit_title, parent, false)
                return CylaDexEnSectionTitleHolder(context, view)
            }
            2 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_syn_practice_en_cur_practice, parent, false)
                return CylaDexEnCurPracticeHolder(context, view)
            }
            3 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_syn_practice_en_cur_practice, parent, false)
                return CylaDexEnCurPracticeHolder(context, view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_syn_practice_en_cur_practice, parent, false)
                return CylaDexEnCurPracticeHolder(context, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateViewHolder(context, parent, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list report -1, which onCreateViewHolder sends to the else branch.
        // For example, items with viewTypes [1, 2, 2] give one title row followed by two practice
        // rows.
        return if (position in 0 until items.size) {
            items[position].viewType
        } else {
            -1
        }
    }

    private fun onBindViewHolder(holder: ExpandableViewHolder, position: Int) {
        if (position < 0 || position >= items.size) {
            return
        }
        val item = items[position]
        // A holder of any other class matches neither branch and is left unbound.
        when (holder) {
            is CylaDexEnSectionTitleHolder -> {
                holder.bindData(item, position)
            }
            is CylaDexEnCurPracticeHolder -> {
                holder.bindData(item, position, this@CylaDexEnChapterAdapter)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as ExpandableViewHolder, position)
    }

    /**
     * notifyDataSetChanged treats every item as changed, so all visible rows are rebound from the
     * current items.
     */
    fun refresh() {
        notifyDataSetChanged()
    }
}
