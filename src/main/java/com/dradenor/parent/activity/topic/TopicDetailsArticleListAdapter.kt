/*
 * Shows a list of article discussion items in two row layouts: one with a picture and one without.
 * getItemViewType picks the layout for each row by checking whether the item's img is empty.
 * onCreateViewHolder wraps the row view in the holder class for that type, and bindView fills it
 * in. bindView works out the type again and casts the holder without checking, so the holder class
 * and the type must always agree. mData is the only state, and getItem, getCount, getItemViewType
 * and bindView all read by index into it.
 */
package com.dradenor.parent.activity.topic

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.MultiTypeAdapter
import com.baidu.homework.base.MultiTypeAdapter.ViewHolder
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ArticleDiscusslist
import com.dradenor.parent.utils.ShapeUtil
import com.dradenor.parent.widget.NoDecorAvatarView
import com.dradenor.parent.widget.RoundImageView

/**
 * Each intArrayOf pairs a type constant with the layout id for that type. These two are the only
 * types the other methods handle.
 */
class TopicDetailsArticleListAdapter(context: Context, private var mData: List<ArticleDiscusslist.ListItem>) : MultiTypeAdapter<ArticleDiscusslist.ListItem, MultiTypeAdapter.ViewHolder>(context, intArrayOf(TYPE_ITEM_NO_ICON, R.layout.topic_details_article_list_item_no_icon_layout), intArrayOf(TYPE_ITEM_HAVE_ICON, R.layout.topic_details_article_list_item_have_icon_layout)) {

    /**
     * Returns null for any type other than TYPE_ITEM_NO_ICON or TYPE_ITEM_HAVE_ICON;
     * getItemViewType never returns another value.
     */
    override fun onCreateViewHolder(view: View, i: Int): ViewHolder? {

        var holder: ViewHolder? = null
        when(i) {
            TYPE_ITEM_NO_ICON -> {
                holder = TopicDetailsArticleListAdapter.ViewHolderNoIcon(view)
            }
            TYPE_ITEM_HAVE_ICON -> {
                holder = TopicDetailsArticleListAdapter.ViewHolderHaveIcon(view)
            }
        }

        return holder
    }

    override fun getItem(i: Int): ArticleDiscusslist.ListItem? {
        // There is no bounds check here, so an index outside mData throws, unlike the guarded
        // bindView.
        return mData.get(i)
    }

