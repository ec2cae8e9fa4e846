/*
 * Shows a single flat list of English compositions built from every block of a CompositionHome.
 * Each block's articles are appended in order, and the block's name is remembered at the flat
 * index where that block starts. At those indexes, bindView shows a header with the name, a "see
 * all" row and dividers. Item clicks open the article detail, and "see all" clicks open the hot
 * article list for the adapter's type. Data is loaded when the adapter is built and is replaced by
 * calling updateData.
 */
package com.dradenor.parent.activity.composition

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.event.FragmentEventBus
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.CompositionHome

class CompositionEnglishAdapter(context: Context, compositionHome: CompositionHome?, type: Int) : HolderAdapter<CompositionHome.BlocksItem.ArticleListItem, HolderAdapter.ViewHolder>(context, R.layout.composition_english_hot_article) {

    /**
     * Articles from all blocks joined in block order. initData sets it to a new list, so after
     * construction it is never null, though it may be empty.
     */
    private var mArticleListItemList: MutableList<CompositionHome.BlocksItem.ArticleListItem>? = null
    /**
     * Maps the flat index where a block starts to that block's name, e.g. blocks A (3 articles)
     * and B (2) give {0: A, 3: B}.
     */
    private var mTypeNameSpareArray: SparseArray<String>? = null
    private var mCompositionHome: CompositionHome? = null
    /**
     * Passed to CompositionHotArticleListActivity when "see all" is clicked.
     */
    internal var type = 0
    private fun isCompositionHomeNotEmptyOrNull(): Boolean {
        return mCompositionHome != null && mCompositionHome!!.blocks != null && !mCompositionHome!!.blocks.isEmpty()
    }

    private fun isArticleListNotEmptyOrNull(): Boolean {
        return mArticleListItemList != null && !mArticleListItemList!!.isEmpty()
    }

    /**
     * Rebuilds the list from scratch, so calling it again replaces the old content rather than
     * adding to it. When blocks is null or empty the list stays empty, and the old name map is
     * kept but never read because the count is 0.
     */
    private fun initData(compositionHome: CompositionHome?) {
        mArticleListItemList = ArrayList()
        mCompositionHome = compositionHome
        if (isCompositionHomeNotEmptyOrNull()) {
            val size = if (mCompositionHome != null && mCompositionHome!!.blocks != null) mCompositionHome!!.blocks.size else 0
            mTypeNameSpareArray = SparseArray(size)
            //如果当前页，有多种类型写作，则生成对应位置和类型名称
            for (i in 0 until compositionHome!!.blocks.size) {
                if (mTypeNameSpareArray != null)
                    // The key is the list size before this block's articles are added, which is
                    // the block's first flat index. If a block has no articles, the next block
                    // gets the same key and its name replaces the earlier one.
                    mTypeNameSpareArray!!.put(if (i == 0 || mArticleListItemList == null) 0 else mArticleListItemList!!.size, compositionHome.blocks[i].name)
                if (mArticleListItemList != null)
                    mArticleListItemList!!.addAll(compositionHome.blocks[i].articleList)
            }
        }
    }

    fun updateData(compositionHome: CompositionHome?) {
        initData(compositionHome)
        notifyDataSetChanged()
    }

    private fun isShowOneTypeSeeAllView(position: Int): Boolean {
        // Reads with a default of "", so a position that is not a block start, or a block with an
        // empty name, shows no header.
        return isArticleListNotEmptyOrNull() && mTypeNameSpareArray != null && mTypeNameSpareArray!!.size() > 0 && !TextUtils.isEmpty(mTypeNameSpareArray!![position, ""])
    }

    private fun getSomeTypeTitle(position: Int): String {
        return if (isShowOneTypeSeeAllView(position)) {
            mTypeNameSpareArray!![position]
        } else ""
    }

    /**
     * True for the last row and for any row just before the start of the next block. With {0: A,
     * 3: B} over 5 rows, that is rows 2 and 4.
     */
    private fun isShowBottomPartingLine(position: Int): Boolean {
        return isArticleListNotEmptyOrNull() && position >= 0 && position < count && (position == count - 1 || position + 1 < count && isShowOneTypeSeeAllView(position + 1))
    }

