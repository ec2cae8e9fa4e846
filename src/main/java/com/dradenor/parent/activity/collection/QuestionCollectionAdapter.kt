/*
 * Shows collected questions in a list and picks one of two row layouts for each item: the no-icon
 * layout when its img field equals the empty string, and the have-icon layout otherwise. The
 * constructor registers each view-type constant with its layout. onCreateViewHolder wraps each
 * inflated row in the matching holder class, and bindView fills that holder from the item at the
 * same position. The adapter keeps a reference to the list it is given and reads it directly for
 * the count, the items and the view types. Callers that change that list or call setIsTop must
 * then trigger a refresh themselves.
 */
package com.dradenor.parent.activity.collection

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.MultiTypeAdapter
import com.dradenor.parent.R
import com.dradenor.parent.activity.interlocution.CenterAlignImageSpan
import com.dradenor.parent.common.net.model.v1.QuestionCollectionListV1
import com.dradenor.parent.utils.ShapeUtil
import com.dradenor.parent.widget.NoDecorAvatarView

/**
 * Each intArrayOf pairs a view-type constant with the layout inflated for it, so the constants in
 * the companion object must match the values returned by getItemViewType.
 */
class QuestionCollectionAdapter(context: Context, private var mData: MutableList<QuestionCollectionListV1.ListItem>) : MultiTypeAdapter<QuestionCollectionListV1.ListItem, MultiTypeAdapter.ViewHolder>(context, intArrayOf(TYPE_ITEM_NO_ICON, R.layout.recommend_list_item_no_icon_layout), intArrayOf(TYPE_ITEM_HAVE_ICON, R.layout.recommend_list_item_have_icon_layout)) {
    /**
     * When true, only the row at position 0 shows the pin image; every other row hides it.
     */
    private var mIsTop = false


    /**
     * The lookups use non-null casts, so the layout must contain every id. A missing id makes
     * findViewById return null and the cast throw. Only a null view leaves all fields null.
     */
    class ViewHolderNoIcon(view: View?) : MultiTypeAdapter.ViewHolder {
        var questionTitle: TextView? = view?.let { it.findViewById<View>(R.id.tv_question_title) as TextView } // 问题标题
        var expertAvatar: NoDecorAvatarView? = view?.let { it.findViewById<View>(R.id.expert_avatar) as NoDecorAvatarView } // 专家头像
        var expertName: TextView? = view?.let { it.findViewById<View>(R.id.expert_name) as TextView } // 专家姓名
        var expertPositional: TextView? = view?.let { it.findViewById<View>(R.id.expert_positional_titles) as TextView } // 专家职称
        var answersContent: TextView? = view?.let { it.findViewById<View>(R.id.tv_expert_answers_content) as TextView } // 回答内容
        var setTop: ImageView? = view?.let { it.findViewById<View>(R.id.answer_problem_set_top) as ImageView } // 置顶

