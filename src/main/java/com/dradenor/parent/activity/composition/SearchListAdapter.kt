/*
 * Binds composition search results into list rows. Each ListItem's title, content, word count,
 * grade, theme, quality labels and tags go into a SearchListViewHolder built from the row layout.
 * The item list comes from the constructor or updateData, and the keyword from setKeyWord; the
 * HolderAdapter base calls onCreateViewHolder and bindView, and getCount and getItem read the
 * list. Tapping a row opens CompositionDetailActivity, and tapping a tag, when the host is
 * CompositionSearchActivity, moves its search bar to that tag or adds the tag.
 */
package com.dradenor.parent.activity.composition

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.event.FragmentEventBus
import com.dradenor.parent.R
import com.dradenor.parent.activity.composition.widget.CompositionItemTagsView
import com.dradenor.parent.activity.composition.widget.CompositionTagsView
import com.dradenor.parent.common.net.model.v1.CompositionSearchList
import com.dradenor.parent.utils.HtmlUtil

class SearchListAdapter(mContext: Activity, mItems: List<CompositionSearchList.ListItem>?) : HolderAdapter<CompositionSearchList.ListItem, SearchListViewHolder>(mContext, R.layout.composition_list_item) {
    /**
     * Stays null if the constructor gets null; getCount then reports zero rows.
     */
    private var mItems: List<CompositionSearchList.ListItem>? = null
    /**
     * Passed to the detail screen on row clicks, and sent as an empty string on tag adds when
     * null.
     */
    private var keyWord: String? = null
    var isEnglishSearch = false
        set(englishSearch) {
            field = englishSearch
        }
    /**
     * When false, bindView passes null to setupTags, so a reused row does not keep the tags of an
     * earlier item.
     */
    var enableTags = true
    var isShowItemHint = false
        set(showItemHint) {
            field = showItemHint
        }
    /**
     * Sent as the detail mode on row clicks, except in English unit mode, where the fixed value 25
     * is sent instead.
     */
    var mode = 0

    internal var mContext: Activity

    fun setKeyWord(keyWord: String?) {
        this.keyWord = keyWord
    }

    /**
     * True only when isShowItemHint is set and CompositionUtil.isShowLearningLabel accepts the
     * quality flag. It decides both whether recommend_content shows and which mode the detail
     * screen gets.
     */
    private fun isEqualEnglishUnitMode(i: Int): Boolean = isShowItemHint && CompositionUtil.isShowLearningLabel(i)

    /**
     * notifyDataSetChanged makes the list call getCount and bindView again for the new items.
     */
    fun updateData(items: List<CompositionSearchList.ListItem>) {
        mItems = items
        notifyDataSetChanged()
    }

