/*
 * Shows an expert's profile: a header with avatar, name, post, follower count and a collapsible
 * introduction, above a paged list of the expert's articles, plus a follow button. onCreate reads
 * the expert uid from the intent, wires views and listeners, then starts two independent requests:
 * UserHomepage fills the header and ArticleList fills mData. Paging state lives in mPn and
 * mPageType, both advanced by onResponseData and sent back with the next ArticleList request.
 * mIsFollow mirrors the follow state and decides whether a button press calls addAttention or
 * delAttention, and the button stays unclickable until that request answers.
 */
package com.dradenor.parent.activity.expert

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.photograph.TopicPreference
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.AddAttention
import com.dradenor.parent.common.net.model.v1.ArticleList
import com.dradenor.parent.common.net.model.v1.DelAttention
import com.dradenor.parent.common.net.model.v1.UserHomepage
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.NoDecorAvatarView
import com.dradenor.parent.widget.XListPullView

class ExpertDetailsActivity : TitleActivity(), View.OnClickListener {

    companion object {
        /**
         * Extra key under which createIntent stores the expert uid; onCreate reads it back with -1
         * as the default when it is absent.
         */
        const val INPUT_FOLLOW_UID = "INPUT_FOLLOW_UID"
        /**
         * Page size: handed to the pull view, sent as the request count, and added to mPn after
         * each successful page.
         */
        const val RN = 20

        fun createIntent(context: Context, mFollowUid: Int): Intent {
            val intent = Intent(context, ExpertDetailsActivity::class.java)
            intent.putExtra(INPUT_FOLLOW_UID, mFollowUid)
            return intent
        }
    }

