/*
 * Shows one discussion topic: a header with its name, follower count, background image and a
 * follow toggle, above a paged list of articles sortable by time or by heat. onCreate reads the
 * topic id from the launching intent, then starts two independent requests, one for the header
 * info and one for the first page of articles. Paging state is shared through mPn, the offset of
 * the next page, and mPageType, which is copied from each response and sent back with the next
 * request. Pull-to-refresh and a sort change set mPn to 0, so the next response replaces mData
 * instead of appending to it. The follow button runs through checkLogin and stays unclickable
 * while its add or delete request is in flight.
 */
package com.dradenor.parent.activity.topic

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.base.Callback2
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.photograph.TopicPreference
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.AddAttention
import com.dradenor.parent.common.net.model.v1.ArticleDiscusslist
import com.dradenor.parent.common.net.model.v1.DelAttention
import com.dradenor.parent.common.net.model.v1.DiscussInfo
import com.dradenor.parent.ext.id
import com.dradenor.parent.widget.XListPullView

/**
 * Listens to clicks on the back button, the follow button and the sort label; onClick dispatches
 * on the view id.
 */
class TopicDetailsActivity : TitleActivity(), View.OnClickListener {
    companion object {
        /**
         * Intent extra key for the topic id; when the extra is absent, onCreate falls back to -1
         * and still sends that id in every request.
         */
        const val INPUT_DISCUSS_ID: String = "INPUT_DISCUSS_ID"
        const val SORT_TYPE_TIME: Int = 0
        const val SORT_TYPE_DEGREE_HEAT: Int = 1

        /**
         * Page size, sent as the row count of each article request and also the step by which mPn
         * advances after each response.
         */
        const val RN = 20

        /**
         * Builds the launch intent carrying the topic id under INPUT_DISCUSS_ID.
         */
        public fun createIntent(context: Context, discssId: Int): Intent {
            val intent = Intent(context, TopicDetailsActivity::class.java)
            intent.putExtra(INPUT_DISCUSS_ID, discssId)
            return intent
        }
    }

    /**
     * Holds the sort popup that is currently open, so the sort option listeners can dismiss it.
     */
    private var popupWindow: PopupWindow?=null


    private lateinit var mListView: ListView
    private var mDiscussId: Int = -1
    private var mSortType = SORT_TYPE_TIME
    private var mIsFollow: Boolean = false

    /**
     * Stays -1 until the first article response arrives; after that it carries the value the
     * server returned, so that value goes back with the next page request.
     */
    private var mPageType: Int = -1
    /**
     * A row offset, not a page index: it goes 0, 20, 40 as pages arrive.
     */
    private var mPn: Int = 0


    /**
     * Shared in place with the adapter, so every change must mutate this list and then call
     * notifyDataSetChanged.
     */
    private val mData: MutableList<ArticleDiscusslist.ListItem> = mutableListOf()
    private lateinit var mAdapter: TopicDetailsArticleListAdapter

