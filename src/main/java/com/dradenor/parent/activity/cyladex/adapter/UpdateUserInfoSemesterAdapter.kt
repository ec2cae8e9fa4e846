/*
 * Shows semester names as text rows, using the same row layout and styles as the grade list. The
 * row matching the chosen semester is marked in blue and the rest stay plain. Data comes from the
 * three-argument constructor or from setData, which swaps both the selection and the list and then
 * redraws every row. There is no lock here, so a matching row is always marked.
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
import app.practice.CommonSemester
import app.practice.UserChosen

class UpdateUserInfoSemesterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    lateinit var context: Context
    lateinit var semesters: List<CommonSemester>
    lateinit var selectedSemester: UserChosen

    constructor() : super()

    constructor(context: Context, selection: UserChosen, semesters: List<CommonSemester>) : super() {
        this.context = context
        this.selectedSemester = selection
        this.semesters = semesters
    }

    /**
     * This takes an ArrayList but stores it as a read-only List. It does not set context, so that
     * must already be assigned before rows are created.
     */
    fun setData(select: UserChosen, commonSemesters: ArrayList<CommonSemester>) {
        this.selectedSemester = select
        this.semesters = commonSemesters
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

    override fun getItemCount()  = semesters.size

    private fun bindView(context: Context, holder: ViewHolder, position: Int) {
        val tv = holder.textView
        if (position < 0 || position >= semesters.size) {
            return
        }
        val d1 = semesters[position] as CommonSemester
        tv.text = d1.semesterName
        // Matching is by semesterName rather than by an id, so if two semesters share the selected
        // name, both rows are marked.
        if (selectedSemester.semesterName == d1.semesterName) {
            tv.setTextColor(ContextCompat.getColor(context,R.color.base_blue_2296f3))
            tv.setBackgroundResource(R.drawable.shape_rectangle_blue_f4f6fd_r18)
        } else {
            tv.setTextColor(ContextCompat.getColor(context,R.color.base_color_292936))
            tv.setBackgroundResource(R.drawable.shape_rectangle_white_r18)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.bind(2131298626)
    }
}
