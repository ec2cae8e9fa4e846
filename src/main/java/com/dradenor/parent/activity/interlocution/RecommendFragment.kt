/*
 * Runs the recommendation tab: a paged list of articles and questions, plus a header holding an ad
 * slot, an expert-group strip and a hot-topic strip. initViews builds the header first, because
 * the three strips' views and adapters are created there and the load callbacks touch them. It
 * then attaches the list adapter and fires four independent requests. Each successful response is
 * copied into a mutable list that was handed to an adapter, and the adapter is then notified. The
 * page offset mPn and the pinned-item reordering tie the paging requests to the list contents.
 * Every request, whether it succeeds or fails, raises its own PerformanceUtil flag before asking
 * PerformanceUtil to judge and post.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.CustomRecyclerView
import com.baidu.homework.common.ui.list.ListPullView
import com.dradenor.parent.R
import com.dradenor.parent.activity.adx.RecommendAdProcessor
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.expert.ExpertDetailsActivity
import com.dradenor.parent.activity.topic.TopicDetailsActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ArticleQuestionRecommend
import com.dradenor.parent.common.net.model.v1.DiscussRecommend
import com.dradenor.parent.common.net.model.v1.ExpertRecommend
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.PerformanceUtil
import com.dradenor.parent.widget.XListPullView

class RecommendFragment : BaseFragment() {
    private val mListPullView: XListPullView by id(R.id.list_recommend)
    private lateinit var mListView: ListView
    private lateinit var mAdapter: RecommendListAdapter
    /**
     * The article rows. This list is given to RecommendListAdapter in initViews. It is only ever
     * changed in place, followed by notifyDataSetChanged, and never replaced.
     */
    private val mData = mutableListOf<ArticleQuestionRecommend.ListItem>()
    private val mExpertGroupData = mutableListOf<ExpertRecommend.ListItem>()
    private val mHotTopicData = mutableListOf<DiscussRecommend.ListItem>()

    /**
     * Offset of the next article page to request. It starts at 0, grows by RN after each
     * successful page, and goes back to 0 when the update listener reports isUpdate false.
     */
    private var mPn: Int = 0

    private var isTop: Boolean = false

    private var mUserItemAdProcessor: RecommendAdProcessor? = null
    private lateinit var recommendAdView: RelativeLayout
    private lateinit var expertGroupRecycler: CustomRecyclerView
    private lateinit var groupNetworkError: FrameLayout
    private lateinit var groupLoading: ImageView
    private lateinit var hotTopicRecycler: CustomRecyclerView
    private lateinit var hotTopicNetworkError: FrameLayout
    private lateinit var hotTopicLoading: ImageView
    private lateinit var expertGroupAdapter: RecommendExpertGroupAdapter
    private lateinit var hotTopicAdapter: RecommendHotTopicAdapter

    companion object {
        /**
         * Page size, used both for prepareLoad and for each article request; for example, the
         * pages start at offsets 0, 20 and 40.
         */
        const val RN: Int = 20
        fun newInstance() = RecommendFragment()
    }

    override fun getLayoutResId(): Int {
        return R.layout.recommend_fragment_layout
    }

    override fun initViews() {
        mListPullView.prepareLoad(RN)
        mListPullView.setCanContentSwipeHorizontal(true)
        mListView = mListPullView.getListView()
        mListPullView.setStanceBgRes(R.color.white)
        mListView.setVerticalScrollBarEnabled(false)
        // addHeadView must come before setAdapter, because older Android ListView versions accept
        // header views only before an adapter is set.
        addHeadView()
        addEmptyView()
        mAdapter = RecommendListAdapter(requireContext(), mData)
        mListView.setAdapter(mAdapter)
        initListener()
        // mPn is still 0 here, so this first call clears and fills the list from the top.
        loadData(mPn)
        requestAd()
        loadExpertGroupData()
        loadHotTopicData()
    }

    override fun onResume() {
        super.onResume()
        PerformanceUtil.setInterlocutionSubLayoutFlag(true)
        PerformanceUtil.judgeAndPostLocuPerfData()
    }

    private fun addEmptyView() {
        mListPullView.addEmptyViewHasHeader(null,0,-1)//空白页
    }

    private fun initListener() {
        mListPullView.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
            override fun onUpdate(isUpdate: Boolean) {
                // When isUpdate is false, the paging restarts at offset 0 and the ad is requested
                // again. Otherwise the next page is fetched from the current mPn. Both strips
                // reload in either case.
                if (!isUpdate) {
                    mPn = 0
                    requestAd()
                }
                loadData(mPn)
                loadExpertGroupData()
                loadHotTopicData()
            }
        })

        mListView.setOnItemClickListener { parent, view, position, id ->
            // position 0 is the header view
            val newPosition = position - 1
            if (newPosition in 0 until mData.size) {
                val item = mData[newPosition]
                // A pinned item (isTop 1) is logged under a separate event. Both kinds open the
                // item's detailUrl in ZybWebActivity.
                if (item.isTop == 1) {
                    log("EXPERT_RECOMMEND_ARTICLE_TOP_CLICK", "qid", item.qid.toString())
                } else {
                    log("INTERLOCUTION_RECOMMEND_ARTICLE_CLICK", "qid", item.qid.toString())
                }
                val intent = ZybWebActivity.createIntent(getContext(), item.detailUrl)
                startActivity(intent)
            }
        }
    }

    private fun loadData(pn: Int) {
        // The request offset comes from mPn. The pn argument only decides, in onResponseData,
        // whether the existing rows are cleared first.
        val input = ArticleQuestionRecommend.Input.buildInput(mPn, RN)
        ApiRequest.request(getContext(), input,
                object : NetRequest.ResponseListener<ArticleQuestionRecommend?>() {
                    override fun onResponse(response: ArticleQuestionRecommend?) {
                        if (null != response) {
                            onResponseData(response, pn)
                        } else {
                            // A null body is handled like a network error. The second refresh
                            // argument is true on both failure paths and false after a good page.
                            // The third is false here, while a good page passes response.hasMore
                            // instead.
                            mListPullView.refresh(mData.isEmpty(), true, false)
                        }
                        // These flags are set after success and after failure alike, so a failed
                        // load still raises its flag.
                        PerformanceUtil.setInterlocutionRecommandFlag(true)
                        PerformanceUtil.judgeAndPostLocuPerfData()
                    }
                }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                mListPullView.refresh(mData.isEmpty(), true, false)
                PerformanceUtil.setInterlocutionRecommandFlag(true)
                PerformanceUtil.judgeAndPostLocuPerfData()
            }
        })
    }

    private fun requestAd() {
        // Any earlier ad processor is cancelled and dropped before a new one is made, so at most
        // one is kept. Nothing loads while the fragment has no activity.
        mUserItemAdProcessor?.cancel()
        mUserItemAdProcessor = null

        if (activity != null) {
            mUserItemAdProcessor = RecommendAdProcessor()
            mUserItemAdProcessor?.load(requireActivity(), recommendAdView)
        }
    }

    private fun onResponseData(response: ArticleQuestionRecommend, pn: Int) {
        // Page 0 replaces the rows; later pages append. mPn advances by RN whatever the size of
        // the returned list.
        if (pn == 0) {
            mData.clear()
        }
        mPn += RN
        mData.addAll(response.list)
        // move the first pinned item to the top
        if (!mData.isEmpty() && mData[0].isTop == 0) {
            var topItem = ArticleQuestionRecommend.ListItem()
            var topIndex = -1
            for (item in mData) {
                if (item.isTop == 1) {
                    topItem = item
                    topIndex = mData.indexOf(item)
                    break
                }
            }
            if (topIndex != -1) {
                mData.removeAt(topIndex)
                mData.add(0, topItem)
            }
        }
        mAdapter.notifyDataSetChanged()
        mListPullView.refresh(mData.isEmpty(), false, response.hasMore)
    }

    private fun loadExpertGroupData() {
        // Always requests from offset 0, so each load replaces the whole expert strip rather than
        // paging it.
        val input = ExpertRecommend.Input.buildInput(0)
        ApiRequest.request(getContext(), input,
            object : NetRequest.ResponseListener<ExpertRecommend?>() {
                override fun onResponse(response: ExpertRecommend?) {
                    // The loading image is hidden on every outcome. A null body, like a network
                    // error, hides the recycler and shows the tappable error frame.
                    groupLoading.visibility = View.GONE
                    if (null != response) {
                        onResponseExpertGroupData(response)
                    } else {
                        expertGroupRecycler.visibility = View.GONE
                        groupNetworkError.visibility = View.VISIBLE
                    }
                    PerformanceUtil.setInterlocutionExpertGroupFlag(true)
                    PerformanceUtil.judgeAndPostLocuPerfData()
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    groupLoading.visibility = View.GONE
                    expertGroupRecycler.visibility = View.GONE
                    groupNetworkError.visibility = View.VISIBLE
                    PerformanceUtil.setInterlocutionExpertGroupFlag(true)
                    PerformanceUtil.judgeAndPostLocuPerfData()
                }
            })
    }


    private fun onResponseExpertGroupData(response: ExpertRecommend) {
        // An empty or null list gets the same error frame as a failed request, so a tap can retry
        // it. The old rows are left in the list in that case.
        if (null == response.list || response.list.isEmpty()) {
            expertGroupRecycler.visibility = View.GONE
            groupNetworkError.visibility = View.VISIBLE
            return
        }
        expertGroupRecycler.visibility = View.VISIBLE
        groupNetworkError.visibility = View.GONE
        mExpertGroupData.clear()
        mExpertGroupData.addAll(response.list)
        expertGroupAdapter.notifyDataSetChanged()
    }

    private fun loadHotTopicData() {
        // Uses offset 0 plus the user's grade and identity from UserUtil, so the whole hot-topic
        // strip is replaced on each load.
        val input = DiscussRecommend.Input.buildInput(0,UserUtil.getUserGrade(),UserUtil.getUserIdentity())
        ApiRequest.request(getContext(), input,
            object : NetRequest.ResponseListener<DiscussRecommend?>() {
                override fun onResponse(response: DiscussRecommend?) {
                    // Mirrors the expert-group handling: the loading image is hidden on every
                    // outcome, and failure or a null body swaps the recycler for the error frame.
                    hotTopicLoading.visibility = View.GONE
                    if (null != response) {
                        onResponseHotTopicData(response)
                    } else {
                        hotTopicRecycler.visibility = View.GONE
                        hotTopicNetworkError.visibility = View.VISIBLE
                    }
                    PerformanceUtil.setInterlocutionHotTopicFlag(true)
                    PerformanceUtil.judgeAndPostLocuPerfData()
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    hotTopicLoading.visibility = View.GONE
                    hotTopicRecycler.visibility = View.GONE
                    hotTopicNetworkError.visibility = View.VISIBLE
                    PerformanceUtil.setInterlocutionHotTopicFlag(true)
                    PerformanceUtil.judgeAndPostLocuPerfData()
                }
            })
    }


    private fun onResponseHotTopicData(response: DiscussRecommend) {
        // An empty or null topic list shows the retry frame, just as a failed request does, and
        // keeps the previous rows.
        if (null == response.list || response.list.isEmpty()) {
            hotTopicRecycler.visibility = View.GONE
            hotTopicNetworkError.visibility = View.VISIBLE
            return
        }
        hotTopicRecycler.visibility = View.VISIBLE
        hotTopicNetworkError.visibility = View.GONE
        mHotTopicData.clear()
        mHotTopicData.addAll(response.list)
        hotTopicAdapter.notifyDataSetChanged()
    }

    private fun addHeadView() {
        val headView = View.inflate(context, R.layout.recommend_list_head_layout, null)
        recommendAdView = headView.findViewById(R.id.rl_recommend_ad)
        expertGroupRecycler = headView.findViewById(R.id.authoritative_expert_group_recycler)
        groupLoading = headView.findViewById(R.id.expert_group_loading)
        groupNetworkError = headView.findViewById(R.id.expert_group_network_error)
        hotTopicLoading = headView.findViewById(R.id.hot_topic_loading)
        hotTopicRecycler = headView.findViewById(R.id.hot_topic_recycler)
        hotTopicNetworkError = headView.findViewById(R.id.hot_topic_network_error)
        // Each error frame gets its own inflated error layout, since one view instance cannot be
        // added to two parents.
        val errorView = View.inflate(activity,R.layout.common_layout_listview_part_error,null)
        groupNetworkError.addView(errorView)
        val hotTopicErrorView = View.inflate(activity,R.layout.common_layout_listview_part_error,null)
        hotTopicNetworkError.addView(hotTopicErrorView)
        expertGroupRecycler.addItemDecoration(RecommendExpertGroupDivider(0, 11))
        hotTopicRecycler.addItemDecoration(RecommendExpertGroupDivider(5, 16))
        expertGroupAdapter = RecommendExpertGroupAdapter(requireContext(), mExpertGroupData)
        expertGroupRecycler.adapter = expertGroupAdapter
        hotTopicAdapter = RecommendHotTopicAdapter(requireContext(),mHotTopicData)
        hotTopicRecycler.adapter = hotTopicAdapter
        // Tapping an error frame swaps it back for the recycler and re-requests that strip alone.
        // The loading image stays hidden during the retry.
        groupNetworkError.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                expertGroupRecycler.visibility = View.VISIBLE
                groupNetworkError.visibility = View.GONE
                loadExpertGroupData()
            }

        })
        hotTopicNetworkError.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                hotTopicRecycler.visibility = View.VISIBLE
                hotTopicNetworkError.visibility = View.GONE
                loadHotTopicData()
            }

        })
        expertGroupRecycler.setOnItemClickListener(object : CustomRecyclerView.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // Recycler positions index directly into mExpertGroupData, because these strips
                // have no header. The bounds check guards against a tap that arrives while the
                // list is being replaced.
                if (position in 0 until mExpertGroupData.size) {
                    log("INTERLOCUTION_RECOMMEND_EXPERT_CLICK","expertFollowUid", mExpertGroupData[position].followUid.toString())
                    startActivity(ExpertDetailsActivity.createIntent(requireActivity(), mExpertGroupData[position].followUid))
                }
            }

        })
        hotTopicRecycler.setOnItemClickListener(object :CustomRecyclerView.OnItemClickListener{
            override fun onItemClick(position: Int, v: View?) {
                if (position in 0 until mHotTopicData.size) {
                    // An mType 1 topic is logged as an ad click together with its url. It opens
                    // the url in ZybWebActivity when the url is non-empty, and falls back to the
                    // topic details page otherwise. Every other topic goes straight to the details
                    // page.
                    if(mHotTopicData[position].mType == 1){
                        log("INTERLOCUTION_RECOMMEND_TOPIC_AD_CLICK","discussId", mHotTopicData[position].discussId.toString(),"url",mHotTopicData[position].url)
                        if(!TextUtils.isEmpty(mHotTopicData[position].url)){
                            startActivity(ZybWebActivity.createIntent(activity as Context?, mHotTopicData[position].url))
                        }else{
                            startActivity(TopicDetailsActivity.createIntent(requireActivity(), mHotTopicData[position].discussId))
                        }
                    }else {
                        log("INTERLOCUTION_RECOMMEND_TOPIC_CLICK","discussId", mHotTopicData[position].discussId.toString())
                        startActivity(TopicDetailsActivity.createIntent(requireActivity(), mHotTopicData[position].discussId))
                    }
                }
            }

        })
        // The header is added once, during initViews. This is what makes the position - 1 offset
        // in the item click listener correct.
        mListView.addHeaderView(headView)
    }
}
