/*
 * Shows the logged-in user's followed articles and questions as a paged pull-to-refresh list, and
 * switches to a login prompt or an expert-recommendation view when there is nothing to show.
 * loadData requests a page at offset mPn, and onResponseData appends the results and advances mPn
 * by RN. On the first page, onResponseData may also fetch recommended topics, which are inserted
 * as an extra row into the same mData list. When the server reports no follows, or the list comes
 * back empty, showRecommendForYou fills the empty view's own list with recommended experts.
 * isShowNoLogin records that the login prompt was shown, so onResume can reload from offset 0 once
 * the user is logged in.
 */
package com.dradenor.parent.activity.interlocution

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.expert.ExpertDetailsActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.LocalErrorCode
import com.dradenor.parent.common.net.model.v1.ArticleQuestionFollow
import com.dradenor.parent.common.net.model.v1.DiscussRecommend
import com.dradenor.parent.common.net.model.v1.ExpertRecommend
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.widget.XListPullView

/**
 * Desc: 关注列表
 */
class FollowFragment : BaseFragment() {
    private val mListPullView: XListPullView by id(R.id.list_follow)
    private lateinit var mListView: ListView
    /**
     * Backs the main list through mAdapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private val mData: MutableList<CustomFollowListItem> = mutableListOf()
    /**
     * This is an item offset, not a page index: it starts at 0 and grows by RN after each
     * successful page, giving 0, 20, 40.
     */
    private var mPn = 0
    private lateinit var mAdapter: FollowListAdapter
    private lateinit var loginView: View
    private lateinit var emptyView: View
    private lateinit var recommendForYouList: ListPullView
    private lateinit var recommendForYouListView: ListView
    private lateinit var followRecommendForYouAdapter: FollowRecommendForYouAdapter
    private lateinit var recommendTipsView: TextView
    private val mRecommendForYouData: MutableList<ExpertRecommend.ListItem> = mutableListOf()
    /**
     * Set when the login prompt is shown and cleared whenever follow data or recommendations are
     * shown, so onResume reloads only after the prompt was visible.
     */
    private var isShowNoLogin = false

    override fun getLayoutResId(): Int = R.layout.follow_fragment_layout

    /**
     * The login and empty views are registered with the list's layout switcher here, before any
     * request is sent that could ask to show them.
     */
    override fun initViews() {
        mListPullView.prepareLoad(RN)
        setLoginView()
        setEmptyView()
        mListView = mListPullView.listView
        mListView.isVerticalScrollBarEnabled = false
        mAdapter = FollowListAdapter(requireContext(), mData)
        mListView.adapter = mAdapter
        initListener()
        // When logged out nothing is requested; onResume shows the login prompt instead.
        if (LoginUtils.getInstance().isLogin()) {
            loadData(mPn)
        }
    }

    /**
     * Coming back logged in after the prompt was shown reloads from offset 0; coming back logged
     * out shows the prompt again.
     */
    override fun onResume() {
        super.onResume()
        if (LoginUtils.getInstance().isLogin()) {
            if (isShowNoLogin) {
                isShowNoLogin = false
                mPn = 0
                loadData(mPn)
            }
        } else {
            showNoLoginView()
        }
    }

