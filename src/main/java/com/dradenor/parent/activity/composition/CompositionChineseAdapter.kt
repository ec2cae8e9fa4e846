/*
 * Shows the blocks of a composition home response as one flat list, each row an article from some
 * block. initData joins the blocks' article lists in order and builds three position-keyed
 * indexes: each block's first row, its name at that row, and its last row. getItemViewType uses
 * those ranges and the block's api to choose the hot-article or hot-matter layout. bindView uses
 * the name index to put a block header with a see-all link on a block's first row and to hide the
 * divider before the next header. The indexes reflect the response only as of the last initData
 * call, so new data goes through updateData, which rebuilds and then notifies.
 */
package com.dradenor.parent.activity.composition

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.event.FragmentEventBus
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.CompositionHome
import com.dradenor.parent.common.net.model.v1.CompositionHome.BlocksItem.ArticleListItem
import java.util.ArrayList

/**
 * Each intArrayOf pair maps a view type to its layout: type 0 inflates the hot-article row and
 * type 1 the hot-matter row. These numbers must stay equal to the companion constants, which
 * getItemViewType returns and onCreateViewHolder switches on.
 */
class CompositionChineseAdapter(context: Context, mCompositionHome: CompositionHome?, compositionType: Int) : HolderAdapter<ArticleListItem, HolderAdapter.ViewHolder>(context
        , intArrayOf(0, R.layout.composition_chinese_hot_article),
        intArrayOf(1, R.layout.composition_chinese_hot_matter)) {
    /**
     * Block name keyed by the position of the block's first row. A block with no articles starts
     * at the same position as the next block, whose name then overwrites it.
     */
    private var mTypeNameSparseArray: SparseArray<String>? = null
    /**
     * Last row of each non-empty block, keyed by its first row, so a block covers the inclusive
     * range from key to value.
     */
    private var mTypeRangeSParseArray: SparseArray<Int>? = null
    /**
     * All blocks' articles in block order; getCount and getItem read it, and every position used
     * in this adapter indexes it.
     */
    private var mArticleListItemList: MutableList<ArticleListItem>? = null
    private var mCompositionHome: CompositionHome? = null
    /**
     * First row of every block in block order, empty blocks included, so the same position can
     * appear more than once.
     */
    private var mTypeFirstPositionList: ArrayList<Int>? = null
    /**
     * Passed to the hot-article see-all screen when its header is clicked.
     */
    private var compositionType = 0
    /**
     * True only when a response with at least one block is held; it guards every read of the block
     * data and of the first-position list.
     */
    private val isCompositionHomeNotEmptyOrNull: Boolean
        get() = if (mCompositionHome != null && mCompositionHome?.blocks != null && !mCompositionHome!!.blocks.isEmpty()) {
            true
        } else {
            false
        }
    private val isArticleListNotEmptyOrNull: Boolean
        get() = if (mArticleListItemList != null && !mArticleListItemList!!.isEmpty()) {
            true
        } else {
            false
        }

    // Flattens all blocks into one list and records, per block, its first position, its name and its last position.
    private fun initData(compositionHome: CompositionHome?) {
        // The row list is replaced first, so a null or blockless response leaves zero rows; the
        // index fields are rebuilt only when there is at least one block.
        mArticleListItemList = ArrayList()
        mCompositionHome = compositionHome
        if (isCompositionHomeNotEmptyOrNull) {
            mTypeRangeSParseArray = SparseArray(if (mCompositionHome?.blocks == null) 0 else mCompositionHome!!.blocks.size)
            mTypeNameSparseArray = SparseArray(if (mCompositionHome?.blocks == null) 0 else mCompositionHome!!.blocks.size)
            mTypeFirstPositionList = ArrayList(if (mCompositionHome?.blocks == null) 0 else mCompositionHome!!.blocks.size)
            for (i in mCompositionHome!!.blocks.indices) {
                if (mTypeFirstPositionList != null) {
                    // Worked example: block A with 3 articles, then B with 2, gives starts [0, 3],
                    // names {0: A, 3: B}, ranges {0: 2, 3: 4} and 5 rows. For i == 0 the list is
                    // still empty, so the special case equals the size.
                    mTypeFirstPositionList!!.add(i, if (i == 0) 0 else mArticleListItemList!!.size)
                }
                if (mTypeNameSparseArray != null) {
                    mTypeNameSparseArray!!.put(if (i == 0) 0 else mArticleListItemList!!.size, mCompositionHome!!.blocks[i].name)
                }
                // An empty block gets a start and a name but no range, so getItemViewType skips
                // it.
                if (mCompositionHome!!.blocks[i].articleList.size > 0) {
                    if (mTypeRangeSParseArray != null) {
                        // For later blocks the end is current size - 1 + block size, i.e. start +
                        // count - 1; for B above, 3 - 1 + 2 = 4.
                        mTypeRangeSParseArray!!.put(if (i == 0) 0 else mArticleListItemList!!.size, if (i == 0) mCompositionHome!!.blocks[i].articleList.size - 1 else mArticleListItemList!!.size - 1 + mCompositionHome!!.blocks[i].articleList.size)
                    }
                    if (mArticleListItemList != null) {
                        mArticleListItemList!!.addAll(mCompositionHome!!.blocks[i].articleList)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the rows and indexes before notifying, so the redraw sees the new rows, headers and
     * view types together.
     */
    fun updateData(home: CompositionHome?) {
        initData(home)
        notifyDataSetChanged()
    }

    /**
     * Scans block starts for the range holding this position. It returns HOT_ARTICLE only for a
     * row in a non-empty block whose api is non-empty and found in the hotlist path; every other
     * case, including no response, gives HOT_MATTER.
     */
    override fun getItemViewType(position: Int): Int {
        if (isCompositionHomeNotEmptyOrNull) {
            for (i in mTypeFirstPositionList!!) {
                // -1 marks a start with no range, i.e. an empty block.
                val range = mTypeRangeSParseArray?.get(i, -1) ?: -1
                if (range == -1) {
                    continue
                }
                if (i <= position && range >= position) {
                    val apiName = getDifferentTypeApiName(mTypeNameSparseArray!![i])
                    // The check is a substring test of the api within the path, so the full path
                    // or any non-empty part of it selects the hot-article layout.
                    if (!TextUtils.isEmpty(apiName) && "/parent/composition/hotlist".contains(apiName)) {
                        return HOT_ARTICLE
                    }
                }
            }
        }
        return HOT_MATTER
    }

    /**
     * A row shows the block header and see-all link only when its position is a block start with a
     * non-empty name.
     */
    override fun bindView(position: Int, viewHolder: HolderAdapter.ViewHolder, item: ArticleListItem) {
        val type = getItemViewType(position)
        var typeName: String? = ""
        val isOneTypeSeeAllView = isShowOneTypeSeeAllView(position)
        if (isOneTypeSeeAllView) {
            typeName = getSomeTypeTitle(position)
        }
        when (type) {
            HOT_ARTICLE -> {
                val holderHotArticle = viewHolder as CompositionHotArticleViewHolder
                holderHotArticle.rlSeeAll.visibility = if (isOneTypeSeeAllView) View.VISIBLE else View.GONE
                // Headers get a top divider except on the first row of the list.
                holderHotArticle.topDriver.visibility = if (isOneTypeSeeAllView && position != 0) View.VISIBLE else View.GONE
                holderHotArticle.seeAllDriver.visibility = if (isOneTypeSeeAllView) View.VISIBLE else View.GONE
                // isShowBottomPartingLine returns true to hide, so the last row and a row just
                // before the next header get no bottom divider.
                holderHotArticle.bottomDriver.visibility = if (isShowBottomPartingLine(position)) View.GONE else View.VISIBLE
                holderHotArticle.hotTitle.text = if (isOneTypeSeeAllView) typeName else ""
                if (CompositionUtil.isShowLabel(item.qualityFlag)) {
                    holderHotArticle.compositionLabel.visibility = View.VISIBLE
                    holderHotArticle.compositionLabel.setBackgroundResource(CompositionUtil.getLabelBackground(item.qualityFlag))
                    holderHotArticle.compositionLabel.text = CompositionUtil.getLabelContent(context, item.qualityFlag)
                    holderHotArticle.compositionLabel.setTextColor(CompositionUtil.getLabelColor(context, item.qualityFlag))
                } else {
                    holderHotArticle.compositionLabel.visibility = View.GONE
                }
                holderHotArticle.compositionTitle.text = item.title
                holderHotArticle.compositionGrade.text = item.grade
                // Separators go only after a non-empty earlier part: grade G, theme T and word
                // count W show "G", " · T", " · W"; with no grade they show "T", " · W"; with only
                // a word count, "W".
                if (!TextUtils.isEmpty(item.grade) && !TextUtils.isEmpty(item.theme)) {
                    holderHotArticle.compositionType.text = " · " + item.theme
                } else {
                    holderHotArticle.compositionType.text = item.theme
                }
                if ((!TextUtils.isEmpty(item.grade) || !TextUtils.isEmpty(item.theme)) && !TextUtils.isEmpty(item.wordCountDesc)) {
                    holderHotArticle.compositionLength.text = " · " + item.wordCountDesc
                } else {
                    holderHotArticle.compositionLength.text = item.wordCountDesc
                }
                holderHotArticle.compositionContent.text = item.content
                // Listeners are set again on every bind so a recycled view acts on the current
                // item and position.
                holderHotArticle.rlSeeAll.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        FragmentEventBus.onEvent("CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK")
                        context.startActivity(CompositionHotArticleListActivity.createIntent(context, compositionType))
                    }
                })
                holderHotArticle.llContent.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        FragmentEventBus.onEvent("CHINESE_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK", "url", item.url)
                        // position + 1 passes the row's 1-based index in the flattened list.
                        context.startActivity(CompositionDetailActivity.createIntent(context, item.url, "", position + 1, 0, item.title, item.content, item.qualityFlag, 10, null, item.articleId, item.hasFavor))
                    }
                })
            }
            HOT_MATTER -> {
                val holderHotMatter = viewHolder as CompositionHotMatterViewHolder
                holderHotMatter.rlSeeAll.visibility = if (isOneTypeSeeAllView) View.VISIBLE else View.GONE
                holderHotMatter.topDriver.visibility = if (isOneTypeSeeAllView && position != 0) View.VISIBLE else View.GONE
                holderHotMatter.seeAllDriver.visibility = if (isOneTypeSeeAllView) View.VISIBLE else View.GONE
                holderHotMatter.bottomDriver.visibility = if (isShowBottomPartingLine(position)) View.GONE else View.VISIBLE
                holderHotMatter.hotTitle.text = if (isOneTypeSeeAllView) typeName else ""
                if (CompositionUtil.isShowLabel(item.qualityFlag)) {
                    holderHotMatter.compositionLabel.visibility = View.VISIBLE
                    holderHotMatter.compositionLabel.setBackgroundResource(CompositionUtil.getLabelBackground(item.qualityFlag))
                    holderHotMatter.compositionLabel.text = CompositionUtil.getLabelContent(context, item.qualityFlag)
                    holderHotMatter.compositionLabel.setTextColor(CompositionUtil.getLabelColor(context, item.qualityFlag))
                } else {
                    holderHotMatter.compositionLabel.visibility = View.GONE
                }
                holderHotMatter.compositionTitle.text = item.title
                // The matter tag is shown or hidden by its own flag test, apart from the quality
                // label above.
                if (CompositionUtil.isShowLabel1(item.qualityFlag)) {
                    holderHotMatter.compositionMatter.visibility = View.VISIBLE
                } else {
                    holderHotMatter.compositionMatter.visibility = View.GONE
                }
                holderHotMatter.compositionType.text = item.grade
                holderHotMatter.compositionContent.text = item.content
                holderHotMatter.rlSeeAll.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        FragmentEventBus.onEvent("CHINESE_COMPOSITION_HOT_MATTER_CLICK")
                        context.startActivity(CompositionSearchActivity.createIntentWithoutSearchBar(context, 14, context
                                .getString(R.string.composition_all_hot_matter), null))
                    }
                })
                holderHotMatter.llContent.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        FragmentEventBus.onEvent("CHINESE_COMPOSITION_HOT_MATTER_CHECK_ALL_CLICK", "url", item.url)
                        context.startActivity(CompositionDetailActivity.createIntent(context, item.url, "", position + 1, 0, item.title, item.content, item.qualityFlag, 10, null, item.articleId, item.hasFavor))
                    }
                })
                // Hides the whole label row when label, matter tag and grade are all empty; it
                // reads back the views set above, so it must stay after them.
                if (holderHotMatter.compositionLabel.visibility == View.GONE && holderHotMatter.compositionMatter.visibility == View.GONE && TextUtils.isEmpty(holderHotMatter.compositionType.text)) {
                    holderHotMatter.llLabel.visibility = View.GONE
                } else {
                    holderHotMatter.llLabel.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * True for the last row, or for a row whose next row starts a block; false for positions
     * outside the rows or when there are none.
     */
    private fun isShowBottomPartingLine(position: Int): Boolean {
        if (isArticleListNotEmptyOrNull && position >= 0 && position < count) {
            if (position == count - 1) {
                return true
            }
            return if (position + 1 < count && isShowOneTypeSeeAllView(
                            position + 1)) {
                true
            } else false
        }
        return false
    }

    /**
     * The first block with an equal name supplies the api, so blocks sharing a name all use the
     * first one's api; "" when no block matches.
     */
    private fun getDifferentTypeApiName(name: String): String {
        if (isCompositionHomeNotEmptyOrNull) {
            for (i in mCompositionHome!!.blocks.indices) {
                if (mCompositionHome!!.blocks[i].name == name) {
                    return mCompositionHome!!.blocks[i].api
                }
            }
        }
        return ""
    }

    /**
     * True when the position is a recorded block start whose stored name is non-empty; any other
     * position reads the default "".
     */
    private fun isShowOneTypeSeeAllView(position: Int): Boolean {
        return isArticleListNotEmptyOrNull && mTypeNameSparseArray != null && mTypeNameSparseArray!!.size() > 0 && !TextUtils.isEmpty(mTypeNameSparseArray!![position, ""])
    }

    /**
     * Gives the block name for a header row, "" for any other row.
     */
    private fun getSomeTypeTitle(position: Int): String {
        return if (isShowOneTypeSeeAllView(position)) {
            mTypeNameSparseArray!![position]
        } else ""
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this runs after the
     * fields above take their defaults. initData assigns mCompositionHome again from the same
     * argument.
     */
    init {
        this.mCompositionHome = mCompositionHome
        this.compositionType = compositionType
        initData(mCompositionHome)
    }

    /**
     * Zero when no articles were collected, which also covers a null response.
     */
    override fun getCount(): Int {
        return if (isArticleListNotEmptyOrNull) mArticleListItemList!!.size else 0
    }

    /**
     * Positions come from the list view and range below getCount.
     */
    override fun getItem(position: Int): ArticleListItem {
        return mArticleListItemList!![position]
    }

    /**
     * The type comes from getItemViewType; a type outside the two constants returns a null holder.
     * The fields looked up here are the ones bindView sets for the same type.
     */
    override fun onCreateViewHolder(view: View, type: Int): HolderAdapter.ViewHolder? {
        var holder: HolderAdapter.ViewHolder? = null
        when (type) {
            HOT_ARTICLE -> {
                holder = CompositionHotArticleViewHolder()
                holder.hotTitle = view.findViewById<View>(R.id.tv_classify_name) as TextView
                holder.llLabel = view.findViewById<View>(R.id.ll_composition_label) as LinearLayout
                holder.compositionLabel = view.findViewById<View>(R.id.tv_composition_label) as TextView
                holder.compositionTitle = view.findViewById<View>(R.id.tv_composition_title) as TextView
                holder.compositionGrade = view.findViewById<View>(R.id.tv_composition_grade) as TextView
                holder.compositionType = view.findViewById<View>(R.id.tv_composition_type) as TextView
                holder.compositionLength = view.findViewById<View>(R.id.tv_composition_length) as TextView
                holder.compositionContent = view.findViewById<View>(R.id.tv_composition_content) as TextView
                holder.topDriver = view.findViewById(R.id.top_driver)
                holder.bottomDriver = view.findViewById(R.id.bottom_driver)
                holder.seeAllDriver = view.findViewById(R.id.see_all_driver)
                holder.rlSeeAll = view.findViewById<View>(R.id.rl_see_all) as RelativeLayout
                holder.llContent = view.findViewById<View>(R.id.ll_content) as LinearLayout
            }
            HOT_MATTER -> {
                holder = CompositionHotMatterViewHolder()
                holder.hotTitle = view.findViewById<View>(R.id.tv_classify_name) as TextView
                holder.llLabel = view.findViewById<View>(R.id.ll_composition_label) as LinearLayout
                holder.compositionLabel = view.findViewById<View>(R.id.tv_composition_label) as TextView
                // Only the hot-matter holder has a matter tag; the hot-article holder has separate
                // grade and length views instead.
                holder.compositionMatter = view.findViewById<View>(R.id.tv_composition_matter) as TextView
                holder.compositionTitle = view.findViewById<View>(R.id.tv_composition_title) as TextView
                holder.compositionType = view.findViewById<View>(R.id.tv_composition_type) as TextView
                holder.compositionContent = view.findViewById<View>(R.id.tv_composition_content) as TextView
                holder.topDriver = view.findViewById(R.id.top_driver)
                holder.bottomDriver = view.findViewById(R.id.bottom_driver)
                holder.seeAllDriver = view.findViewById(R.id.see_all_driver)
                holder.rlSeeAll = view.findViewById<View>(R.id.rl_see_all) as RelativeLayout
                holder.llContent = view.findViewById<View>(R.id.ll_content) as LinearLayout
            }
        }
        return holder
    }

    companion object {
        /**
         * View type numbers, also used as the keys of the layout pairs passed to the superclass.
         */
        private const val HOT_ARTICLE = 0
        private const val HOT_MATTER = 1
    }
}
