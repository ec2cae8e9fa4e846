/*
 * Fills a list with composition articles, one row per CompositionHotList item, in one of two row
 * designs picked by the type given at construction. COMPOSITION_CHINESE gets the Chinese layout
 * and any other type gets the English one. The base HolderAdapter is handed that layout id.
 * onCreateViewHolder then looks up the row's views into a matching holder, and bindView writes one
 * item into it and wires a tap that opens CompositionDetailActivity. The list is held by reference
 * and may be null, which counts as empty; updateData swaps in a new list and asks the view to
 * redraw.
 */
package com.dradenor.parent.activity.composition

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.CompositionHotList.ListItem

/**
 * type is fixed for the adapter's life and should be a companion constant, because the layout
 * choice here, the holder built in onCreateViewHolder and the cast in bindView must all agree.
 */
internal class CompositionAllHotArticleAdapter(context: Activity, private val type: Int, private var mListItemList: List<ListItem>?) : HolderAdapter<ListItem, HolderAdapter.ViewHolder>(context, if (type == COMPOSITION_CHINESE) R.layout.composition_chinese_hot_article else R.layout.composition_english_hot_article) {

    public override fun getCount(): Int {
        // A null list, which the constructor allows, reports zero rows instead of throwing.
        return if (mListItemList != null) mListItemList!!.size else 0
    }

    public override fun getItem(position: Int): ListItem {
        // Uses !!, so a null list throws NullPointerException, and a position outside the list
        // throws IndexOutOfBoundsException.
        return mListItemList!!.get(position)
    }

    protected override fun onCreateViewHolder(view: View, viewType: Int): HolderAdapter.ViewHolder? {
        // Stays null and is returned as null when type matches none of the three constants, since
        // the when has no else branch.
        var viewHolder: HolderAdapter.ViewHolder? = null
        when (type) {
            COMPOSITION_CHINESE -> {
                // Only Chinese rows look up tv_composition_length; the English branch never reads
                // that view.
                var chineseHolder: CompositionHotArticleViewHolder = CompositionHotArticleViewHolder()
                chineseHolder.hotTitle = view.findViewById(R.id.tv_classify_name)
                chineseHolder.compositionLabel = view.findViewById(R.id.tv_composition_label)
                chineseHolder.compositionTitle = view.findViewById(R.id.tv_composition_title)
                chineseHolder.compositionGrade = view.findViewById(R.id.tv_composition_grade)
                chineseHolder.compositionType = view.findViewById(R.id.tv_composition_type)
                chineseHolder.compositionLength = view.findViewById(R.id.tv_composition_length)
                chineseHolder.compositionContent = view.findViewById(R.id.tv_composition_content)
                chineseHolder.topDriver = view.findViewById(R.id.top_driver)
                chineseHolder.bottomDriver = view.findViewById(R.id.bottom_driver)
                chineseHolder.seeAllDriver = view.findViewById(R.id.see_all_driver)
                chineseHolder.rlSeeAll = view.findViewById(R.id.rl_see_all)
                chineseHolder.llContent = view.findViewById(R.id.ll_content)
                viewHolder = chineseHolder
            }
            // COMPOSITION_WORD_EXPAND shares the English holder, matching the constructor, which
            // gives it the English layout.
            COMPOSITION_ENGLISH, COMPOSITION_WORD_EXPAND -> {
                var englishHolder: CompositionEnglishHotArticleViewHolder = CompositionEnglishHotArticleViewHolder()
                englishHolder.hotTitle = view.findViewById(R.id.tv_classify_name)
                englishHolder.compositionLabel = view.findViewById(R.id.tv_composition_label)
                englishHolder.compositionTitle = view.findViewById(R.id.tv_composition_title)
                englishHolder.compositionGrade = view.findViewById(R.id.tv_composition_grade)
                englishHolder.compositionType = view.findViewById(R.id.tv_composition_type)
                englishHolder.compositionContent = view.findViewById(R.id.tv_composition_content)
                englishHolder.topDriver = view.findViewById(R.id.top_driver)
                englishHolder.bottomDriver = view.findViewById(R.id.bottom_driver)
                englishHolder.seeAllDriver = view.findViewById(R.id.see_all_driver)
                englishHolder.rlSeeAll = view.findViewById(R.id.rl_see_all)
                englishHolder.llContent = view.findViewById(R.id.ll_content)
                viewHolder = englishHolder
            }
        }
        return viewHolder
    }

