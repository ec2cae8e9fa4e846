/*
 * Shows grade names as rows of text. The row whose gradeId matches the selection gets blue text on
 * a tinted background, and every other row gets dark text on white. The list, selection and lock
 * come from the four-argument constructor or from setData. Each bind reads those fields again, so
 * a change only shows after a notify call such as the one setData makes. While selectionLocked is
 * true, no row is marked, not even a matching one.
 */
package com.dradenor.parent.activity.cyladex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import app.practice.CommonGrade
import app.practice.UserChosen

class UpdateUserInfoGradeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the four-argument constructor assigns this. After the no-argument constructor it must
     * be set directly before any row is created or bound, or reading it throws.
     */
    lateinit var context: Context
    lateinit var grades: List<CommonGrade>
    lateinit var selectedSemester: UserChosen
    var selectionLocked = false

    constructor() : super()

    constructor(context: Context, selection: UserChosen, grades: List<CommonGrade>, locked: Boolean) : super() {
        this.context = context
        this.selectedSemester = selection
        this.grades = grades
        this.selectionLocked = locked
    }

    /** Replaces the selection, the grades and the lock together, then redraws every row. */
    fun setData(selection: UserChosen, grades: List<CommonGrade>, locked: Boolean) {
        this.selectedSemester = selection
        this.grades = grades
        this.selectionLocked = locked
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflateView =
            LayoutInflater.from(context).inflate(R.layout.item_choose_grade, parent, false)
        return ViewHolder(inflateView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        bindView(this.context, viewHolder, position)
    }

    override fun getItemCount(): Int {
        return grades.size
    }


    private fun bindView(context: Context, holder: ViewHolder, position: Int) {
        val tv = holder.textView
        // An out-of-range position leaves the recycled view untouched instead of throwing.
        if (position < 0 || position  >= grades.size) {
            return
        }
        val tvItem = grades[position] as CommonGrade
        tv.text = tvItem.gradeName
        // Example: with a selection gradeId of 3 and the lock off, the row with gradeId 3 is
        // marked. With the lock on, that row gets the plain style like the rest.
        if (selectedSemester.gradeId == tvItem.gradeId && !selectionLocked) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.base_blue_2296f3))
            tv.setBackgroundResource(R.drawable.shape_rectangle_blue_f4f6fd_r18)
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.base_color_292936))
            tv.setBackgroundResource(R.drawable.shape_rectangle_white_r18)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.bind(2131298626)
    }
}
