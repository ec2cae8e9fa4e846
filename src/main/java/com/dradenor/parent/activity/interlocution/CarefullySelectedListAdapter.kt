/*
 * Adapts a list of selected question items into list rows, choosing one of two row layouts per
 * item and filling its views with ranking, title, expert details, answer text and counters.
 * getItemViewType picks the layout from the item's img field; onCreateViewHolder builds the
 * matching holder; bindView then casts the holder by that same type and fills it. mData is the
 * single source for getCount, getItem, getItemViewType and bindView's bounds check, so all four
 * agree on size and order. Each bind also logs an exhibition event with the item's qid.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.base.MultiTypeAdapter
import com.baidu.homework.base.MultiTypeAdapter.ViewHolder
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ArticleQuestionSelect.ListItem
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ShapeUtil
import com.dradenor.parent.widget.NoDecorAvatarView

/**
 * Looks up a child view; fails if the id is not present in the inflated layout.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : View> View.findView(id: Int): T = findViewById<View>(id) as T

/**
 * The two intArrayOf arguments are passed to MultiTypeAdapter as view-type/layout pairs, so
 * TYPE_ITEM_NO_ICON and TYPE_ITEM_HAVE_ICON each map to their own layout resource.
 */
class CarefullySelectedListAdapter(context: Context, private var mData: MutableList<ListItem>)
    : MultiTypeAdapter<ListItem, MultiTypeAdapter.ViewHolder>(context, intArrayOf(TYPE_ITEM_NO_ICON, R.layout.carefully_selected_list_item_no_icon_layout),
        intArrayOf(TYPE_ITEM_HAVE_ICON, R.layout.carefully_selected_list_item_have_icon_layout)) {

    /**
     * Holds the views of the no-icon layout; every field stays null when the holder is built with
     * a null view.
     */
    class ViewHolderNoIcon(view: View?) : ViewHolder {
        var tvRanking:TextView?= view?.findView<TextView>(R.id.tv_carefully_selected_ranking)
        var ivRanking:ImageView?= view?.findView<ImageView>(R.id.iv_carefully_selected_ranking)
        var questionTitle:TextView?= view?.findView<TextView>(R.id.tv_question_title)
        var expertAvatar:NoDecorAvatarView?= view?.findView<NoDecorAvatarView>(R.id.expert_avatar)
        var expertName:TextView?= view?.findView<TextView>(R.id.expert_name)
        var expertPositional:TextView?= view?.findView<TextView>(R.id.expert_positional_titles)
        var answersContent:TextView?= view?.findView<TextView>(R.id.tv_expert_answers_content)
        var problemBrowse:TextView?= view?.findView<TextView>(R.id.answer_problem_browse)
        var problemFabulous:TextView?= view?.findView<TextView>(R.id.answer_problem_fabulous)
    }

    /**
     * Same view ids as ViewHolderNoIcon, looked up in the have-icon layout, so bindView can fill
     * both holders in the same way.
     */
    class ViewHolderHaveIcon(view: View?) : ViewHolder {
        var tvRanking:TextView?= view?.findView<TextView>(R.id.tv_carefully_selected_ranking)
        var ivRanking:ImageView?= view?.findView<ImageView>(R.id.iv_carefully_selected_ranking)
        var questionTitle:TextView?= view?.findView<TextView>(R.id.tv_question_title)
        var expertAvatar:NoDecorAvatarView?= view?.findView<NoDecorAvatarView>(R.id.expert_avatar)
        var expertName:TextView?= view?.findView<TextView>(R.id.expert_name)
        var expertPositional:TextView?= view?.findView<TextView>(R.id.expert_positional_titles)
        var answersContent:TextView?= view?.findView<TextView>(R.id.tv_expert_answers_content)
        var problemBrowse:TextView?= view?.findView<TextView>(R.id.answer_problem_browse)
        var problemFabulous:TextView?= view?.findView<TextView>(R.id.answer_problem_fabulous)
    }

    /**
     * These values are both the keys paired with layouts in the constructor and the results of
     * getItemViewType, so they must stay distinct.
     */
    companion object {
        const val TYPE_ITEM_NO_ICON = 0
        const val TYPE_ITEM_HAVE_ICON = 1
    }

    /**
     * An unrecognised viewType yields no holder (null) rather than throwing.
     */
    override fun onCreateViewHolder(view: View?, viewType: Int): ViewHolder? {
        return when(viewType) {
            TYPE_ITEM_NO_ICON ->{
                ViewHolderNoIcon(view)
            }
            TYPE_ITEM_HAVE_ICON -> {
                ViewHolderHaveIcon(view)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Indexes mData directly, so a position outside 0 until size throws.
     */
    override fun getItem(position: Int): ListItem {
        return mData[position]
    }

    /**
     * Returns without doing anything unless position is in range and both holder and item are
     * non-null. Otherwise it logs first, which happens on every bind of the row, not once per
     * item.
     */
    override fun bindView(position: Int, holder: ViewHolder?, item: ListItem?) {
        val size = mData.size

        if ((position >= 0) && (size > position) && (holder != null) && (item != null)) {

            log("EXPERT_CAREFULLY_SELECT_ARTICLE_EXHIBITION", "qid", item.qid.toString())

            // The cast in each branch relies on onCreateViewHolder having built the holder for
            // this same view type.
            when (getItemViewType(position)) {

                TYPE_ITEM_NO_ICON -> {
                    val vh = holder as ViewHolderNoIcon
                    // Positions 0, 1 and 2 show gold, silver and copper images, and later rows
                    // show a 1-based number: position 3 shows "4". Every branch sets the
                    // visibility of both ranking views and the image background, so a holder bound
                    // earlier at another position shows only the correct one.
                    if(position == 0) {
                        vh.ivRanking?.visibility = View.VISIBLE
                        vh.tvRanking?.visibility = View.GONE
                        vh.ivRanking?.background = ContextCompat.getDrawable(context, R.drawable.carefully_selected_gold_icon)
                    } else if (position == 1){
                        vh.ivRanking?.visibility = View.VISIBLE
                        vh.tvRanking?.visibility = View.GONE
                        vh.ivRanking?.background = ContextCompat.getDrawable(context, R.drawable.carefully_selected_silver_icon)
                    } else if (position == 2){
                        vh.ivRanking?.visibility = View.VISIBLE
                        vh.tvRanking?.visibility = View.GONE
                        vh.ivRanking?.background = ContextCompat.getDrawable(context, R.drawable.carefully_selected_copper_icon)
                    } else {
                        vh.ivRanking?.visibility = View.GONE
                        vh.tvRanking?.visibility = View.VISIBLE
                        vh.ivRanking?.background = null
                        vh.tvRanking?.text = (position+1).toString()
                    }
                    vh.questionTitle?.text = item.title
                    vh.expertAvatar?.bind(item.answerUser.avatar)
                    vh.expertName?.text = item.answerUser.name
                    // An empty tag hides the title view. The shape background below is still
                    // applied to it with the answerUser's color whether or not it is visible.
                    if(TextUtils.isEmpty(item.answerUser.tag)) {
                        vh.expertPositional?.visibility = View.GONE
                    } else {
                        vh.expertPositional?.visibility = View.VISIBLE
                        vh.expertPositional?.text = item.answerUser.tag
                    }
                    vh.expertPositional?.let { ShapeUtil.setMyShapeBackground(it, item.answerUser.color) }

                    // The two leading spaces give the span room: the span covers only index 0, so
                    // the icon replaces the first space and the second separates it from the
                    // answer text.
                    val answersDesc = "  ${item.answerDesc}"

                    val ss = SpannableString(answersDesc)
                    val icon = CenterAlignImageSpan(context, R.drawable.answer_head_icon)
                    // SPAN_INCLUSIVE_EXCLUSIVE keeps the icon attached to any text later inserted
                    // at the start, but not to text inserted after index 1.
                    ss.setSpan(icon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    vh.answersContent?.text = ss
                    vh.problemBrowse?.text = item.pageView.toString()
                    vh.problemFabulous?.text = item.favorNum.toString()
                }

                // The binding here matches the no-icon branch step for step; only the holder class
                // and its layout differ. Changes to one branch likely need the same change in the
                // other.
                TYPE_ITEM_HAVE_ICON -> {
                    val vh = holder as ViewHolderHaveIcon
                    if(position == 0) {
                        vh.ivRanking?.visibility = View.VISIBLE
                        vh.tvRanking?.visibility = View.GONE
                        vh.ivRanking?.background = ContextCompat.getDrawable(context, R.drawable.carefully_selected_gold_icon)
                    } else if (position == 1){
                        vh.ivRanking?.visibility = View.VISIBLE
                        vh.tvRanking?.visibility = View.GONE
                        vh.ivRanking?.background = ContextCompat.getDrawable(context, R.drawable.carefully_selected_silver_icon)
                    } else if (position == 2){
                        vh.ivRanking?.visibility = View.VISIBLE
                        vh.tvRanking?.visibility = View.GONE
                        vh.ivRanking?.background = ContextCompat.getDrawable(context, R.drawable.carefully_selected_copper_icon)
                    } else {
                        vh.ivRanking?.visibility = View.GONE
                        vh.tvRanking?.visibility = View.VISIBLE
                        vh.ivRanking?.background = null
                        vh.tvRanking?.text = (position+1).toString()
                    }
                    vh.questionTitle?.text = item.title
                    vh.expertAvatar?.bind(item.answerUser.avatar)
                    vh.expertName?.text = item.answerUser.name
                    if(TextUtils.isEmpty(item.answerUser.tag)) {
                        vh.expertPositional?.visibility = View.GONE
                    } else {
                        vh.expertPositional?.visibility = View.VISIBLE
                        vh.expertPositional?.text = item.answerUser.tag
                    }
                    vh.expertPositional?.let { ShapeUtil.setMyShapeBackground(it, item.answerUser.color) }

                    val answersDesc = "  ${item.answerDesc}"

                    val ss = SpannableString(answersDesc)
                    val icon = CenterAlignImageSpan(context, R.drawable.answer_head_icon)
                    ss.setSpan(icon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    vh.answersContent?.text = ss

                    vh.problemBrowse?.text = item.pageView.toString()
                    vh.problemFabulous?.text = item.favorNum.toString()

                }
            }
        }
    }

    /**
     * Must agree with mData as used by getItem, getItemViewType and bindView's bounds check.
     */
    override fun getCount(): Int {
        return mData.size
    }

    /**
     * Any img value other than exactly "" selects the have-icon layout.
     */
    override fun getItemViewType(position: Int): Int {
        val list = mData[position]
        return if(list.img == "") {
            TYPE_ITEM_NO_ICON
        } else {
            TYPE_ITEM_HAVE_ICON
        }
    }
}