    protected override fun bindView(position: Int, viewHolder: HolderAdapter.ViewHolder, item: ListItem) {
        when (type) {
            COMPOSITION_CHINESE -> {
                var holder: CompositionHotArticleViewHolder = viewHolder as CompositionHotArticleViewHolder
                // Chinese rows hide rlSeeAll, topDriver and seeAllDriver and show only
                // bottomDriver. All four are set on every bind, so no visibility carries over from
                // a previous bind.
                holder.rlSeeAll.visibility = View.GONE
                holder.topDriver.visibility = View.GONE
                holder.seeAllDriver.visibility = View.GONE
                holder.bottomDriver.visibility = View.VISIBLE

                // The label appears only when isShowLabel accepts qualityFlag, and its background,
                // text and color all come from that same flag.
                if (CompositionUtil.isShowLabel(item.qualityFlag)) {
                    holder.compositionLabel.visibility = View.VISIBLE
                    holder.compositionLabel.setBackgroundResource(CompositionUtil.getLabelBackground(item.qualityFlag))
                    holder.compositionLabel.setText(CompositionUtil.getLabelContent(context, item.qualityFlag))
                    holder.compositionLabel.setTextColor(CompositionUtil.getLabelColor(context, item.qualityFlag))
                } else {
                    holder.compositionLabel.visibility = View.GONE
                }

                holder.compositionTitle.text = item.title
                holder.compositionGrade.text = item.grade
                // The theme gets the " · " prefix only when grade and theme are both non-empty.
                // For example, grade "Grade 5" with theme "Narrative" reads "Grade 5 · Narrative",
                // while an empty grade shows the bare theme.
                if (!TextUtils.isEmpty(item.grade) && !TextUtils.isEmpty(item.theme)) {
                    holder.compositionType.text = " · " + item.theme
                } else {
                    holder.compositionType.text = item.theme
                }
                // The word count is bare when it is empty or when grade and theme are both empty;
                // otherwise it follows them as " · 600 words".
                if ((TextUtils.isEmpty(item.grade) && TextUtils.isEmpty(item.theme)) || TextUtils.isEmpty(item.wordCountDesc)) {
                    holder.compositionLength.text = item.wordCountDesc
                } else {
                    holder.compositionLength.text = " · " + item.wordCountDesc
                }
                holder.compositionContent.text = item.content
                // A tap starts CompositionDetailActivity with request code 0 and passes the
                // 1-based row number (position + 1) along with the item's fields. This branch
                // passes 0 and 10 where the English branch passes 1 and 20.
                holder.llContent.setOnClickListener(object: android.view.View.OnClickListener {
                    public override fun onClick(view: View?) {
                        (context as Activity).startActivityForResult(CompositionDetailActivity.createIntent(context, item.url, "", position + 1, 0, item!!.title, item!!.content, item!!.qualityFlag, 10, null, item!!.articleId, item!!.hasFavor), 0)
                    }

                })
            }
            COMPOSITION_ENGLISH, COMPOSITION_WORD_EXPAND -> {
                var englishHolder: CompositionEnglishHotArticleViewHolder = viewHolder as CompositionEnglishHotArticleViewHolder
                englishHolder.rlSeeAll.visibility = View.GONE
                // topDriver is hidden only at position 0 and bottomDriver is never shown, so
                // topDriver appears only above the second and later rows.
                englishHolder.topDriver.visibility = if ((position == 0)) View.GONE else View.VISIBLE
                englishHolder.seeAllDriver.visibility = View.GONE
                englishHolder.bottomDriver.visibility = View.GONE

                if (CompositionUtil.isShowLabel(item.qualityFlag)) {
                    englishHolder.compositionLabel.visibility = View.VISIBLE
                    englishHolder.compositionLabel.setBackgroundResource(CompositionUtil.getLabelBackground(item.qualityFlag))
                    englishHolder.compositionLabel.setText(CompositionUtil.getLabelContent(context, item.qualityFlag))
                    englishHolder.compositionLabel.setTextColor(CompositionUtil.getLabelColor(context, item.qualityFlag))
                } else {
                    englishHolder.compositionLabel.visibility = View.GONE
                }

                englishHolder.compositionTitle.text = item.title
                englishHolder.compositionGrade.text = item.grade
                if (!TextUtils.isEmpty(item.grade) && !TextUtils.isEmpty(item.theme)) {
                    englishHolder.compositionType.text = " · " + item.theme
                } else {
                    englishHolder.compositionType.text = item.theme
                }
                englishHolder.compositionContent.text = item.content
                // The same detail launch as the Chinese branch, with 1 and 20 in place of 0 and
                // 10.
                englishHolder.llContent.setOnClickListener(object: android.view.View.OnClickListener {
                    public override fun onClick(view: View?) {
                        (context as Activity).startActivityForResult(CompositionDetailActivity.createIntent(context, item.url, "", position + 1, 1, item!!.title, item!!.content, item!!.qualityFlag, 20, null, item!!.articleId, item!!.hasFavor), 0)
                    }

                })
            }
        }
    }

    fun updateData(listItemList: List<ListItem>) {
        // Stores the caller's list itself, not a copy, so later changes to it show up on the next
        // notify.
        mListItemList = listItemList
        // Makes the attached view ask getCount again and rebind its rows.
        notifyDataSetChanged()
    }

    public companion object {
        /**
         * These are the values for type; only COMPOSITION_CHINESE selects the Chinese layout and
         * holder.
         */
        const val COMPOSITION_CHINESE: Int = 0
        const val COMPOSITION_ENGLISH: Int = 1
        const val COMPOSITION_WORD_EXPAND: Int = 2
    }
}
