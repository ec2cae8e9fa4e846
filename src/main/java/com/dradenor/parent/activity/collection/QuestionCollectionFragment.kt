/*
 * Shows the user's collected questions as a paged pull-to-refresh list, requesting RN items per
 * page. initViews builds the list and adapter, sets the listeners and requests the first page.
 * Refresh and load-more both go through loadData, and onResponseData replaces or extends mData,
 * moves the offset forward and reports to the pull view whether more pages exist. Tapping a row
 * opens that item's detail URL in a web activity. The empty view's button opens the community
 * screen.
 */
package com.dradenor.parent.activity.collection

import android.view.View
import android.widget.ListView
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.ListPullView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.interlocution.InterlocutionActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.QuestionCollectionListV1
import com.dradenor.parent.ext.id
import com.dradenor.parent.widget.XListPullView

class QuestionCollectionFragment : BaseFragment() {
    private val mListPullView: XListPullView by id(R.id.list_recommend)
    private lateinit var mListView: ListView
    private val mData = mutableListOf<QuestionCollectionListV1.ListItem>()
    private lateinit var mAdapter: QuestionCollectionAdapter
    /**
     * Request offset for the next page. It grows by RN after each successful response (0, 20, 40…)
     * and resets to 0 on refresh.
     */
    private var mPn = 0
    /**
     * Decided only when page 0 arrives, then passed to the adapter so row 0 shows the pin.
     */
    private var isTop = false


    override fun getLayoutResId(): Int {
        return R.layout.recommend_fragment_layout
    }

    override fun initViews() {
        mListPullView.prepareLoad(RN, false, true, true)
        setEmptyView()
        mListPullView.setCanContentSwipeHorizontal(true)
        mListView = mListPullView.listView
        mListView.setVerticalScrollBarEnabled(false)
        mAdapter = QuestionCollectionAdapter(requireContext(), mData)
        mListView.adapter = mAdapter
        initListener()
        // The first request goes out with mPn 0, so the list starts from the first page.
        loadData(mPn)
    }

    private fun initListener() {
        mListPullView.setOnUpdateListener(object : ListPullView.OnListUpdateListener {
            override fun onUpdate(up: Boolean) {
                // When up is false the offset is reset and the list is reloaded from the start;
                // otherwise the next page is requested at the current offset.
                if (!up) {
                    mPn = 0
                }
                loadData(mPn)
            }
        })
        mListView.setOnItemClickListener { _, _, position, _ ->// item点击
            val size = mData.size
            // Skips positions outside mData before indexing.
            if (position < 0 || position >= size) return@setOnItemClickListener
            val item = mData[position]
            val intent = ZybWebActivity.createIntent(context, item.detailUrl)
            startActivity(intent)
        }
    }


    private fun loadData(pn: Int) {
        // The request offset is read from mPn. pn travels to the callback so that page 0 replaces
        // the list instead of appending to it.
        ApiRequest.request(context, QuestionCollectionListV1.Input.buildInput(mPn, RN), object : NetRequest.ResponseListener<QuestionCollectionListV1>() {
            override fun onResponse(v: QuestionCollectionListV1?) {
                if (v != null) {
                    this@QuestionCollectionFragment.onResponseData(v, pn)
                } else {
                    // A null body and a network error both leave mData unchanged and report no
                    // further pages.
                    mListPullView.refresh(mData.isEmpty(), true, false)
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                mListPullView.refresh(mData.isEmpty(), true, false)
            }
        })
    }

    private fun onResponseData(v: QuestionCollectionListV1, pn: Int) {
        if (pn == 0) {
            mData.clear()
            // With RN 20, a first page of 21 items sets isTop, while a page of 20 or fewer clears
            // it.
            isTop = v.list.size > RN
        }
        // The offset grows by RN whatever the page size. After the first page mPn is 20 even if
        // fewer items arrived.
        mPn += RN
        mAdapter.setIsTop(isTop)
        mData.addAll(v.list)
        mAdapter.notifyDataSetChanged()
        // The first argument drives the empty view, and v.hasMore decides whether loading more is
        // still offered.
        mListPullView.refresh(mData.isEmpty(), false, v.hasMore)

    }

    private fun setEmptyView() {
        // The button's handler opens the community screen only while the fragment is attached,
        // because activity must be non-null.
        mListPullView.setCustomEmptyView(tt1 = "您还没有收藏任何内容哦", btn = "前往专家说社区", onClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.let {
                    startActivity(InterlocutionActivity.createIntent(it))
                }
            }
        })
    }

    companion object {
        /**
         * Page size, used both for each request and as the threshold that sets isTop.
         */
        const val RN = 20
        fun newInstance(): QuestionCollectionFragment {
            val fragment = QuestionCollectionFragment()
            return fragment
        }
    }
}
