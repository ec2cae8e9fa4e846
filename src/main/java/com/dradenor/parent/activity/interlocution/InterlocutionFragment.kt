/*
 * Hosts a three-tab question-and-answer screen: a ViewPager of child pages fed by
 * InterlocutionViewPagerAdapter, with a SlidingTabLayout tab strip bound to it. initViews picks
 * the starting tab from the hosting InterlocutionActivity, resets the PerformanceUtil timing
 * flags, wires the pager and tabs, logs the first tab, and requests a search config. The config's
 * info string is kept in the search icon's tag and later handed to TopicSearchActivity. The tab
 * and page listeners restyle the title views so the current one is larger. onResume does the same
 * once for the starting tab, then marks the main layout done for performance reporting.
 */
package com.dradenor.parent.activity.interlocution

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.common.net.model.v1.ArticleDefaultConfig
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.PerformanceUtil
import com.dradenor.parent.activity.collection.InterlocutionCollectionActivity

class InterlocutionFragment() : BaseFragment(), IndexActivity.TabReselectListener {
    
    /**
     * Tab positions must match the order of titles. That list also sets the page titles given to
     * the adapter and the bound of every title-restyling loop.
     */
    companion object {
        const val TAB_FOLLOW = 0
        const val TAB_RECOMMEND = 1
        const val TAB_SELECT = 2
        val titles = listOf(
            "关注","推荐","精选"
        )
    }

    private lateinit var mViewPagerAdapter: InterlocutionViewPagerAdapter
    private val mTab by id<SlidingTabLayout>(R.id.tl_interlocution_tab)
    val mSearch by id<ImageView>(R.id.iv_interlocution_search)
    private val mViewPager by id<ViewPager>(R.id.vp_interlocution_pager)
    /**
     * True until the first onResume applies the starting title sizes; later resumes skip that
     * step.
     */
    private var isFrist: Boolean = true
    /**
     * Tab to show; initViews falls back to recommend when the host is not an
     * InterlocutionActivity.
     */
    var mIndex: Int = TAB_RECOMMEND

    override fun getLayoutResId(): Int {
        return R.layout.interlocution_fragment_layout
    }

    override fun initViews() {
        mIndex = (activity as? InterlocutionActivity)?.mIndex ?: TAB_RECOMMEND
        initLocuPerfData()
        mViewPagerAdapter = InterlocutionViewPagerAdapter(childFragmentManager)
        mViewPagerAdapter.setTitles(titles)
        mViewPager.adapter = mViewPagerAdapter
        mTab.setViewPager(mViewPager)
        // The page listener is only attached later in initListener, so this starting selection
        // does not log through it; showFragmentLog is called directly below instead.
        mViewPager.setCurrentItem(mIndex)
        showFragmentLog(mIndex)
        initListener()
        loadSearchConfig()
    }

    private fun initLocuPerfData() {
        // Restarts the timing window and clears every completion flag, so each new view is
        // measured from scratch; onResume sets the main layout flag afterwards.
        PerformanceUtil.interlocutionStartTimestamp = System.currentTimeMillis()
        PerformanceUtil.interlocutionMainLayoutFlag = false
        PerformanceUtil.interlocutionSubLayoutFlag = false
        PerformanceUtil.interlocutionRecommandFlag = false
        PerformanceUtil.interlocutionExpertGroupFlag = false
        PerformanceUtil.interlocutionHotTopicFlag = false
        PerformanceUtil.interlocutionPerfPostFlag = false
    }

