/*
 * Shows one article's detail screen: the id and type come from the launching intent, and a
 * negative id closes the screen with a toast. Otherwise the header and recite button are set up
 * for the type, then loadData fills a ViewPager with an original-text page and, unless the type is
 * 4, a translation page. Each successful response installs a new InnerAdapter. The adapter caches
 * the fragments it instantiates, and the recite button reads the cached article fragment, so
 * reciting only starts once data has arrived and that page exists. createIntent writes the two
 * extras that onCreate reads.
 */
package com.dradenor.parent.activity.recite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.a.BookPageStateSwitcher
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ReciteArticleDetail
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.IndicatorView

/**
 * 文章详情页
 */
class ArticleDetailActivity : BaseReciteActivity() {

    /**
     * -1 means no id was given; onCreate treats any negative value as missing and finishes.
     */
    internal var mArticleId: Int = -1
    /**
     * Defaults to 1 when the extra is absent; the value 4 selects the single-page, non-recitable
     * layout in initByType and InnerAdapter.
     */
    internal var mArticleType = 1
    lateinit var mPager: ViewPager
    /**
     * Null until the first successful response, so the recite click's safe calls make taps before
     * then do nothing.
     */
    internal var mPagerAdapter: InnerAdapter? = null
    internal var mArticle: ReciteArticleDetail? = null
    internal lateinit var mSwitchViewUtil: BookPageStateSwitcher

    private val titleA by id<TextView>(R.id.aad_title_a)
    private val titleB by id<TextView>(R.id.aad_title_b)
    private val titleName by id<TextView>(R.id.aad_title__name)

