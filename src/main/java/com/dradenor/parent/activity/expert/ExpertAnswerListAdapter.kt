/*
 * Feeds a list of expert-answer items into MultiTypeAdapter and picks one of two row layouts per
 * item: a text-only row when img is an empty string, and a row with a rounded image otherwise. The
 * base class gets pairs that map each type constant to its layout. getItemViewType picks the type,
 * onCreateViewHolder builds the matching holder from the row view, and bindView fills in the
 * title, answer text, page views and favor count, plus the image for the icon type. getItem,
 * getCount and getItemViewType all read the same mData list.
 */
package com.dradenor.parent.activity.expert

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.base.MultiTypeAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ArticleList
import com.dradenor.parent.widget.RoundImageView

/**
 * 专家回答列表的Adapter
 */
class ExpertAnswerListAdapter(context: Context, mData: List<ArticleList.ListItem>) :
        MultiTypeAdapter<ArticleList.ListItem, MultiTypeAdapter.ViewHolder>(context,
                    intArrayOf(TYPE_ITEM_NO_ICON, R.layout.expert_answer_list_item_no_icon),
                    intArrayOf(TYPE_ITEM_HAVE_ICON, R.layout.expert_answer_list_item_have_icon)) {

    /**
     * These values also serve as keys in the layout pairs passed to the base constructor, so each
     * must stay paired with its layout.
     */
    companion object {
        const val TYPE_ITEM_NO_ICON = 0
        const val TYPE_ITEM_HAVE_ICON = 1
    }

    /**
     * The reference is held as given; getItem and getItemViewType index it without bounds checks,
     * so a position outside 0 until size throws.
     */
    private var mData: List<ArticleList.ListItem> = mData
    /**
     * 根据item类型创建ViewHolder
     * @param itemView item布局
     * @param viewType item类型
     */
    override fun onCreateViewHolder(itemView: View?, viewType: Int): MultiTypeAdapter.ViewHolder? {
        // Unknown types yield null, so a new type constant needs a branch here and in bindView.
        return when (viewType) {
            TYPE_ITEM_NO_ICON -> ViewHolderNoIcon(itemView)
            TYPE_ITEM_HAVE_ICON -> ViewHolderHaveIcon(itemView)
            else -> null
        }
    }

    /**
     * 获取item数据
     * @param position 数据的位置
     */
    override fun getItem(position: Int): ArticleList.ListItem? = mData[position]

    /**
     * 数据绑定
     * @param position 对应item的位置
     * @param viewHolder ViewHolder
     * @param itemData 对应item的数据
     */
    override fun bindView(position: Int, viewHolder: MultiTypeAdapter.ViewHolder?, itemData: ArticleList.ListItem?) {
        // Skips stale positions and a missing holder or item; for example, position 5 with 5 items
        // returns without touching any view.
        if (position < 0 || mData.size <= position || viewHolder == null || itemData == null) {
            return
        }
        // The type is recomputed from mData, so the casts below hold only if this holder was
        // created for the same item type.
        when (getItemViewType(position)) {
            TYPE_ITEM_NO_ICON -> {
                val temp = viewHolder as ViewHolderNoIcon
                temp.mProblemTitle?.text = itemData.title
                temp.mProblemDetails?.text = itemData.answerDesc
                temp.mProblemBrowse?.text = itemData.pageView.toString()
                temp.mProblemFabulous?.text = itemData.favorNum.toString()
            }
            TYPE_ITEM_HAVE_ICON -> {
                val temp = viewHolder as ViewHolderHaveIcon
                temp.mProblemTitle?.text = itemData.title
                temp.mProblemDetails?.text = itemData.answerDesc
                temp.mProblemBrowse?.text = itemData.pageView.toString()
                temp.mProblemFabulous?.text = itemData.favorNum.toString()
                temp.mProblemIcon?.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE,
                        ImageView.ScaleType.CENTER_CROP)
                // The same drawable resource is given for both image arguments after the URL.
                temp.mProblemIcon?.bind(itemData.img, R.drawable.topic_occupy_bitmap, R.drawable.topic_occupy_bitmap)
            }
        }
    }

    /**
     * Counts mData directly, so the list passed in sets the number of rows.
     */
    override fun getCount(): Int = mData.size

    /**
     * 返回item类型：图片为空串时为无图标类型，否则为有图标类型
     * @param position item的位置
     */
    override fun getItemViewType(position: Int): Int {
        // Only an exact empty string selects the text-only row; whitespace or null does not equal
        // "" and gets the icon row.
        return if (mData[position].img == "") {
            TYPE_ITEM_NO_ICON
        } else {
            TYPE_ITEM_HAVE_ICON
        }
    }

    /**
     * 没有图标的ViewHolder
     */
    class ViewHolderNoIcon(view: View?) : MultiTypeAdapter.ViewHolder {
        /**
         * Each view is looked up once, at construction; a null row view leaves every field null,
         * and a layout without the id makes the cast throw.
         */
        var mProblemTitle: TextView? = view?.let { it.findViewById<View>(R.id.expert_answer_problem_title) as TextView }
        var mProblemDetails: TextView? = view?.let { it.findViewById<View>(R.id.expert_answer_problem_details) as TextView }
        var mProblemBrowse: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_browse) as TextView }
        var mProblemFabulous: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_fabulous) as TextView }
    }

    /**
     * 有图标的ViewHolder
     */
    class ViewHolderHaveIcon(view: View?) : MultiTypeAdapter.ViewHolder {
        /**
         * Repeats the four text lookups of ViewHolderNoIcon, so both layouts must use these same
         * ids.
         */
        var mProblemTitle: TextView? = view?.let { it.findViewById<View>(R.id.expert_answer_problem_title) as TextView }
        var mProblemDetails: TextView? = view?.let { it.findViewById<View>(R.id.expert_answer_problem_details) as TextView }
        var mProblemBrowse: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_browse) as TextView }
        var mProblemFabulous: TextView? = view?.let { it.findViewById<View>(R.id.answer_problem_fabulous) as TextView }
        /**
         * Only this holder has an image, so the icon layout must contain a RoundImageView with
         * this id.
         */
        var mProblemIcon: RoundImageView? = view?.let { it.findViewById<View>(R.id.expert_answer_problem_icon) as RoundImageView }
    }
}