    private fun initListener() {

        mListPullView.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
            override fun onUpdate(isLoadMore: Boolean) {
                // A refresh restarts at offset 0; a load-more keeps the offset that onResponseData
                // already advanced.
                mPn = if (isLoadMore) mPn else 0
                loadData(mPn)
            }
        })

        mListView.setOnItemClickListener { _, _, position, _ ->
            if (mData.size > position && position >= 0) {
                val item = mData[position]
                // Topic rows from loadRecommedTopicData have a null articleFollowItem, so clicking
                // one logs "null" and opens nothing.
                log("INTERLOCUTION_FOLLOW_ARTICLE_CLICK", "qid", "${item.articleFollowItem?.qid}")
                item.articleFollowItem?.let {
                    val intent = ZybWebActivity.createIntent(context, it.detailUrl)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * A response with hasFollow == 1 goes to onResponseData; any other value, like the
     * FOLLOW_RECOMMEND error, marks the list empty and shows expert recommendations with the
     * no_matter_concern tip; a null response or other error keeps the current rows.
     */
    private fun loadData(pn: Int) {
        ApiRequest.request(
            context, ArticleQuestionFollow.Input.buildInput(pn, RN),
            object : NetRequest.ResponseListener<ArticleQuestionFollow>() {
                override fun onResponse(response: ArticleQuestionFollow?) {
                    if (response != null) {
                        if (response.hasFollow == 1) {
                            onResponseData(response, pn)
                        } else{
                            mListPullView.refresh(true, false, false)
                            showRecommendForYou(true)
                        }
                    } else {
                        mListPullView.refresh(mData.isEmpty(), true, false)
                    }
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    // Both a missing login and an expired session lead to the login prompt rather
                    // than an error state.
                    if (error?.errorCode == NetErrorInfo.USER_NOT_LOGIN || error?.errorCode == NetErrorInfo.SESSION_EXPIRED) {
                        showNoLoginView()
                    } else if (error?.errorCode?.errorNo == LocalErrorCode.FOLLOW_RECOMMEND.errorNo) {
                        mListPullView.refresh(true, false, false)
                        showRecommendForYou(true)
                    } else {
                        mListPullView.refresh(mData.isEmpty(), true, false)
                    }
                }
            }
        )
    }

    /**
     * A first page replaces mData and later pages append. mPn advances by RN however many items
     * arrive, so a page of 5 items still moves the offset from 20 to 40.
     */
    private fun onResponseData(response: ArticleQuestionFollow, pn: Int) {
        if (pn == 0) {
            mData.clear()
        }
        mPn += RN
        response.list?.forEach {
            mData.add(CustomFollowListItem(it, null))
        }
        mAdapter.notifyDataSetChanged()
        mListPullView.refresh(mData.isEmpty(), false, response.hasMore)
        isShowNoLogin = false
        // An empty follow list shows expert recommendations with the follow_empty_tips text,
        // unlike the no-follow case in loadData.
        if (mData.isEmpty()) {
            showRecommendForYou(false)
        } else {
            // Topics are fetched only on the first page, only if the user has not closed topic
            // recommendations, and only when hasFollowTag is 0. Because a first page clears mData,
            // a refresh drops the old topic row before a new one can be inserted.
            if (pn == 0 && !PreferenceUtils.getBoolean(CommonPreference.KEY_CLOSE_TOPIC_RECOMMEND) && response.hasFollowTag == 0) {
                loadRecommedTopicData()
            }
        }
    }

    /**
     * Requests recommended topics for the user's grade and identity with page argument 1; an error
     * or an empty list leaves mData unchanged.
     */
    private fun loadRecommedTopicData() {
        ApiRequest.request(
            context,
            DiscussRecommend.Input.buildInput(
                1,
                UserUtil.getUserGrade(),
                UserUtil.getUserIdentity()
            ),
            object : NetRequest.ResponseListener<DiscussRecommend>() {
                override fun onResponse(response: DiscussRecommend?) {
                    response?.list?.let {
                        if (it.isNotEmpty()) {
                            // Insert the topic block after the second article, or at the end of a shorter list
                            mData.add(minOf(2, mData.size), CustomFollowListItem(null, response.list))
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                }
            }
        )
    }

    /**
     * The button starts login only while the fragment has an activity and the user is still logged
     * out; the reload after login happens in onResume.
     */
    private fun setLoginView() {
        loginView = layoutInflater.inflate(R.layout.follow_click_login_layout, null)
        loginView.findViewById<TextView>(R.id.tv_click_login).setOnClickListener {
            activity?.let {
                if (!LoginUtils.getInstance().isLogin) {
                    LoginUtils.getInstance().login(activity)
                }
            }
        }
        // Registering the prompt by type is what lets showNoLoginView display it later.
        mListPullView.layoutSwitchViewUtil.setViewForType(
            LayoutSwitchViewUtil.LayoutSwitchViewType.NO_LOGIN_VIEW,
            loginView
        )
    }

    private fun showNoLoginView() {
        mListPullView.layoutSwitchViewUtil
            .showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_LOGIN_VIEW)
        isShowNoLogin = true

    }

    /**
     * Builds the EMPTY_VIEW content: a separate pull list of recommended experts, with a header
     * holding the tip text and a button that fetches another batch.
     */
    private fun setEmptyView() {
        emptyView = layoutInflater.inflate(R.layout.follow_listview_empty_layout, null)
        recommendForYouList = emptyView.findViewById(R.id.recommend_for_you_list)
        recommendForYouList.prepareLoad(RECOMMEND_FOR_YOU_RN)
        recommendForYouListView = recommendForYouList.listView
        recommendForYouListView.isVerticalScrollBarEnabled = false
        val headView = View.inflate(context, R.layout.follow_recommend_for_you_list_head_layout, null)
        recommendTipsView = headView.findViewById<TextView>(R.id.tv_no_matter_concern)
        headView.findViewById<TextView>(R.id.tv_another_batch).setOnClickListener {
            loadRecommendForYouData()
        }
        recommendForYouListView.addHeaderView(headView)
        followRecommendForYouAdapter = FollowRecommendForYouAdapter(requireContext(), mRecommendForYouData)
        recommendForYouListView.adapter = followRecommendForYouAdapter
        // With the header at position 0, a tap on position 1 opens mRecommendForYouData[0], and a
        // tap on the header gives index -1, which is ignored.
        recommendForYouListView.setOnItemClickListener { _, _, position, _ ->
            // The header view takes the first position
            val index = position - 1
            if (mRecommendForYouData.size > index && index >= 0) {
                val item = mRecommendForYouData[index]
                log("INTERLOCUTION_RECOMMEND_EXPERT_FOLLOW_CLICK", "followUid", item.followUid.toString())
                val intent = ExpertDetailsActivity.createIntent(requireContext(), item.followUid)
                startActivity(intent)
            }
        }

        recommendForYouList.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
            override fun onUpdate(isLoadMore: Boolean) {
                // Pulling the empty view checks again whether the user now follows anyone, starting
                // from offset 0.
                mPn = 0
                loadData(mPn)
            }
        })
        mListPullView.layoutSwitchViewUtil.setViewForType(
            LayoutSwitchViewUtil.LayoutSwitchViewType.EMPTY_VIEW,
            emptyView
        )
    }

    /**
     * noMatterConcern picks the header tip: true when the server says the user follows nothing,
     * false when a loaded follow list is empty.
     */
    private fun showRecommendForYou(noMatterConcern: Boolean) {
        recommendTipsView.setText(if (noMatterConcern) R.string.no_matter_concern else R.string.follow_empty_tips)
        isShowNoLogin = false
        loadRecommendForYouData()
    }

    /**
     * Always asks for page 1, and onResponseRecommendData replaces the list, so each "another
     * batch" tap swaps the shown experts rather than appending to them.
     */
    private fun loadRecommendForYouData() {
        ApiRequest.request(
            context, ExpertRecommend.Input.buildInput(1),
            object : NetRequest.ResponseListener<ExpertRecommend>() {
                override fun onResponse(response: ExpertRecommend?) {
                    if (response != null) {
                        onResponseRecommendData(response)
                    } else {
                        // On failure, the rows already shown stay in place.
                        recommendForYouList.refresh(mRecommendForYouData.isEmpty(), true, false)
                    }
                }
            }, object : NetRequest.ErrorListener(){
                override fun onErrorResponse(error: NetError?) {
                    recommendForYouList.refresh(mRecommendForYouData.isEmpty(), true, false)
                }
            }
        )
    }

    /**
     * Replaces the whole recommendation list and calls clearFollowList on the adapter before
     * redrawing; the third refresh argument is false because this list never loads more.
     */
    private fun onResponseRecommendData(response: ExpertRecommend) {
        mRecommendForYouData.clear()
        mRecommendForYouData.addAll(response.list)
        followRecommendForYouAdapter.clearFollowList()
        followRecommendForYouAdapter.notifyDataSetChanged()
        recommendForYouList.refresh(mRecommendForYouData.isEmpty(), false, false)
    }

    companion object {
        /**
         * Page size of the follow list, and also the step added to mPn after each page.
         */
        const val RN = 20
        const val RECOMMEND_FOR_YOU_RN = 20

        fun newInstance(): FollowFragment {
            return FollowFragment()
        }
    }
}
