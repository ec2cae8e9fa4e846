/*
 * Feeds recommended question-and-answer items into a MultiTypeAdapter and chooses one of two
 * layouts by whether an item's img equals the empty string. getItemViewType picks the type,
 * onCreateViewHolder wraps the inflated view in the matching holder, and bindView fills that
 * holder. Each time a row is bound, bindView logs a top or plain exhibition event keyed by qid.
 * Both holder classes look up the same view ids, so the two branches of bindView do the same work,
 * and only the layout differs.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.base.MultiTypeAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ArticleQuestionRecommend
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ShapeUtil
import com.dradenor.parent.widget.NoDecorAvatarView

/**
 * mData is kept by reference, so getCount, getItem and bindView all read whatever the caller's
 * list currently holds.
 */
class RecommendListAdapter(context: Context, private var mData: MutableList<ArticleQuestionRecommend.ListItem>) : MultiTypeAdapter<ArticleQuestionRecommend.ListItem, MultiTypeAdapter.ViewHolder>( context, intArrayOf(TYPE_ITEM_NO_ICON, R.layout.recommend_list_item_no_icon_layout), intArrayOf(TYPE_ITEM_HAVE_ICON, R.layout.recommend_list_item_have_icon_layout)) {

    /**
     * getItemViewType returns these ids, and onCreateViewHolder and bindView match on them, so all
     * three must agree.
     */
    companion object {
        const val TYPE_ITEM_NO_ICON = 0
        const val TYPE_ITEM_HAVE_ICON = 1
    }

    override fun onCreateViewHolder(view: View?, viewType: Int): MultiTypeAdapter.ViewHolder? {
        return when (viewType) {
            TYPE_ITEM_NO_ICON -> {
                ViewHolderNoIcon(view)
            }
            TYPE_ITEM_HAVE_ICON -> {
                ViewHolderHaveIcon(view)
            }
            else -> {
                // getItemViewType only ever returns the two constants above, so this adapter's own
                // typing never reaches this branch.
                return null
            }
        }
    }

    override fun getItem(i: Int): ArticleQuestionRecommend.ListItem? {
        // The return type is nullable, but this returns the stored item or throws
        // IndexOutOfBoundsException for an index outside 0 until size.
        return mData[i]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only an img exactly equal to the empty string selects the no-icon layout; any other
        // value, whitespace included, selects the icon layout.
        return if (mData[position].img == "") {
            TYPE_ITEM_NO_ICON
        } else {
            TYPE_ITEM_HAVE_ICON
        }
    }