        var problemBrowse: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_browse) as TextView } // 问题浏览量
        var problemFabulous: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_fabulous) as TextView } // 问题点赞数
    }

    /**
     * Has the same fields and ids as ViewHolderNoIcon, so the have-icon layout must also contain
     * every one of those ids.
     */
    class ViewHolderHaveIcon(view: View?) : MultiTypeAdapter.ViewHolder {
        var questionTitle: TextView? = view?.let { it.findViewById<View>(R.id.tv_question_title) as TextView } // 问题标题
        var expertAvatar: NoDecorAvatarView? = view?.let { it.findViewById<View>(R.id.expert_avatar) as NoDecorAvatarView } // 专家头像
        var expertName: TextView? = view?.let { it.findViewById<View>(R.id.expert_name) as TextView } // 专家姓名
        var expertPositional: TextView? = view?.let { it.findViewById<View>(R.id.expert_positional_titles) as TextView } // 专家职称
        var answersContent: TextView? = view?.let { it.findViewById<View>(R.id.tv_expert_answers_content) as TextView } // 回答内容
        var setTop: ImageView? = view?.let { it.findViewById<View>(R.id.answer_problem_set_top) as ImageView } // 置顶

        var problemBrowse: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_browse) as TextView } // 问题浏览量
        var problemFabulous: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_fabulous) as TextView } // 问题点赞数
    }

    /**
     * Returns null for any type other than the two constants; getItemViewType never produces such
     * a type.
     */
    override fun onCreateViewHolder(view: View?, viewType: Int): MultiTypeAdapter.ViewHolder? {
        return when(viewType) {
            TYPE_ITEM_NO_ICON -> {
                ViewHolderNoIcon(view)
            }
            TYPE_ITEM_HAVE_ICON -> {
                ViewHolderHaveIcon(view)
            }
            else -> null
        }
    }

    override fun getItem(position: Int): QuestionCollectionListV1.ListItem {
        return mData[position]
    }

    /**
     * Returns without binding if the position is outside mData or the holder or item is null. The
     * holder cast below assumes the holder was created for the same type that getItemViewType
     * returns now.
     */
    override fun bindView(position: Int, holder: MultiTypeAdapter.ViewHolder?, item: QuestionCollectionListV1.ListItem?) {
        val size = mData.size
        if (position < 0 || position >= size || holder == null || item == null)return
        val itemType = getItemViewType(position)
        when (itemType) {
            TYPE_ITEM_NO_ICON -> {
                val holderViewItem = holder as ViewHolderNoIcon
                // Rows are recycled, so the pin image must be hidden explicitly whenever this row
                // is not the pinned first row.
                if (mIsTop && position == 0) {// 是否置顶
                    holderViewItem.setTop?.visibility = View.VISIBLE
                } else {
                    holderViewItem.setTop?.visibility = View.GONE
                }
                holderViewItem.questionTitle?.text = item.title // 问题标题
                holderViewItem.expertAvatar?.bind(item.answerUser.avatar) // 专家头像
                // TextUtils.isEmpty treats null and "" alike, so the name view is hidden in both
                // cases instead of showing stale text from a recycled row.
                if (!TextUtils.isEmpty(item.answerUser.name)) {// 专家姓名
                    holderViewItem.expertName?.visibility = View.VISIBLE
                    holderViewItem.expertName?.text = item.answerUser.name
                } else {
                    holderViewItem.expertName?.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(item.answerUser.tag)) { // 专家职称
                    holderViewItem.expertPositional?.visibility = View.VISIBLE
                    holderViewItem.expertPositional?.text = item.answerUser.tag
                    holderViewItem.expertPositional?.let {
                        // The tag view's background is colored from answerUser.color, so each tag
                        // can carry its own color.
                        ShapeUtil.setMyShapeBackground(
                                it,
                                item.answerUser.color)
                    }
                } else {
                    holderViewItem.expertPositional?.visibility = View.GONE
                }

                // Two spaces are prepended and the image span covers only index 0. For answerDesc
                // "abc" the text becomes "  abc": the icon replaces index 0, index 1 stays as a
                // gap, and the answer starts at index 2.
                val temp = "  " + item.answerDesc // 回答内容
                val sp = SpannableString(temp)
                sp.setSpan(CenterAlignImageSpan(context, R.drawable.answer_head_icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holderViewItem.answersContent?.text = sp


                // Both counts are shown as plain decimal strings with no formatting.
                holderViewItem.problemBrowse?.text = item.pageView.toString() // 问题浏览量
                holderViewItem.problemFabulous?.text = item.favorNum.toString() // 点赞数
            }

            // Binds exactly as the no-icon branch does; item.img is never bound here and only
            // decides which layout is used.
            TYPE_ITEM_HAVE_ICON -> {
                val holderViewItem = holder as ViewHolderHaveIcon
                if (mIsTop && position == 0) {// 是否置顶
                    holderViewItem.setTop?.visibility = View.VISIBLE
                } else {
                    holderViewItem.setTop?.visibility = View.GONE
                }
                holderViewItem.questionTitle?.text = item.title // 问题标题
                holderViewItem.expertAvatar?.bind(item.answerUser.avatar) // 专家头像
                if (!TextUtils.isEmpty(item.answerUser.name)) {// 专家姓名
                    holderViewItem.expertName?.visibility = View.VISIBLE
                    holderViewItem.expertName?.text = item.answerUser.name
                } else {
                    holderViewItem.expertName?.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(item.answerUser.tag)) { // 专家职称
                    holderViewItem.expertPositional?.visibility = View.VISIBLE
                    holderViewItem.expertPositional?.text = item.answerUser.tag
                    holderViewItem.expertPositional?.let {
                        ShapeUtil.setMyShapeBackground(
                                it,
                                item.answerUser.color)
                    }
                } else {
                    holderViewItem.expertPositional?.visibility = View.GONE
                }

                val temp = "  " + item.answerDesc // 回答内容
                val sp = SpannableString(temp)
                sp.setSpan(CenterAlignImageSpan(context, R.drawable.answer_head_icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holderViewItem.answersContent?.text = sp


                holderViewItem.problemBrowse?.text = item.pageView.toString() // 问题浏览量
                holderViewItem.problemFabulous?.text = item.favorNum.toString() // 点赞数
            }
        }
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * Indexes mData without a bounds check, so the position must be inside the list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mData[position].img == "") {
            TYPE_ITEM_NO_ICON
        } else {
            TYPE_ITEM_HAVE_ICON
        }
    }

    /**
     * Only stores the flag; rows change only after the caller notifies the adapter.
     */
    fun setIsTop(isTop: Boolean) {
        mIsTop = isTop
    }

    companion object {
        const val TYPE_ITEM_NO_ICON = 0
        const val TYPE_ITEM_HAVE_ICON = 1
    }
}
