/*
 * Renders a list of GradeInfo entries as text labels and highlights every entry whose gradeId
 * equals mGradeId. getItem and getCount read mData directly, so the adapter keeps no copy of the
 * list. Besides the highlight, bindView toggles two spacer views by position.
 */
package com.dradenor.parent.activity.book

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R

import java.util.ArrayList

class GradeAdapter(context: Context, var mData: ArrayList<GradeInfo>, var mGradeId: Int)
    : HolderAdapter<GradeInfo, GradeAdapter.ViewHolder>(context, R.layout.dictation_grade_item) {

    override fun getItem(position: Int): GradeInfo {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(view: View, position: Int): GradeAdapter.ViewHolder {
        val holder = ViewHolder()
        holder.name = view.findViewById(R.id.dictation_grade_name)
        holder.seat = view.findViewById(R.id.v_seat)
        holder.seat2 = view.findViewById(R.id.v_seat2)
        return holder
    }

    override fun bindView(position: Int, holder: GradeAdapter.ViewHolder, item: GradeInfo) {
        holder.name.text = item.name

        // Only positions 0 and 1 show seat, so with 5 items positions 2 to 4 hide it.
        if(position == 0 || position == 1){
            holder.seat.visibility = View.VISIBLE
        }else{
            holder.seat.visibility = View.GONE
        }

        // Shows seat2 on the last two positions: with count 5, positions 3 and 4; with count 1,
        // position 0 shows both seat and seat2.
        if(position >= count - 2){
            holder.seat2.visibility = View.VISIBLE
        }else{
            holder.seat2.visibility = View.GONE
        }

        try {
            // Matches by id, not by name, so duplicate ids all highlight.
            if(mGradeId == item.gradeId){
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.p_wz_12))
                holder.name.setBackgroundResource(R.drawable.main_color_round_bg)
            }else{
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.p_wz_11))
                holder.name.setBackgroundResource(R.drawable.p_bg_1_round_bg)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    class ViewHolder: HolderAdapter.ViewHolder {
        lateinit var name: TextView
        lateinit var seat: View
        lateinit var seat2: View
    }



}