    override fun bindView(i: Int, holder: MultiTypeAdapter.ViewHolder?, listItem: ArticleQuestionRecommend.ListItem?) {
        val size = this.mData.size
        // A stale position after the list shrinks, or a null holder or item, binds nothing instead
        // of throwing.
        if (i < 0 || size <= i || holder == null || listItem == null) {
            return
        }
        // The type is recomputed from the item and not read from the holder, so each cast below
        // relies on the holder having been created for that same type.
        when (getItemViewType(i)) {
            TYPE_ITEM_NO_ICON -> {
                val viewHolderNoIcon = holder as ViewHolderNoIcon
                // isTop equal to 1 shows the setTop image and logs the top event; any other value
                // hides the image, which resets a recycled holder, and logs the plain event.
                if (listItem.isTop == 1) {
                    viewHolderNoIcon.setTop?.visibility = View.VISIBLE
                    log("EXPERT_RECOMMEND_ARTICLE_TOP_EXHIBITION", "qid", listItem.qid.toString())
                }else {
                    viewHolderNoIcon.setTop?.visibility = View.GONE
                    log("EXPERT_RECOMMEND_ARTICLE_EXHIBITION", "qid", listItem.qid.toString())
                }
                viewHolderNoIcon.questionTitle?.text = listItem.title
                viewHolderNoIcon.expertAvatar?.bind(listItem.answerUser.avatar)
                viewHolderNoIcon.expertName?.text = listItem.answerUser.name

                // TextUtils.isEmpty is true for both null and a zero-length tag, so either case
                // hides the label.
                if (TextUtils.isEmpty(listItem.answerUser.tag)) {
                    viewHolderNoIcon.expertPositional?.visibility = View.GONE
                }else {
                    viewHolderNoIcon.expertPositional?.visibility = View.VISIBLE
                    viewHolderNoIcon.expertPositional?.text = listItem.answerUser.tag
                }
                // The background is applied from answerUser.color even when the label is hidden.
                viewHolderNoIcon.expertPositional?.let { ShapeUtil.setMyShapeBackground(it, listItem.answerUser.color) }
                // The two leading spaces give the span a character to sit on: for answerDesc "Hi"
                // the text is "  Hi", the image span covers index 0 only, and one space stays
                // between the icon and the answer.
                val sb = "" + "  " + listItem.answerDesc
                val ss = SpannableString(sb)
                ss.setSpan(CenterAlignImageSpan(context,R.drawable.answer_head_icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                viewHolderNoIcon.answersContent?.text = ss

                viewHolderNoIcon.problemBrowse?.text = listItem.pageView.toString()
                viewHolderNoIcon.problemFabulous?.text = listItem.favorNum.toString()
            }
            TYPE_ITEM_HAVE_ICON -> {
                val viewHolderHaveIcon = holder as ViewHolderHaveIcon
                // Mirrors the no-icon branch field for field, so a change to one branch must be
                // repeated here to keep both layouts consistent.
                if (listItem.isTop == 1) {
                    viewHolderHaveIcon.setTop?.visibility = View.VISIBLE
                    log("EXPERT_RECOMMEND_ARTICLE_TOP_EXHIBITION", "qid", listItem.qid.toString())
                }else {
                    viewHolderHaveIcon.setTop?.visibility = View.GONE
                    log("EXPERT_RECOMMEND_ARTICLE_EXHIBITION", "qid", listItem.qid.toString())
                }

                viewHolderHaveIcon.questionTitle?.text = listItem.title

                viewHolderHaveIcon.expertAvatar?.bind(listItem.answerUser.avatar)
                viewHolderHaveIcon.expertName?.text = listItem.answerUser.name

                if (TextUtils.isEmpty(listItem.answerUser.tag)) {
                    viewHolderHaveIcon.expertPositional?.visibility = View.GONE
                }else {
                    viewHolderHaveIcon.expertPositional?.visibility = View.VISIBLE
                    viewHolderHaveIcon.expertPositional?.text = listItem.answerUser.tag
                }
                viewHolderHaveIcon.expertPositional?.let { ShapeUtil.setMyShapeBackground(it, listItem.answerUser.color) }
                val sb = "" + "  " + listItem.answerDesc
                val ss = SpannableString(sb)
                ss.setSpan(CenterAlignImageSpan(context,R.drawable.answer_head_icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                viewHolderHaveIcon.answersContent?.text = ss

                viewHolderHaveIcon.problemBrowse?.text = listItem.pageView.toString()
                viewHolderHaveIcon.problemFabulous?.text = listItem.favorNum.toString()
            }
            else -> {
            }
        }
    }

    /**
     * Every field is null only when view is null; if an id is missing, the cast of null throws,
     * and a view of another type also fails the cast, so the layout must hold all eight ids with
     * these view types.
     */
    class ViewHolderNoIcon(view: View?) : MultiTypeAdapter.ViewHolder {
        var questionTitle: TextView? = view?.let { it.findViewById<View>(R.id.tv_question_title) as TextView }
        var expertAvatar: NoDecorAvatarView? = view?.let { it.findViewById<View>(R.id.expert_avatar) as NoDecorAvatarView }
        var expertName: TextView? = view?.let { it.findViewById<View>(R.id.expert_name) as TextView }
        var expertPositional: TextView? = view?.let { it.findViewById<View>(R.id.expert_positional_titles) as TextView }
        var answersContent: TextView?  = view?.let { it.findViewById<View>(R.id.tv_expert_answers_content) as TextView }
        var setTop:ImageView? = view?.let { it.findViewById<View>(R.id.answer_problem_set_top) as ImageView }
        var problemBrowse: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_browse) as TextView }
        var problemFabulous: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_fabulous) as TextView }
    }

    /**
     * Looks up the same eight ids as ViewHolderNoIcon, so the icon layout must define each one
     * with the same view type.
     */
    class ViewHolderHaveIcon(view: View?) : MultiTypeAdapter.ViewHolder {
        var questionTitle: TextView? = view?.let { it.findViewById<View>(R.id.tv_question_title) as TextView }
        var expertAvatar: NoDecorAvatarView? = view?.let { it.findViewById<View>(R.id.expert_avatar) as NoDecorAvatarView }
        var expertName: TextView? = view?.let { it.findViewById<View>(R.id.expert_name) as TextView }
        var expertPositional: TextView? = view?.let { it.findViewById<View>(R.id.expert_positional_titles) as TextView }
        var answersContent: TextView?  = view?.let { it.findViewById<View>(R.id.tv_expert_answers_content) as TextView }
        var setTop:ImageView? = view?.let { it.findViewById<View>(R.id.answer_problem_set_top) as ImageView }
        var problemBrowse: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_browse) as TextView }
        var problemFabulous: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_fabulous) as TextView }
    }

}