    private val mPullListView by id<XListPullView>(R.id.topic_article_list)
    private val rlTopicTitle by id<RelativeLayout>(R.id.rl_topic_title)
    private val mLeftBtn by id<ImageView>(R.id.topic_title_left_btn)
    private val topicName by id<TextView>(R.id.topic_name_title)
    private val topicBg by id<RecyclingImageView>(R.id.iv_topic_bg)
    private val topicNameHead by id<TextView>(R.id.topic_name_head)
    private val topicFollowNum by id<TextView>(R.id.topic_follow_num)
    private val topicFollowBtn by id<TextView>(R.id.topic_follow_btn)
    private val topicArticleSort by id<TextView>(R.id.topic_article_sort)
    private val topicArticleLine by id<View>(R.id.topic_article_line)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_details)
        setTitleVisible(false)

        mDiscussId = intent.getIntExtra(INPUT_DISCUSS_ID, -1)
        initViews()
        initListener()
        loadDiscussInfoData()
        loadExpertArticleData(mPn)
    }

    private fun initViews() {
        mPullListView.prepareLoad(RN)
        mPullListView.setStanceBgRes(R.color.white)
        mListView = mPullListView.getListView()
        mListView.setVerticalScrollBarEnabled(false)
        val headView = View.inflate(this, R.layout.topic_article_list_head_layout, null)
        // The header view is added before setAdapter. It also shifts item positions by one, which
        // the item click listener undoes by subtracting headerViewsCount.
        mListView.addHeaderView(headView)
        mPullListView.addEmptyViewHasHeader(null, R.drawable.common_list_empty_icon, DensityUtils.dp2px(60))
        mAdapter = TopicDetailsArticleListAdapter(this, mData)
        mListView.setAdapter(mAdapter)

    }

    private fun initListener() {
        mLeftBtn.setOnClickListener(this)
        topicFollowBtn.setOnClickListener(this)
        topicArticleSort.setOnClickListener(this)
        mPullListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            // Scroll distance, 50dp, over which the title bar fades in as the header scrolls away.
            val maxTop = DensityUtils.dp2px(50)
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (firstVisibleItem == 0) {
                    val childView = mListView.getChildAt(0)
                    if (childView != null) {
                        // When the header is still the first child, its negative top equals how
                        // far it has scrolled. With a header top of -25px and a maxTop of 100px
                        // (50dp at density 2), the distance is 25 and the alpha becomes 0.25.
                        val distatnce = -childView.top
                        // Keeps the title bar fully opaque when the distance is negative or past
                        // maxTop.
                        if (distatnce < 0 || distatnce > maxTop) {
                            rlTopicTitle.alpha = 1.0F
                        } else {
                            rlTopicTitle.alpha = distatnce.toFloat() / maxTop.toFloat()
                        }
                    }
                } else {
                    // Once the header is off screen, the first visible item is an article, so the
                    // title bar stays opaque.
                    rlTopicTitle.alpha = 1.0F
                }

            }
        })
        mPullListView.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
            override fun onUpdate(isLoadMore: Boolean) {
                // A pull-to-refresh restarts at offset 0 and also reloads the header; a load-more
                // only requests the next offset, for example pn 40 after two pages.
                if (!isLoadMore) {
                    mPn = 0
                    loadDiscussInfoData()
                }
                loadExpertArticleData(mPn)
            }
        })
        mListView.setOnItemClickListener(object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Converts the list position to an index into mData. The check below drops taps on
                // the header, whose index comes out negative, and on any row past the data.
                val realPosition=position-mListView.headerViewsCount
                val size = mData.size
                if (realPosition >= 0 && size > realPosition) {
                    val item = mData[realPosition]
                    val intent = ZybWebActivity.createIntent(this@TopicDetailsActivity, item.detailUrl)
                    startActivity(intent)
                }
            }
        })
    }

    //专家话题信息接口
    private fun loadDiscussInfoData() {
        val input = DiscussInfo.Input.buildInput(mDiscussId)
        ApiRequest.request(this, input, object : NetRequest.ResponseListener<DiscussInfo>() {
            override fun onResponse(data: DiscussInfo?) {
                // Updates the header only when discussItem is present. Errors are ignored, so the
                // header keeps whatever it showed before.
                if (data != null && data.discussItem!=null) {
                    setTopicInformation(data)
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
            }
        })

    }

    //专家文章列表接口
    private fun loadExpertArticleData(pn: Int) {
        // Passes pn as a parameter so the response handler knows whether this request started a
        // fresh list; it does not read mPn again.
        val input = ArticleDiscusslist.Input.buildInput(mDiscussId, mPageType, mSortType, pn, RN)
        ApiRequest.request(this, input, object : NetRequest.ResponseListener<ArticleDiscusslist>() {
            override fun onResponse(data: ArticleDiscusslist?) {
                if (data != null) {
                    onResponseData(data, pn)
                } else {
                    // A null body is handled the same way as a network error below.
                    mPullListView.refresh(mData.isEmpty(), true, false)
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                mPullListView.refresh(mData.isEmpty(), true, false)
            }
        })
    }

    private fun onResponseData(data: ArticleDiscusslist, pn: Int) {
        // Stores the server's page type so the next request echoes it back.
        mPageType = data.pageType
        // Offset 0 means a refresh or a new sort order, so the old rows are replaced rather than
        // extended.
        if (pn == 0) {
            mData.clear()
        }
        // Advances by RN no matter how many rows came back; the server's hasMore flag, not the row
        // count, drives further loading.
        mPn += RN
        val list = data.list
        mData.addAll(list)
        if (mData.isEmpty()) {
            // INVISIBLE rather than GONE, so the sort label and divider keep their layout space
            // while the list is empty.
            topicArticleSort.visibility = View.INVISIBLE
            topicArticleLine.visibility = View.INVISIBLE
        } else {
            topicArticleSort.visibility = View.VISIBLE
            topicArticleLine.visibility = View.VISIBLE
        }
        mAdapter.notifyDataSetChanged()
        // Passes whether the list is empty and the server's hasMore flag to the pull view.
        mPullListView.refresh(mData.isEmpty(), false, data.hasMore)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.topic_title_left_btn -> {
                finish()
            }
            R.id.topic_follow_btn -> {
                // The toggle itself runs inside the Callback2 handed to checkLogin.
                checkLogin("", "TOPIC_FOLLOW", object : Callback2 {

                    override fun call() {
                        // Blocks a second tap from sending a duplicate request; both the success
                        // and the error callbacks make the button clickable again.
                        topicFollowBtn.setClickable(false)
                        if (mIsFollow) {
                            delAttention()
                        } else {
                            addAttention()
                        }
                    }
                })

            }
            R.id.topic_article_sort -> {
                bottomWindow(view)
            }
        }
    }

    //添加专家话题关注接口
    private fun addAttention() {
        // Sends the topic id; the same leading argument is used for removing the follow.
        val input = AddAttention.Input.buildInput(2, mDiscussId)
        ApiRequest.request(this, input, object : NetRequest.ResponseListener<AddAttention>() {
            override fun onResponse(data: AddAttention?) {
                // Success only flips the local state and the button style; the follower count text
                // stays as it was until the header is next loaded.
                mIsFollow = true
                topicFollowBtn.setClickable(true)
                topicFollowBtn.setText(R.string.followed)
                topicFollowBtn.setBackgroundResource(R.drawable.white_round_bg)
                topicFollowBtn.setTextColor(ContextCompat.getColor(applicationContext, R.color.p_wz_3))
                // Runs only after a successful follow, never after an unfollow.
                showFollowTipsDialog()
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                topicFollowBtn.setClickable(true)
            }
        })

    }


    //删除专家话题关注接口
    private fun delAttention() {
        val input = DelAttention.Input.buildInput(2, mDiscussId)
        ApiRequest.request(this, input, object : NetRequest.ResponseListener<DelAttention>() {
            override fun onResponse(data: DelAttention?) {
                // Reverts the button to the unfollowed text and colour; no dialog appears here.
                mIsFollow = false
                topicFollowBtn.setClickable(true)
                topicFollowBtn.setText(R.string.follow)
                topicFollowBtn.setBackgroundResource(R.drawable.white_round_bg)
                topicFollowBtn.setTextColor(ContextCompat.getColor(applicationContext, R.color.main_assist))
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                topicFollowBtn.setClickable(true)
            }
        })
    }

    private fun setTopicInformation(data: DiscussInfo) {
        // The server's follow state overrides any local toggle, which matters when a
        // pull-to-refresh reloads the header.
        mIsFollow = data.discussItem.isFollow
        topicName.text=data.discussItem.discussName
        topicNameHead.text=data.discussItem.discussName
        val followNum=resources.getString(R.string.topic_follow_num)
        // Fills the follower count into the format string from resources.
        var followPeopleNum=String.format(followNum,data.discussItem.followedNum)
        topicFollowNum.text=followPeopleNum
        if(mIsFollow){
            topicFollowBtn.setText(R.string.followed)
            topicFollowBtn.setTextColor(ContextCompat.getColor(this, R.color.p_wz_3))
            topicFollowBtn.setBackgroundResource(R.drawable.white_round_bg)
        }else{
            topicFollowBtn.setText(R.string.follow)
            topicFollowBtn.setTextColor(ContextCompat.getColor(this, R.color.main_assist))
            topicFollowBtn.setBackgroundResource(R.drawable.white_round_bg)
        }
        topicBg.bind(data.discussItem.pic,0,0)
    }

    private fun showFollowTipsDialog() {
        // A stored preference flag limits the tips dialog to the first successful follow; later
        // follows skip it because the flag is set right after the dialog is shown.
        val isShow = PreferenceUtils.getBoolean(TopicPreference.TOPIC_DIALOG_IS_SHOW)
        if(!isShow){
        val followTipsDialogView = View.inflate(this, R.layout.attention_success_popup, null)
        val ivClose = followTipsDialogView.findViewById<ImageView>(R.id.iv_attention_success_close)
        val tvKnow = followTipsDialogView.findViewById<TextView>(R.id.tv_attention_success_know)
        ivClose.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The close icon and the button below both just dismiss the same dialog.
                getDialogUtil().dismissViewDialog()
            }
        })

        tvKnow.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                getDialogUtil().dismissViewDialog()
            }
        })
        getDialogUtil().showViewDialog(this, null, null, null, null, followTipsDialogView, true, true, null, 0, false, null)
            PreferenceUtils.putBoolean(TopicPreference.TOPIC_DIALOG_IS_SHOW,true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts the page type back to its initial -1 when the screen is destroyed.
        mPageType = -1
    }

    private fun bottomWindow(v: View) {
        val inflate = layoutInflater.inflate(R.layout.sorting_articles_popup_layout, null)
        // A new popup is built on every tap of the sort label, and the field now points to it.
        popupWindow= PopupWindow(inflate,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow?.let {
            it.isFocusable=true
            // ColorDrawable(0) gives the popup a fully transparent background.
            it.setBackgroundDrawable(ColorDrawable(0))
            val postion = IntArray(2)
            v.getLocationOnScreen(postion)
            val listView = mListView.getChildAt(0)
            // Anchors the popup at the top end of the screen. Its y offset is the bottom of the
            // first visible list child plus the status bar height, so a child bottom of 400px and
            // a status bar of 72px place it at y 472.
            it.showAtLocation(v,Gravity.TOP or Gravity.END,0,listView.bottom+getStatusBarHeight(this))
            setButtonListeners(inflate)
        }
    }
    /**
     * Looks up the system status_bar_height dimension by name and returns 0 when the platform does
     * not define it.
     */
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
    private fun setButtonListeners(popupLayoutView:View) {
        val textView = popupLayoutView.findViewById<TextView>(R.id.tv_sort_time)
        val textView1 = popupLayoutView.findViewById<TextView>(R.id.tv_sort_degree_heat)

        textView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Choosing the sort order that is already active only closes the popup, with no
                // request sent.
                if(mSortType!=SORT_TYPE_TIME){
                    mSortType=SORT_TYPE_TIME
                    // mData is cleared before the response arrives and the adapter is notified at
                    // once, so the list stays empty until onResponseData fills it.
                    mPn=0
                    mData.clear()
                    mAdapter.notifyDataSetChanged()
                    loadExpertArticleData(mPn)
                    // The label changes as soon as the option is tapped, before the new list
                    // arrives.
                    topicArticleSort.text=resources.getText(R.string.article_sort_by_time)
                }
                popupWindow?.dismiss()
            }
        })

        textView1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Same reset-and-reload sequence as the time option, but for the heat ordering.
                if(mSortType!=SORT_TYPE_DEGREE_HEAT){
                    mSortType=SORT_TYPE_DEGREE_HEAT
                    mPn=0
                    mData.clear()
                    mAdapter.notifyDataSetChanged()
                    loadExpertArticleData(mPn)
                    topicArticleSort.text=resources.getText(R.string.article_sort_by_degree_of_heat)
                }
                popupWindow?.dismiss()
            }
        })
    }
}