    override fun bindView(position: Int, viewHolder: SearchListViewHolder, item: CompositionSearchList.ListItem?) {
        // If any of these four fields is null, nothing in the row is bound.
        if (item == null || item.title == null || item.content == null || item.wordCountDesc == null) {
            return
        }
        // Runs of whitespace collapse to one space and the ends are trimmed before HTML parsing,
        // so "a\n\n  b " becomes "a b".
        val content = item.content.replace("\\s+".toRegex(), " ").trim { it <= ' ' }
        viewHolder.tv_content.text = HtmlUtil.fromHtml(content)
        viewHolder.tv_num.text = item.wordCountDesc
        viewHolder.tv_title.text = HtmlUtil.fromHtml(item.title)
        val hasGrade = !TextUtils.isEmpty(item.grade)
        val hasTheme = !TextUtils.isEmpty(item.theme)
        // wordCountDesc is known to be non-null here, but an empty value still hides tv_num.
        val hasNum = !TextUtils.isEmpty(item.wordCountDesc)
        viewHolder.tv_grade.visibility = if (hasGrade) View.VISIBLE else View.GONE
        viewHolder.tv_theme.visibility = if (hasTheme) View.VISIBLE else View.GONE
        viewHolder.tv_num.visibility = if (hasNum) View.VISIBLE else View.GONE

        // The label's background, text and colour all come from CompositionUtil, keyed on the same
        // quality flag.
        if (CompositionUtil.isShowLabel(item.qualityFlag)) {
            viewHolder.tv_Label.visibility = View.VISIBLE
            viewHolder.tv_Label.setBackgroundResource(CompositionUtil.getLabelBackground(item.qualityFlag))
            viewHolder.tv_Label.text = CompositionUtil.getLabelContent(context, item.qualityFlag)
            viewHolder.tv_Label.setTextColor(CompositionUtil.getLabelColor(context, item.qualityFlag))
        } else {
            viewHolder.tv_Label.visibility = View.GONE
        }
        if (CompositionUtil.isShowLabel1(item.qualityFlag)) viewHolder.tv_Label_1.visibility = View.VISIBLE
        else viewHolder.tv_Label_1.visibility = View.GONE
        // The title is set again from its HTML-parsed form, so markup is rendered rather than
        // shown as text.
        viewHolder.tv_title.text = HtmlUtil.fromHtml(item.title)
        viewHolder.recommend_content.visibility = if (isEqualEnglishUnitMode(item.qualityFlag)) View.VISIBLE else View.GONE
        viewHolder.tv_grade.text = item.grade
        viewHolder.tv_theme.text = item.theme
        if (enableTags) {
            viewHolder.vw_compositionItemTagsView.setupTags(item.tags)
        } else {
            viewHolder.vw_compositionItemTagsView.setupTags(null)
        }
        // The listener is set again on every bind, so it uses this item and position, not those of
        // an earlier item shown in the reused view.
        viewHolder.ll_wrapper.setOnClickListener {
            if (item.url == null || item.url.isEmpty()) {
                return@setOnClickListener
            }
            // Only a positive quality flag logs the host part of the item URL.
            if (item.qualityFlag > 0) {
                val uri = Uri.parse(item.url)
                FragmentEventBus.logEvent("COMPOSITION_OUTSIDE", uri.host)
            }
            if (CompositionUtil.isShowLabel1(item.qualityFlag)) FragmentEventBus.logEvent("CHINESE_COMPOSITION_HOT_MATTER_CLICK")


            // The position is sent 1-based, so the first row reports 1. The language is sent as 1
            // for English search and 0 otherwise, and the request code is 0.
            mContext.startActivityForResult(CompositionDetailActivity.createIntent(context, item.url, keyWord,
                    position + 1, if (isEnglishSearch) 1 else 0, item.title, item.content,
                    item.qualityFlag, if (isEqualEnglishUnitMode(item.qualityFlag)) 25 else mode,
                    null, item.articleId, item.hasFavor), 0)
        }


        viewHolder.vw_compositionItemTagsView.setTagClickListener(object : CompositionItemTagsView.TagClickListener {
            override fun onClick(view: View?, index: Int) {
                if (view is TextView && mContext is CompositionSearchActivity) {
                    val value = view.text.toString()
                    if (TextUtils.isEmpty(value)) {
                        return
                    }
                    FragmentEventBus.logEvent(if (isEnglishSearch) "ENGLISH_COMPOSITION_TAG_CLICK" else "CHINESE_COMPOSITION_TAG_CLICK",
                            "info_tag", value, "ulr", item.url)
                    val compositionSearchActivity = mContext as CompositionSearchActivity
                    val searchBar = compositionSearchActivity.getCompositionSearchBar()
                    val tagsView = searchBar.mSearchTagsView
                    val tagView = tagsView.findTagView(value)
                    // This check comes after the click has been logged, so an empty key tag still
                    // counts the click but changes nothing.
                    if (TextUtils.isEmpty(tagsView.keyTagText)) return
                    // The bar leaves edit mode before it moves to a tag or adds one.
                    if (searchBar.isEditMode) searchBar.switchSearchBarMode(false)
                    // A tag that is already there is animated to. Otherwise a new tag view is
                    // added, the add is logged, and the activity gets the current keyword.
                    if (tagView != null) tagsView.animateToTag(tagView.tagView, true) else {
                        tagsView.addTagView(CompositionTagsView.createNewCompositionTagView(context, value))
                        //add统计
                        FragmentEventBus.logEvent("COMPOSITION_TAG_ADD")
                        (mContext as CompositionSearchActivity).onTagSuccessAdd(keyWord ?: "")
                    }
                }
            }
        })

    }

    override fun onCreateViewHolder(view: View, i: Int): SearchListViewHolder {
        val surfaceViewHolder = SearchListViewHolder().apply {
            tv_Label = view.findViewById(R.id.search_list_tv_label)
            tv_Label_1 = view.findViewById(R.id.search_list_tv_label_1)
            tv_title = view.findViewById(R.id.search_list_tv_title)
            tv_num = view.findViewById(R.id.search_list_tv_num)
            tv_content = view.findViewById(R.id.search_list_tv_content)
            tv_grade = view.findViewById(R.id.search_list_tv_grade)
            tv_theme = view.findViewById(R.id.search_list_tv_theme)
            vw_compositionItemTagsView = view.findViewById(R.id.search_list_vw_CompositionItemTagsView)
            ll_wrapper = view.findViewById(R.id.search_list_ll_wrapper)
            recommend_content = view.findViewById(R.id.search_list_recommend_content)
        }
        return surfaceViewHolder
    }

    override fun getCount(): Int {
        return mItems?.size ?: 0
    }

    override fun getItem(i: Int): CompositionSearchList.ListItem? {
        // An index below zero or past the last item returns null instead of throwing.
        return if (i >= 0 && count - 1 >= i && mItems != null) mItems!![i] else null
    }

    /**
     * Copies the constructor arguments into the fields that bindView and getCount read.
     */
    init {
        this.mContext = mContext
        this.mItems = mItems

    }
}