    internal val mIndicator by id<IndicatorView>(R.id.aad_indicator)
    private val mFeedErrorText by id<TextView>(R.id.aad_feed_error)
    private val mReciteStart by id<TextView>(R.id.aad_recite)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)
        setTitleVisible(false)

        mArticleId = intent.getIntExtra(INPUT_ARTICLE_ID, -1)
        // Return right after finish so no listeners are wired and no data is requested for a
        // screen that is closing.
        if (mArticleId < 0) {
            finish()
            ToastUtil.showToast(AppContext.getContext(), "找不到相关文章，请查证后重试！", 0)
            return
        }

        mArticleType = intent.getIntExtra(INPUT_ARTICLE_TYPE, 1)

        // 返回
        findViewById<View>(R.id.aad_back).setOnClickListener {
            onBackPressed()
        }

        // 设置Loading等
        mSwitchViewUtil = BookPageStateSwitcher(this, findViewById(R.id.aad_page_container), object : View.OnClickListener {
            override fun onClick(v: View) {
                loadData()
            }
        })
        mPager = findViewById<View>(R.id.aad_pager) as ViewPager
        mIndicator.setBackInidcaotrColor(ContextCompat.getColor(this, R.color.main_color_30))
        mIndicator.setFrontIndicatorColor(ContextCompat.getColor(this, R.color.main_color))

        // 去报错
        mFeedErrorText.setOnClickListener {
            ReciteUtils.entryReportError(this)
            log("RECITE_DETAILPAGE_REPORT_CLICK")
        }

        // 去背诵
        mReciteStart.setOnClickListener {
            // Only the page at TAB_ARTICLE is consulted; if it has not been instantiated yet, or
            // getReciteArticle returns null, there is no navigation and no log.
            var article = mPagerAdapter?.getFragment<ArticlePageFragment>(TAB_ARTICLE)?.getReciteArticle()
            if (article != null) {
                startActivity(ReciteDetailActivity.createIntent(this, mArticleId, mArticleType, article))
                log("RECITE_DETAILPAGE_RECITE_CLICK", "gradeId", gradeId.toString(),
                        "articleId", mArticleId.toString(), "atype", mArticleType.toString())
            }
        }

        // initByType runs before loadData so the titles and the recite button match the type
        // before any content arrives.
        initByType()
        loadData()
    }

    private fun initByType() {
        // 类型4只有原文页，不可背诵
        if (mArticleType != 4) {
            titleA.visibility = View.VISIBLE
            titleB.visibility = View.VISIBLE
            findViewById<View>(R.id.aad_title_img).visibility = View.VISIBLE
            titleName.visibility = View.GONE
            setStartEnable(true)
            titleA.setOnClickListener {
                mPager.currentItem = TAB_ARTICLE
            }
            titleB.setOnClickListener {
                mPager.currentItem = TAB_TRANSLATE
            }
        } else {
            titleA.visibility = View.GONE
            titleB.visibility = View.GONE
            findViewById<View>(R.id.aad_title_img).visibility = View.GONE
            titleName.visibility = View.VISIBLE
            setStartEnable(false)
        }
    }

    fun setStartEnable(enable: Boolean) {
        mReciteStart.isEnabled = enable
        // A disabled button stays visible but is dimmed to 30% opacity.
        mReciteStart.alpha = if (enable) 1f else 0.3f
    }

    /**
     * Called from the indicator's page listener and once after each successful load; positions
     * other than the two tabs are ignored.
     */
    internal fun onPageSel(position: Int) {
        when (position) {
            TAB_ARTICLE -> {
                log("RECITE_DETAILPAGE_ORGIN_SHOW", "gradeId", gradeId.toString(), "articleId", mArticleId.toString(), "atype", mArticleType.toString())
                titleA.setTextColor(ContextCompat.getColor(this, R.color.black_90))
                titleB.setTextColor(ContextCompat.getColor(this, R.color.black_50))
            }
            TAB_TRANSLATE -> {
                log("RECITE_DETAILPAGE_TRANSLATE_SHOW", "gradeId", gradeId.toString(), "articleId", mArticleId.toString())
                titleA.setTextColor(ContextCompat.getColor(this, R.color.black_50))
                titleB.setTextColor(ContextCompat.getColor(this, R.color.black_90))
            }
        }
    }

    /**
     * Shows the loading state first. A non-null response switches to the main view and rebuilds
     * the pager, a null response changes nothing, and an error switches to the error view, whose
     * click listener retries.
     */
    private fun loadData() {
        mSwitchViewUtil.a(LayoutStateSwitcher.a_3.LOADING_VIEW)
        c.a(this, ReciteArticleDetail.Input.buildInput(mArticleId, mArticleType),
                object : c.c_2<ReciteArticleDetail>() {
                    override fun onResponse(response: ReciteArticleDetail?) {
                        if (response != null) {
                            mArticle = response
                            mSwitchViewUtil.a(LayoutStateSwitcher.a_3.MAIN_VIEW)
                            // 填充到Fragment
                            mPagerAdapter = InnerAdapter(supportFragmentManager, response, mArticleType)
                            mPager.adapter = mPagerAdapter
                            // For type 4 the count is 1, so the indicator is hidden and no page
                            // listener is attached; the following onPageSel(TAB_ARTICLE) call is
                            // then the only one made.
                            if ((mPager.adapter?.count ?: 0) > 1) {
                                mIndicator.visibility = View.VISIBLE
                                mIndicator.setViewPager(mPager)
                                mIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                    }

                                    override fun onPageSelected(position: Int) {
                                        onPageSel(position)
                                    }

                                    override fun onPageScrollStateChanged(state: Int) {
                                    }
                                })
                            } else {
                                mIndicator.visibility = View.GONE
                            }
                            // 文章将作为第一tab，统计用
                            onPageSel(TAB_ARTICLE)
                        }
                    }
                },
                object : c.b_2() {
                    override fun onErrorResponse(error: d?) {
                        mSwitchViewUtil.a(LayoutStateSwitcher.a_3.ERROR_VIEW)
                    }
                })
    }

    /**
     * Page 0 is the article fragment built with the type; any other position gets the translation
     * fragment.
     */
    class InnerAdapter(fm: FragmentManager,
                       var mData: ReciteArticleDetail,
                       var aType: Int)
        : FragmentPagerAdapter(fm) {
        private val fragments = SparseArray<Fragment>()

        override fun getItem(position: Int): Fragment {
            return when (position) {
                TAB_ARTICLE -> {
                    ArticlePageFragment.create(mData.article, aType)
                }
                else -> {
                    TranslatePageFragment.create(mData.page)
                }
            }
        }

        override fun getCount(): Int {
            // Type 4 gives 1 page (original only); any other type, e.g. 1, gives 2.
            return if (aType == 4) 1 else 2
        }

        /**
         * Caches whatever super returns, which may be a fragment the FragmentManager restored by
         * tag rather than a new getItem result, so getFragment sees the instance actually shown.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments.put(position, fragment)
            return fragment
        }

        /**
         * Returns null when nothing has been cached for that position; entries are only added, in
         * instantiateItem.
         */
        fun <T : Fragment> getFragment(position: Int): T? {
            return fragments.get(position) as? T
        }
    }

    companion object {
        // 输入
        private const val INPUT_ARTICLE_ID = "INPUT_ARTICLE_ID"
        private const val INPUT_ARTICLE_TYPE = "INPUT_ARTICLE_TYPE"

        // 文章页
        private const val TAB_ARTICLE = 0
        // 译文页
        private const val TAB_TRANSLATE = 1

        /**
         * articleType defaults to 1, the same default onCreate uses when the extra is missing.
         */
        fun createIntent(context: Context, articleId: Int, articleType: Int = 1): Intent {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra(INPUT_ARTICLE_ID, articleId)
            intent.putExtra(INPUT_ARTICLE_TYPE, articleType)
            return intent
        }
    }
}