    override fun bindView(i: Int, viewHolder: ViewHolder?, listItem: ArticleDiscusslist.ListItem?) {

        // If the index is out of range or the holder or item is null, binding is skipped and the
        // row's views are left as they are.
        if (i >= 0 && mData.size > i && viewHolder != null && listItem != null) {
            // The type is read again from mData, so the cast below is only valid if this holder
            // was created for the same item type.
            when (getItemViewType(i)) {

                TYPE_ITEM_NO_ICON -> {
                    val mViewHolder: ViewHolderNoIcon = viewHolder as ViewHolderNoIcon
                    mViewHolder.expertAvatar?.bind(listItem.answerUser.avatar)
                    mViewHolder.expertName?.text = listItem.answerUser.name
                    mViewHolder.expertPositional?.text = listItem.answerUser.tag
                    // TextUtils.isEmpty is true for both null and "". In that case the title badge
                    // is hidden; otherwise it is shown and given a background from tagColor.
                    mViewHolder.expertPositional?.let { expertPositional ->
                        if (TextUtils.isEmpty(listItem.answerUser.tag)) {
                            expertPositional.visibility = View.GONE
                        } else {
                            expertPositional.visibility = View.VISIBLE
                            expertPositional.text = listItem.answerUser.tag
                            ShapeUtil.setMyShapeBackground(expertPositional, listItem.answerUser.tagColor)
                        }
                    }
                    mViewHolder.answerTime?.text = listItem.riseTime
                    mViewHolder.questionTitle?.text = listItem.title
                    // Only this layout puts the answer_blank string before the answer text; the
                    // icon layout shows answerDesc as it is.
                    mViewHolder.answersContent?.text = context.getString(R.string.answer_blank) + listItem.answerDesc
                    // Counts are turned into plain text, so a pageView of 1203 shows as "1203".
                    mViewHolder.problemBrowse?.text = listItem.pageView.toString()
                    mViewHolder.problemFabulous?.text = listItem.favorNum.toString()
                }

                TYPE_ITEM_HAVE_ICON -> {
                    val mViewHolder: ViewHolderHaveIcon = viewHolder as ViewHolderHaveIcon
                    mViewHolder.expertAvatar?.bind(listItem.answerUser.avatar)
                    mViewHolder.expertName?.text = listItem.answerUser.name
                    mViewHolder.expertPositional?.let { expertPositional ->
                        if (TextUtils.isEmpty(listItem.answerUser.tag)) {
                            expertPositional.visibility = View.GONE
                        } else {
                            expertPositional.visibility = View.VISIBLE
                            expertPositional.text = listItem.answerUser.tag
                            ShapeUtil.setMyShapeBackground(expertPositional, listItem.answerUser.tagColor)
                        }
                    }
                    mViewHolder.answerTime?.text = listItem.riseTime
                    mViewHolder.questionTitle?.text = listItem.title
                    mViewHolder.answersContent?.text = listItem.answerDesc
                    mViewHolder.problemBrowse?.text = listItem.pageView.toString()
                    mViewHolder.problemFabulous?.text = listItem.favorNum.toString()
                    mViewHolder.questionIcon?.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)
                    // topic_occupy_bitmap is passed for both drawable arguments when loading img.
                    mViewHolder.questionIcon?.bind(listItem.img, R.drawable.topic_occupy_bitmap, R.drawable.topic_occupy_bitmap)
                }

            }
        }

    }

    override fun getCount(): Int {
        // An empty mData gives zero rows, so bindView and getItemViewType are not reached.
        return mData.size
    }


    // Items with a non-empty image use the layout with an icon
    override fun getItemViewType(i: Int): Int {

        var type = 0
        val data : ArticleDiscusslist.ListItem

        data = mData.get(i)

        // Only an exactly empty img picks the no-icon layout. A string holding only spaces still
        // picks the icon layout, so bindView will try to load it.
        if (data.img != "") {
            type = TYPE_ITEM_HAVE_ICON
        } else {
            type = TYPE_ITEM_NO_ICON
        }

        return type
    }

    companion object {
        /**
         * These values are the keys used in the constructor pairs, in onCreateViewHolder and in
         * bindView, so changing one means changing every use.
         */
        const val TYPE_ITEM_NO_ICON = 0
        const val TYPE_ITEM_HAVE_ICON = 1
    }

    /**
     * Every view is looked up once, when the holder is built. A null view or a missing id leaves
     * that field null, and bindView's safe calls then skip it.
     */
    class ViewHolderNoIcon(view: View?) : MultiTypeAdapter.ViewHolder {

        var expertAvatar : NoDecorAvatarView? = view?.findViewById(R.id.expert_avatar)
        var expertName : TextView? = view?.findViewById(R.id.expert_name)
        var expertPositional : TextView? = view?.findViewById(R.id.expert_positional_titles)
        var answerTime : TextView? = view?.findViewById(R.id.expert_answer_time)
        var questionTitle : TextView? = view?.findViewById(R.id.tv_question_title)
        var answersContent : TextView? = view?.findViewById(R.id.tv_expert_answers_content)
        var problemBrowse : TextView? = view?.findViewById(R.id.answer_problem_browse)
        var problemFabulous : TextView? = view?.findViewById(R.id.answer_problem_fabulous)

    }

    /**
     * Has the same view ids as ViewHolderNoIcon, plus iv_question_icon, which only the icon layout
     * fills in.
     */
    class ViewHolderHaveIcon(view: View?) : MultiTypeAdapter.ViewHolder {

        var expertAvatar: NoDecorAvatarView? = view?.findViewById(R.id.expert_avatar)
        var expertName: TextView? = view?.findViewById(R.id.expert_name)
        var expertPositional: TextView? = view?.findViewById(R.id.expert_positional_titles)
        var answerTime: TextView? = view?.findViewById(R.id.expert_answer_time)
        var questionTitle: TextView? = view?.findViewById(R.id.tv_question_title)
        var answersContent: TextView? = view?.findViewById(R.id.tv_expert_answers_content)
        var problemBrowse: TextView? = view?.findViewById(R.id.answer_problem_browse)
        var problemFabulous: TextView? = view?.findViewById(R.id.answer_problem_fabulous)
        var questionIcon: RoundImageView? = view?.findViewById(R.id.iv_question_icon)

    }
}
