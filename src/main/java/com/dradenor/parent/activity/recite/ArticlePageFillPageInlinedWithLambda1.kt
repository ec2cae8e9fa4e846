/*
 * Toggles whether the paragraph at index is selected, keeping its select image and the page's
 * shared mSelectList in step, then reports the new selection count and the total paragraph count
 * to the page's listener.
 */
package com.dradenor.parent.activity.recite

import android.view.View
import android.widget.ImageView

import com.dradenor.parent.R
import com.dradenor.parent.activity.recite.entiry.Article

/**
 * 文章选择监听
 */
internal class ArticlePageFillPageInlinedWithLambda1(private val index: Int, private val article: Article, private val page: ArticlePage) :
        View.OnClickListener {

    override fun onClick(v: View) {
        val selectImg = v.findViewById<ImageView>(R.id.recite_article_select_img)
        if (page.mSelectList.contains(index)) {
            selectImg.isSelected = false
            page.mSelectList.remove(index)
        } else {
            selectImg.isSelected = true
            page.mSelectList.add(index)
        }
        // The listener may be null; for example, after a third paragraph is picked in a
        // five-paragraph article, it receives (3, 5).
        page.mSelectChangeListener?.invoke(page.mSelectList.size, article.mParagraphs.size)
    }
}
