/*
 * Lists CommonBook entries as rows showing a cover, a title and a check icon. The icon is checked
 * when the book's bookName equals the name stored in UserChosen for the subject that type selects.
 * selected and commonBooks are the shared state read on every bind. updateData replaces both and
 * redraws the whole list.
 */
package com.dradenor.parent.activity.cyladex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.parent.R
import com.dradenor.parent.widget.RoundImageView
import com.bumptech.glide.Glide
import app.practice.CommonBook
import app.practice.UserChosen

class UpdateUserInfoBookAdapter(
        val context: Context,
        val type: Int,
        mSelect: UserChosen,
        mCommonBooks: ArrayList<CommonBook>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the caller's list reference, not a copy.
     */
    var commonBooks: List<CommonBook>
    var selected: UserChosen

    init {
        selected = mSelect
        commonBooks = mCommonBooks
    }

    fun updateData(select: UserChosen, mCommonBooks: ArrayList<CommonBook>) {
        selected = select
        commonBooks = mCommonBooks

        // RecyclerView throws IllegalStateException when notified during layout or scrolling. Here
        // that is swallowed: the new data is still stored and appears on the next bind.
        try {
            this.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    private fun onCreateViewHolder(context: Context?, parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_v1_notebook_update_info_book, parent, false)
        return ViewHolder(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return onCreateViewHolder(context, parent, viewType)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: RoundImageView = view.findViewById(R.id.item_notebook_title_avatar)
        val check: ImageView = view.findViewById(R.id.item_notebook_grade)
        val title: TextView = view.findViewById(R.id.item_notebook_type)

    }

    override fun getItemCount(): Int {
        return commonBooks.size
    }

    private fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val check = holder.check
        // Out-of-range positions return before any view is touched, but the check icon has already
        // been read.
        if (position < 0 || position >= commonBooks.size) {
            return
        }
        val commonBook = commonBooks[position]
        // Glide.with throws for a destroyed activity. The catch lets the title and check icon
        // still update even if the cover does not load.
        try {
            Glide.with(context).load(commonBook.bookCover).into(holder.avatar)
        } catch (e: Exception) {

        }
        // Two lines are shown only when both halves are non-empty; for example, "Grade 3" and
        // "Vol. 1" become "Grade 3\nVol. 1". If either half is missing, bookName is used.
        holder.title.text = if (!commonBook.bookNameFirst.isNullOrEmpty() && !commonBook.bookNameSecond.isNullOrEmpty()) {
            commonBook.bookNameFirst + "\n" + commonBook.bookNameSecond
        } else {
            commonBook.bookName
        }
        // Matching uses string equality on bookName, so several books with the same name would all
        // show as checked.
        when (type) {
            1 -> {
                if (selected.mathBookName == commonBook.bookName) {
                    check.setImageResource(R.drawable.icon_grid_check)
                } else {
                    check.setImageResource(R.drawable.icon_grid_uncheck)
                }
            }
            2 -> {
                if (selected.ywBookName == commonBook.bookName) {
                    check.setImageResource(R.drawable.icon_grid_check)
                } else {
                    check.setImageResource(R.drawable.icon_grid_uncheck)
                }
            }
            3 -> {
                if (selected.enBookName == commonBook.bookName) {
                    check.setImageResource(R.drawable.icon_grid_check)
                } else {
                    check.setImageResource(R.drawable.icon_grid_uncheck)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws for a holder that is not this adapter's ViewHolder.
        onBindViewHolder(holder as ViewHolder, position)
    }
}