    private fun initListener() {
        rootView.findViewById<View>(R.id.interlocution_title_left_btn).setOnClickListener {
            activity?.finish()
        }
        mSearch.setOnClickListener {
            // A new popup is built on each tap, and its two rows route to search or collection
            // through the callback below.
            val popupwindow = InterlocutionPopupWindow()
            popupwindow.showInterlocutionSetUp(activity!!,
                mSearch, object : InterlocutionPopupWindow.InterlocutionSetUpCallBack {
                override fun search() {
                    // The tag holds the info string from loadSearchConfig. Before that response
                    // arrives, or if it never sets one, an empty string is passed.
                    val tagStr = mSearch.tag as? String
                    startActivity(TopicSearchActivity.createIntent(requireContext(), tagStr ?: ""))
                    "INTERLOCUTION_SEARCH_CLICK".log()
                }

                override fun collection() {
                    // Opening collections needs a signed-in user; otherwise the login flow starts
                    // instead.
                    activity?.let { ctx ->
                        if (LoginUtils.getInstance().isLogin) {
                            startActivity(InterlocutionCollectionActivity.createIntent(ctx))
                        } else {
                            LoginUtils.getInstance().login(ctx)
                        }
                    }
                }

            })
        }
        mTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The selected title is drawn at 18sp and the rest at 16sp. This loop and the one
                // in onPageSelected both restyle every title, using different colour resources.
                val count = titles.size
                (0 until count).forEach {
                    val tv = mTab.getTitleView(it)
                    if (position == it) {
                        tv.textSize = 18f
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.p_wz_12))
                    } else {
                        tv.textSize = 16f
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.p_wz_11))
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        })
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Runs on every page change, whether from a swipe or a tab tap, and logs the event
                // for that tab.
                showFragmentLog(position)
                val count = titles.size
                (0 until count).forEach {
                    val tv = mTab.getTitleView(it)
                    if (position == it) {
                        tv.textSize = 18f
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    } else {
                        tv.textSize = 16f
                        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.p_wz_3))
                    }
                }
            }

        })
    }

    override fun onTabUnselected() {
    }

    override fun onTabReselected() {
    }

    /**
     * Indexes outside the three tab constants log nothing.
     */
    fun showFragmentLog(index: Int) {
        when (index) {
            TAB_FOLLOW -> {
                "INTERLOCUTION_FOLLOW_CLASSIFICATION_CLICK".log()
            }
            TAB_RECOMMEND -> {
                "INTERLOCUTION_RECOMMEND_CLASSIFICATION_CLICK".log()
            }
            TAB_SELECT -> {
                "INTERLOCUTION_CAREFULLY_SELECT_CLASSIFICATION_CLICK".log()
            }
        }
    }

    fun setTabIndex(index: Int = TAB_RECOMMEND) {
        // Does nothing before the view exists. The switch is posted so it runs after the tab
        // strip's pending layout; for example, setTabIndex() with no argument selects
        // TAB_RECOMMEND (1).
        rootView?.let {
            mIndex = index
            mTab.post { mTab.currentTab = mIndex }
        }
    }

    private fun loadSearchConfig() {
        val act = activity ?: return
        // Any exception thrown while issuing the request is swallowed, so the search icon keeps
        // its previous tag.
        try {
            ApiRequest.request(act, ArticleDefaultConfig.Input.buildInput(),
                object : NetRequest.ResponseListener<ArticleDefaultConfig>() {
                    override fun onResponse(response: ArticleDefaultConfig?) {
                        // A null response leaves the tag unchanged; no error listener is passed.
                        if (response != null) {
                            setSearchConfig(response.info)
                        }
                    }
                }, null)
        } catch (e: Throwable) {
        }
    }

    private fun setSearchConfig(info: String) {
        // An empty info string is ignored so it cannot overwrite an earlier value.
        if (!TextUtils.isEmpty(info)) {
            mSearch.tag = info
        }
    }

    override fun onResume() {
        // Only the first resume sets sizes for mIndex; colours are left to the tab and page
        // listeners.
        if (isFrist) {
            val count = titles.size
            (0 until count).forEach {
                val tv = mTab.getTitleView(it)
                if (mIndex == it) {
                    tv.textSize = 18f
                } else {
                    tv.textSize = 16f
                }
            }
            isFrist = false
        }
        super.onResume()
        // Marks the main layout as shown after super.onResume, then leaves PerformanceUtil to
        // decide whether to post its data.
        PerformanceUtil.interlocutionMainLayoutFlag = true
        PerformanceUtil.judgeAndPostLocuPerfData()
    }
}
