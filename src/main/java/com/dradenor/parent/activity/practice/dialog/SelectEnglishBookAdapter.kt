/*
 * Adapter for a list of English textbooks where each row shows a name, a cover image and a check
 * mark. updateData swaps in the book list, the chosen book and the clickable flag, and bindView
 * reads those three values to fill each row. Each holder sets its cover size once, when it is
 * created, so every cover gets the same size, worked out from the screen width.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baidu.homework.base.AppContext
import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.util.DensityUtil
import com.dradenor.parent.R
import com.dradenor.parent.utils.CommonParamUtil
import com.dradenor.parent.widget.RoundedCornerTransform
import com.dradenor.parent.widget.StateTextView
import java.util.LinkedList

/**
 * mThreeLevelData is the chosen book, which is matched by name. Rows are enabled only while
 * mIsClickBehind is "1".
 */
class SelectEnglishBookAdapter(context: Context,
                               var mBookData: MutableList<SelectEnglishGradeData.ThreeLevelData> = LinkedList(),
                               var mThreeLevelData: SelectEnglishGradeData.ThreeLevelData?,
                               var mIsClickBehind: String = "1") :
    HolderAdapter<SelectEnglishGradeData.ThreeLevelData, SelectEnglishBookAdapter.ViewHolder>(context, R.layout.item_select_english_grade_list) {

    private val mSelectColor: Int = ContextCompat.getColor(context, R.color.c_4c5dff)
    private val mNormalColor: Int = ContextCompat.getColor(context, R.color.c_50505A)
    private val mNoEnabledColor: Int = -3880756
    /**
     * Built lazily on first use, then shared by every cover bound through this adapter.
     */
    private val mCoverTransform: RoundedCornerTransform by lazy {
        val r = CommonParamUtil.dp2px(8f)
        val bottom = CommonParamUtil.dp2px(16f)
        RoundedCornerTransform(context, intArrayOf(r, bottom, bottom, r), 15)
    }

    override fun getItem(position: Int): SelectEnglishGradeData.ThreeLevelData {
        return mBookData[position]
    }

    /**
     * Clears and refills the same list object in place and stores the new selection and flag. It
     * calls no refresh itself, so the caller must redraw the list afterwards.
     */
    fun updateData(data: List<SelectEnglishGradeData.ThreeLevelData>, threeLevelData: SelectEnglishGradeData.ThreeLevelData?, isClickBehind: String) {
        mBookData.clear()
        mBookData.addAll(data)
        mThreeLevelData = threeLevelData
        mIsClickBehind = isClickBehind
    }

    override fun getCount(): Int {
        return mBookData.size
    }

    override fun onCreateViewHolder(view: View, type: Int): ViewHolder {
        return ViewHolder(view).apply { measureBookCover() }
    }

    override fun bindView(position: Int, holder: ViewHolder, item: SelectEnglishGradeData.ThreeLevelData) {
        holder.name.text = item.threeLevelName
        holder.bookCover.bind(item.threeLevelBookCover, R.drawable.book_tu, R.drawable.book_tu, mCoverTransform)
        // Only the exact string "1" enables the row. Any other value, including an empty string,
        // disables it.
        if (mIsClickBehind == "1") {
            holder.root.isEnabled = true
        } else {
            holder.root.isEnabled = false
        }
        // A row shows the chosen icon only when its name view is enabled and its name equals the
        // chosen book's name. A null selection leaves every row unchecked, and books that share a
        // name are all checked together.
        if (holder.name.isEnabled) {
            if (mThreeLevelData?.threeLevelName == item.threeLevelName) {
                holder.checkBox.background = ContextCompat.getDrawable(context!!, R.drawable.icon_chosen)
            } else {
                holder.checkBox.background = ContextCompat.getDrawable(context!!, R.drawable.icon_unchoose_new)
            }
        } else {
            holder.checkBox.background = ContextCompat.getDrawable(context!!, R.drawable.icon_unchoose_new)
        }
    }

    class ViewHolder(view: View) : HolderAdapter.ViewHolder {
        var root: ConstraintLayout = view.findViewById(R.id.root)
        var name: StateTextView = view.findViewById(R.id.name)
        var bookCover: RecyclingImageView = view.findViewById(R.id.book_cover)
        var checkBox: ImageView = view.findViewById(R.id.check_box)
        // Three covers per row, after 64dp of horizontal spacing
        private val bookCoverWidth = (CommonParamUtil.getScreenWidth() - (DensityUtil.densityDp(AppContext.getContext(), 64f)) * 1) / 3
        private var hasMeasured = false
        /**
         * Runs at most once per holder because of hasMeasured. If the cover's layout params are
         * not ConstraintLayout params, no width or height is set on them.
         */
        fun measureBookCover() {
            if (hasMeasured) {
                return
            }
            hasMeasured = true
            val coverLp = (bookCover.layoutParams as? ConstraintLayout.LayoutParams)
            coverLp?.width = bookCoverWidth
            // The height keeps a 96:135 width-to-height ratio. For example, a width of 300 gives
            // 300 / 96 * 135 = 421.875, which truncates to 421.
            coverLp?.height = (bookCoverWidth / 96f * 135).toInt()
            bookCover.layoutParams = coverLp
        }
    }

}
