/*
 * Shows one recitation article in an ArticlePage view, built from the serialized article and the
 * type that create stores in the fragment arguments. onCreate must read those arguments before
 * initViews runs, because initViews uses mArticle and mArticleType. Only article type 4 gets the
 * selection bar. For that type, the page's selection callback updates the select-all label and
 * icon, the selected count, and the start button of a hosting ArticleDetailActivity.
 * getReciteArticle reads the current article back from the page.
 */
package com.dradenor.parent.activity.recite

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.baidu.homework.common.ui.a.ScreenMetrics
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.recite.entiry.Article
import com.dradenor.parent.common.net.model.v1.ReciteArticleDetail
import com.dradenor.parent.ext.id

class ArticlePageFragment : BaseFragment(), View.OnClickListener {

    companion object {
        private const val INPUT_ARTICLE = "INPUT_ARTICLE"
        private const val INPUT_ARTICLE_TYPE = "INPUT_ARTICLE_TYPE"

        /**
         * The values go into a Bundle so they survive fragment recreation, and both keys must
         * match the ones read in onCreate.
         */
        fun create(article: ReciteArticleDetail.Article, articleType: Int): ArticlePageFragment {
            val bundle = Bundle()
            bundle.putSerializable(INPUT_ARTICLE, article)
            bundle.putInt(INPUT_ARTICLE_TYPE, articleType)
            val fragment = ArticlePageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mArticlePage: ArticlePage by id(R.id.fap_article)
    private val mSelectLayout: View by id(R.id.fap_select_layout)
    private val mSelectAll: TextView by id(R.id.fap_select_all)
    private val mSelectCount: TextView by id(R.id.fap_select_count)

    /**
     * Holds 1 until onCreate reads the argument, which also falls back to 1, and only the value 4
     * turns on the selection UI in initViews.
     */
    private var mArticleType = 1

    /**
     * Set in onCreate from the arguments, so reading it earlier throws because it is lateinit.
     */
    lateinit var mArticle: ReciteArticleDetail.Article

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without arguments, and the cast fails
        // if the stored value is not a ReciteArticleDetail.Article.
        mArticle = requireArguments().getSerializable(INPUT_ARTICLE) as ReciteArticleDetail.Article
        mArticleType = requireArguments().getInt(INPUT_ARTICLE_TYPE, 1)
    }

    override fun initViews() {
        if (mArticleType != 4) {
            mSelectLayout.setVisibility(View.GONE)
        } else {
            mArticlePage.setPadding(ScreenMetrics.a(15), 0, ScreenMetrics.a(20), 0)
            mArticlePage.setArticleStyle(true)
            mSelectLayout.setVisibility(View.VISIBLE)
            mSelectAll.setOnClickListener(this)
            // Receives the selected and total counts: 3 of 3 shows the cancel-all label with the
            // checked icon, 2 of 3 shows "select all", count 2 and enables start, 0 of 3 hides the
            // count and disables start.
            mArticlePage.mSelectChangeListener = { selectCount: Int, totalCount: Int ->
                if (selectCount == totalCount) {
                    mSelectAll.setText(R.string.recite_select_all_cancel)
                    mSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corr_already_choice, 0, 0, 0)
                } else {
                    mSelectAll.setText(R.string.recite_select_all)
                    mSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corr_not_choice, 0, 0, 0)
                }
                if (selectCount <= 0) {
                    mSelectCount.setVisibility(View.GONE)
                    setStartEnable(false)
                } else {
                    mSelectCount.setVisibility(View.VISIBLE)
                    mSelectCount.setText(getString(R.string.recite_select_count, selectCount.toString()))
                    setStartEnable(true)
                }
            }
        }
        // Runs for every article type, after the padding, style and listener above have been set
        // for type 4.
        mArticlePage.mArticle = Article.fromNetEntity(mArticle)
    }

    override fun getLayoutResId() = R.layout.fragment_article_page

    /**
     * 点击事件
     * @param v
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fap_select_all -> mArticlePage.selectAll()
        }
    }

    /**
     * 设置开始按钮是否可以点击
     * @param enable
     */
    private fun setStartEnable(enable: Boolean) {
        // Copied to a local so the smart cast to ArticleDetailActivity holds, and under any other
        // host the call does nothing.
        val activity = activity
        if (activity is ArticleDetailActivity) {
            activity.setStartEnable(enable)
        }
    }

    fun getReciteArticle(): Article {
        // The !! throws if the page has no article to return.
        return mArticlePage.getReciteArticle()!!
    }
}