    override fun bindView(position: Int, viewHolder: ViewHolder, item: CompositionHome.BlocksItem.ArticleListItem) {
        val isShowOneTypeSeeAllView = isShowOneTypeSeeAllView(position)
        val compositionEnglishHotArticleViewHolder = viewHolder as CompositionEnglishHotArticleViewHolder
        compositionEnglishHotArticleViewHolder.rlSeeAll.visibility = if (isShowOneTypeSeeAllView) View.VISIBLE else View.GONE
        // Row 0 has no divider above its header because it is the top of the list.
        compositionEnglishHotArticleViewHolder.topDriver.visibility = if (isShowOneTypeSeeAllView && position != 0) View.VISIBLE else View.GONE
        compositionEnglishHotArticleViewHolder.seeAllDriver.visibility = if (isShowOneTypeSeeAllView) View.VISIBLE else View.GONE
        // The inverted test hides the bottom divider at the end of each block, where the next
        // header or the list end follows, and shows it between rows inside a block.
        compositionEnglishHotArticleViewHolder.bottomDriver.visibility = if (isShowBottomPartingLine(position)) View.GONE else View.VISIBLE
        if (isShowOneTypeSeeAllView) {
            compositionEnglishHotArticleViewHolder.hotTitle.text = getSomeTypeTitle(position)
        }
        if (CompositionUtil.isShowLabel(item.qualityFlag)) {
            compositionEnglishHotArticleViewHolder.compositionLabel.visibility = View.VISIBLE
            compositionEnglishHotArticleViewHolder.compositionLabel.setBackgroundResource(CompositionUtil.getLabelBackground(item.qualityFlag))
            compositionEnglishHotArticleViewHolder.compositionLabel.text = CompositionUtil.getLabelContent(context, item.qualityFlag)
            compositionEnglishHotArticleViewHolder.compositionLabel.setTextColor(CompositionUtil.getLabelColor(context, item.qualityFlag))
        } else {
            compositionEnglishHotArticleViewHolder.compositionLabel.visibility = View.GONE
        }
        compositionEnglishHotArticleViewHolder.compositionTitle.text = item.title
        compositionEnglishHotArticleViewHolder.compositionGrade.text = item.grade
        // The separator is added only when a grade is shown in front of the theme, so a lone theme
        // has no leading dot.
        if (!TextUtils.isEmpty(item.grade) && !TextUtils.isEmpty(item.theme)) {
            compositionEnglishHotArticleViewHolder.compositionType.text = " · " + item.theme
        } else {
            compositionEnglishHotArticleViewHolder.compositionType.text = item.theme
        }
        compositionEnglishHotArticleViewHolder.compositionContent.text = item.content
        // Listeners are set again on every bind because views are recycled. Each bind's lambdas
        // capture this row's item and position.
        compositionEnglishHotArticleViewHolder.rlSeeAll.setOnClickListener {
            FragmentEventBus.onEvent("ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CHECK_ALL_CLICK")
            val intent = CompositionHotArticleListActivity.createIntent(context, type)
            context.startActivity(intent)
        }
        compositionEnglishHotArticleViewHolder.llContent.setOnClickListener {
            FragmentEventBus.onEvent("ENGLISH_COMPOSITION_SELECTION_HOT_ARTICLE_CLICK", "url", item.url)
            // position + 1 is the 1-based index in the flat list across all blocks, not the index
            // within the row's block.
            val intent = CompositionDetailActivity.createIntent(context, item.url, "", position + 1, 1, item.title, item.content, item.qualityFlag, 20, null, item.articleId, item.hasFavor)
            context.startActivity(intent)
        }
    }

    /**
     * The type parameter hides the type field here and is not used. The holder is built once per
     * inflated view, and bindView casts it back.
     */
    override fun onCreateViewHolder(convertView: View, type: Int): ViewHolder {
        val compositionEnglishHotArticleViewHolder = CompositionEnglishHotArticleViewHolder()
        compositionEnglishHotArticleViewHolder.compositionLabel = convertView.findViewById(R.id.tv_composition_label)
        compositionEnglishHotArticleViewHolder.hotTitle = convertView.findViewById(R.id.tv_classify_name)
        compositionEnglishHotArticleViewHolder.compositionTitle = convertView.findViewById(R.id.tv_composition_title)
        compositionEnglishHotArticleViewHolder.compositionGrade = convertView.findViewById(R.id.tv_composition_grade)
        compositionEnglishHotArticleViewHolder.compositionType = convertView.findViewById(R.id.tv_composition_type)
        compositionEnglishHotArticleViewHolder.compositionContent = convertView.findViewById(R.id.tv_composition_content)
        compositionEnglishHotArticleViewHolder.topDriver = convertView.findViewById(R.id.top_driver)
        compositionEnglishHotArticleViewHolder.bottomDriver = convertView.findViewById(R.id.bottom_driver)
        compositionEnglishHotArticleViewHolder.seeAllDriver = convertView.findViewById(R.id.see_all_driver)
        compositionEnglishHotArticleViewHolder.rlSeeAll = convertView.findViewById(R.id.rl_see_all)
        compositionEnglishHotArticleViewHolder.llContent = convertView.findViewById(R.id.ll_content)
        return compositionEnglishHotArticleViewHolder
    }

    override fun getCount(): Int {
        return if (isArticleListNotEmptyOrNull()) mArticleListItemList!!.size else 0
    }

    override fun getItem(i: Int): CompositionHome.BlocksItem.ArticleListItem {
        // Throws if i is outside 0 until count. Callers are expected to stay within getCount.
        return mArticleListItemList!![i]
    }

    /**
     * This runs after the property initializers above, so initData builds on fresh null fields
     * before the adapter is first shown.
     */
    init {
        mCompositionHome = compositionHome
        this.type = type
        initData(compositionHome)
    }
}