    lateinit var mAdapter: ExpertAnswerListAdapter
    /**
     * Set from the homepage response and flipped by a successful add or delete request; a follow
     * click reads it to pick which request to send.
     */
    private var mIsFollow = false
    private lateinit var mListView: ListView
    /**
     * Item offset of the next article page, moving 0, 20, 40 and so on; a fresh load sets it back
     * to 0.
     */
    private var mPn = 0
    private var mFollowUid = -1
    private val mPullListView by id<XListPullView>(R.id.expert_answer_list)
    private val mLeftBtn by id<ImageView>(R.id.expert_title_left_btn)
    private val mFollowBtn by id<TextView>(R.id.head_expert_follow_btn)
    private val mIntroduction by id<TextView>(R.id.expert_introduction)
    private val mLookMore by id<ImageView>(R.id.look_more_expert_introduction)
    private val expertAvatar by id<NoDecorAvatarView>(R.id.expert_avatar)
    private val expertName by id<TextView>(R.id.expert_name)
    private val rlExpertTitle by id<RelativeLayout>(R.id.rl_expert_title)
    private val headExpertAvatar by id<NoDecorAvatarView>(R.id.head_expert_avatar)
    private val headExpertName by id<TextView>(R.id.head_expert_name)
    private val headExpertPost by id<TextView>(R.id.head_expert_post)
    private val headExpertFollowNum by id<TextView>(R.id.head_expert_follow_num)
    /**
     * Page type from the last article response, echoed in the next request; it is -1 until the
     * first response arrives.
     */
    private var mPageType = -1
    /**
     * Backing list shared with the adapter; only onResponseData changes it, and it calls
     * notifyDataSetChanged after each change.
     */
    private val mData: MutableList<ArticleList.ListItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_details)
        setTitleVisible(false)
        // A missing extra leaves -1, which is still sent as the uid in every request.
        mFollowUid = intent.getIntExtra(INPUT_FOLLOW_UID, -1)
        initViews()
        initListener()
        // The two requests are not chained, so either may answer first.
        loadUserHomepageData()
        loadExpertArticleData(mPn)
    }

    private fun initViews() {
        mPullListView.prepareLoad(RN)
        mPullListView.setCanPullDown(false)
        mPullListView.setStanceBgRes(R.color.white)
        mListView = mPullListView.listView
        mListView.isVerticalScrollBarEnabled = false
        mPullListView.setOnUpdateListener { isLoadMore ->
            // a fresh load starts again from the first page and reloads the header data
            if (!isLoadMore) {
                mPn = 0
                loadUserHomepageData()
            }
            // A load-more continues from the offset left by the last success, for example 40 after
            // two full pages.
            loadExpertArticleData(mPn)
        }
        val mListHead = View.inflate(this, R.layout.expert_answer_list_head_layout, null)
        mListView.addHeaderView(mListHead)
        mPullListView.addEmptyViewHasHeader(null, 0, -1)
        mAdapter = ExpertAnswerListAdapter(this, mData)
        mListView.adapter = mAdapter
        mLookMore.setImageResource(R.drawable.look_more_expert_introduction_icon)
    }

    private fun initListener() {
        mLeftBtn.setOnClickListener(this)
        mFollowBtn.setOnClickListener(this)
        mLookMore.setOnClickListener(this)
        mPullListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            // Scroll distance over which the title bar fades in: 50 dp converted to pixels.
            val maxTop = DensityUtils.dp2px(50)

            override fun onScrollStateChanged(absListView: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(absListView: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The fade follows the header only while position 0 is the first visible row; once
                // it has scrolled off, the bar stays fully opaque.
                if (firstVisibleItem == 0) {
                    val firstItem = mListView.getChildAt(0)
                    if (firstItem != null) {
                        // The header's top goes negative as it scrolls up, so negating it gives
                        // the distance scrolled; with maxTop 150 px, a top of -75 gives alpha 0.5,
                        // and any distance past 150 gives 1.
                        val scrolledOffset = -firstItem.top
                        // fade the title bar in while the header scrolls out of view
                        if (scrolledOffset < 0 || maxTop < scrolledOffset) {
                            rlExpertTitle.alpha = 1.0f
                        } else {
                            rlExpertTitle.alpha = scrolledOffset.toFloat() / maxTop
                        }
                    }
                } else {
                    rlExpertTitle.alpha = 1.0f
                }
            }
        })
        mListView.setOnItemClickListener { _, _, position, _ ->
            val index = position - mListView.headerViewsCount
            val size = mData.size
            if (index >= 0 && size > index) {
                val intent = ZybWebActivity.createIntent(this, mData[index].detailUrl)
                startActivity(intent)
            }
        }
    }

    private fun loadUserHomepageData() {
        // Only a response that carries userInfo updates the header; a null response or an error
        // leaves it as it was.
        ApiRequest.request(this, UserHomepage.Input.buildInput(mFollowUid), object : NetRequest.ResponseListener<UserHomepage>() {
            override fun onResponse(response: UserHomepage?) {
                if (response?.userInfo != null) {
                    setExpertInformation(response)
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError?) {
                // errors are ignored here
            }
        })
    }

    private fun loadExpertArticleData(pn: Int) {
        // The request always uses mPn; pn only decides whether old items are cleared, and every
        // caller passes mPn.
        ApiRequest.request(this, ArticleList.Input.buildInput(mFollowUid, mPageType, mPn, RN), object : NetRequest.ResponseListener<ArticleList>() {
            override fun onResponse(response: ArticleList?) {
                if (response != null) {
                    onResponseData(response, pn)
                } else {
                    // A null response is reported to the pull view the same way as a network
                    // error, using whether mData is empty.
                    mPullListView.refresh(mData.isEmpty(), true, false)
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError?) {
                mPullListView.refresh(mData.isEmpty(), true, false)
            }
        })
    }

    private fun onResponseData(response: ArticleList, pn: Int) {
        mPageType = response.pageType
        // Page 0 replaces the list; any other page appends to it.
        if (pn == 0) {
            mData.clear()
        }
        // The offset grows by RN whatever the number of items returned, so a page of 7 still moves
        // it from 20 to 40.
        mPn += RN
        mData.addAll(response.list)
        mAdapter.notifyDataSetChanged()
        // The response's hasMore flag is passed on to the pull view.
        mPullListView.refresh(mData.isEmpty(), false, response.hasMore)
    }

    private fun setExpertInformation(response: UserHomepage) {
        expertAvatar.bind(response.userInfo.avatar)
        expertName.text = response.userInfo.followName
        headExpertAvatar.bind(response.userInfo.avatar)
        headExpertName.text = response.userInfo.followName
        headExpertPost.text = response.userInfo.tagInner
        headExpertFollowNum.text = String.format(resources.getString(R.string.topic_follow_num), response.userInfo.followedNum)
        mIntroduction.text = response.userInfo.introduce
        // Posted so the check runs after layout; the catch absorbs any failure, such as the
        // TextView having no layout yet.
        mIntroduction.post {
            // show the "more" toggle only when the introduction is ellipsized
            try {
                val layout = mIntroduction.layout
                // Only the last visible line is checked; an ellipsis count above 0 there means the
                // text was cut off by maxLines.
                if (layout.getEllipsisCount(mIntroduction.lineCount - 1) > 0) {
                    mLookMore.visibility = View.VISIBLE
                } else {
                    mLookMore.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }
        mIsFollow = response.userInfo.isFollow
        // Same text, background and color pairs that the add and delete responses apply.
        if (response.userInfo.isFollow) {
            mFollowBtn.setText(R.string.followed)
            mFollowBtn.setBackgroundResource(R.drawable.white_round_bg)
            mFollowBtn.setTextColor(ContextCompat.getColor(this, R.color.p_wz_3))
        } else {
            mFollowBtn.setText(R.string.follow)
            mFollowBtn.setBackgroundResource(R.drawable.p_bg_5_round_bg)
            mFollowBtn.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.expert_title_left_btn -> finish()
            // The block runs through checkLogin; disabling the button stops a second request until
            // the response or error handler turns it back on.
            R.id.head_expert_follow_btn -> checkLogin("", "EXPERT_FOLLOW") {
                mFollowBtn.isClickable = false
                if (mIsFollow) {
                    delAttention()
                } else {
                    addAttention()
                }
            }
            R.id.look_more_expert_introduction -> {
                // 4 lines is the collapsed state and 100 acts as expanded; any maxLines other than
                // 4 counts as expanded, so that click collapses to 4.
                if (mIntroduction.maxLines == 4) {
                    mIntroduction.maxLines = 100
                    mLookMore.setImageResource(R.drawable.look_less_expert_introduction_icon)
                } else {
                    mIntroduction.maxLines = 4
                    mLookMore.setImageResource(R.drawable.look_more_expert_introduction_icon)
                }
            }
        }
    }

    private fun addAttention() {
        // Any response, even null, is treated as a successful follow.
        ApiRequest.request(this, AddAttention.Input.buildInput(1, mFollowUid), object : NetRequest.ResponseListener<AddAttention>() {
            override fun onResponse(response: AddAttention?) {
                mIsFollow = true
                mFollowBtn.isClickable = true
                mFollowBtn.setText(R.string.followed)
                mFollowBtn.setBackgroundResource(R.drawable.white_round_bg)
                mFollowBtn.setTextColor(ContextCompat.getColor(this@ExpertDetailsActivity, R.color.p_wz_3))
                // The tips dialog is offered only after following, never after unfollowing.
                showFollowTipsDialog()
                // The logged type is "2" for follow and "1" for unfollow.
                log("EXPERT_DETAIL_FOLLOW_BUTTON_CLICK", "mFollowUid", mFollowUid.toString(), "type", "2")
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError?) {
                mFollowBtn.isClickable = true
                ToastUtil.showToast(this@ExpertDetailsActivity, getString(R.string.follow_failed), false)
            }
        })
    }

    private fun delAttention() {
        ApiRequest.request(this, DelAttention.Input.buildInput(1, mFollowUid), object : NetRequest.ResponseListener<DelAttention>() {
            override fun onResponse(response: DelAttention?) {
                mIsFollow = false
                mFollowBtn.isClickable = true
                mFollowBtn.setText(R.string.follow)
                mFollowBtn.setBackgroundResource(R.drawable.p_bg_5_round_bg)
                mFollowBtn.setTextColor(ContextCompat.getColor(this@ExpertDetailsActivity, R.color.white))
                log("EXPERT_DETAIL_FOLLOW_BUTTON_CLICK", "mFollowUid", mFollowUid.toString(), "type", "1")
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError?) {
                mFollowBtn.isClickable = true
                ToastUtil.showToast(this@ExpertDetailsActivity, getString(R.string.follow_cancel_failed), false)
            }
        })
    }

    private fun showFollowTipsDialog() {
        // the tips dialog is shown only once
        if (!PreferenceUtils.getBoolean(TopicPreference.EXPERT_DIALOG_IS_SHOW)) {
            val contentView = View.inflate(this, R.layout.attention_success_popup, null)
            val closeView = contentView.findViewById<ImageView>(R.id.iv_attention_success_close)
            val knowView = contentView.findViewById<TextView>(R.id.tv_attention_success_know)
            closeView.setOnClickListener { dialogUtil.dismissViewDialog() }
            knowView.setOnClickListener { dialogUtil.dismissViewDialog() }
            dialogUtil.showViewDialog(this, null, null, null, null, contentView, true, true, null, 0, false, null)
            PreferenceUtils.putBoolean(TopicPreference.EXPERT_DIALOG_IS_SHOW, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mPageType goes back to its initial -1 once the activity is destroyed.
        mPageType = -1
    }
}
