/*
 * Shows a search page's two suggestion blocks: hot search words fetched from the server as tags in
 * a TagFlowLayout, and the search history held by the hosting TopicSearchActivity in a ListView.
 * Tapping a tag or a history row hands its text to the activity's searchTopic. initViews builds
 * both adapters, then installs listeners and sends the hot-word request. onResume copies the
 * activity's history again each time. The divider between the blocks is recomputed after each
 * change and shows only when both lists have entries.
 */
package com.dradenor.parent.activity.interlocution;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.list.ListPullView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseFragment;
import com.dradenor.parent.common.net.model.v1.ArticleHotSearch;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.widget.flow.FlowLayout;
import com.dradenor.parent.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public final class HotAndHistoryTopicFragment extends BaseFragment {

    public static final int RN = 10;
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onAttach by casting the host; it supplies the history data and handles searches and
     * clearing.
     */
    private TopicSearchActivity mActivity;
    private final Lazy mDelHistory$delegate;
    private final Lazy mHistoryList$delegate;
    private TopicSearchHistoryAdapater mHistoryAdapater;
    private HotSearchAdapter mHotSearchAdapter;
    private final Lazy mLlHotSearch$delegate;
    private final Lazy mSegmentingLine$delegate;
    private ListView mListView;
    private final Lazy mTabFlow$delegate;
    private final Lazy mTvHistory$delegate;
    /**
     * Hot words passed to HotSearchAdapter at construction; onResponseData fills this list in
     * place and then calls notifyDataChanged.
     */
    private List<ArticleHotSearch.InfoItem> mHotSearchData = new ArrayList();
    /**
     * History copied from the activity by refreshHistoryData, which clears and refills it on each
     * call.
     */
    private final List<TopicHistoryInfo> mSearchHistoryData = new ArrayList();

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a TopicSearchActivity, so this
        // fragment can only be attached to that activity.
        this.mActivity = (TopicSearchActivity) context;
    }

    @Override
    protected void initViews() {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Both adapters are built before initListener and initData, since the listeners are
        // installed on mListView and the response path notifies mHotSearchAdapter.
        this.mHotSearchAdapter = new HotSearchAdapter(context, this.mHotSearchData);
        TagFlowLayout mTabFlow = getMTabFlow();
        HotSearchAdapter hotSearchAdapter = this.mHotSearchAdapter;
        if (hotSearchAdapter != null) {
            mTabFlow.setAdapter(hotSearchAdapter);
            getMHistoryList().prepareLoad(RN);
            // The history list is not refreshed by pulling; its rows are reloaded from the
            // activity in onResume and after clearing.
            getMHistoryList().setCanPullDown(false);
            ListPullView mHistoryList = getMHistoryList();
            Intrinsics.checkExpressionValueIsNotNull(mHistoryList, "mHistoryList");
            ListView listView = mHistoryList.getListView();
            Intrinsics.checkExpressionValueIsNotNull(listView, "mHistoryList.listView");
            this.mListView = listView;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mListView");
            }
            listView.setVerticalScrollBarEnabled(false);
            ListView listView2 = this.mListView;
            if (listView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mListView");
            }
            listView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
            Context context2 = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "context");
            this.mHistoryAdapater = new TopicSearchHistoryAdapater(context2, this.mSearchHistoryData);
            ListView listView3 = this.mListView;
            if (listView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mListView");
            }
            TopicSearchHistoryAdapater topicSearchHistoryAdapater = this.mHistoryAdapater;
            if (topicSearchHistoryAdapater != null) {
                listView3.setAdapter((ListAdapter) topicSearchHistoryAdapater);
                initListener();
                initData();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mHistoryAdapater");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mHotSearchAdapter");
        throw null;
    }

    private final void initData() {
        ArticleHotSearch.Input input = ArticleHotSearch.Input.buildInput();
        // A null body or a network error hides the whole hot-search block, leaving only the
        // history.
        ApiRequest.request(getContext(), input, new ApiRequest.ResponseListener<ArticleHotSearch>() {
            @Override
            public void onResponse(ArticleHotSearch articleHotSearch) {
                if (articleHotSearch != null) {
                    HotAndHistoryTopicFragment.this.onResponseData(articleHotSearch);
                } else {
                    LinearLayout mLlHotSearch = HotAndHistoryTopicFragment.this.getMLlHotSearch();
                    Intrinsics.checkExpressionValueIsNotNull(mLlHotSearch, "mLlHotSearch");
                    mLlHotSearch.setVisibility(View.GONE);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                LinearLayout mLlHotSearch = HotAndHistoryTopicFragment.this.getMLlHotSearch();
                Intrinsics.checkExpressionValueIsNotNull(mLlHotSearch, "mLlHotSearch");
                mLlHotSearch.setVisibility(View.GONE);
            }
        });
        // Runs right after the request is sent, not after it completes; onResponseData calls it
        // again once words arrive.
        showmSegmentingLine();
    }

    private final void refreshHistoryData() {
        // Clearing first makes each call a full replace. For example, with 3 entries shown and the
        // activity now holding 4, the list ends with 4, not 7.
        this.mSearchHistoryData.clear();
        TopicSearchActivity topicSearchActivity = this.mActivity;
        if (topicSearchActivity != null) {
            List<TopicHistoryInfo> mHistoryData = topicSearchActivity.getMHistoryData();
            this.mSearchHistoryData.addAll(mHistoryData);
            // With entries, the title, delete button and list are all shown, and refresh gets
            // isEmpty(), which is false here.
            if (this.mSearchHistoryData.size() > 0) {
                TextView mTvHistory = getMTvHistory();
                Intrinsics.checkExpressionValueIsNotNull(mTvHistory, "mTvHistory");
                mTvHistory.setVisibility(View.VISIBLE);
                TextView mDelHistory = getMDelHistory();
                Intrinsics.checkExpressionValueIsNotNull(mDelHistory, "mDelHistory");
                mDelHistory.setVisibility(View.VISIBLE);
                ListPullView mHistoryList = getMHistoryList();
                Intrinsics.checkExpressionValueIsNotNull(mHistoryList, "mHistoryList");
                mHistoryList.setVisibility(View.VISIBLE);
                TopicSearchHistoryAdapater topicSearchHistoryAdapater2 = this.mHistoryAdapater;
                if (topicSearchHistoryAdapater2 != null) {
                    topicSearchHistoryAdapater2.notifyDataSetChanged();
                    getMHistoryList().refresh(this.mSearchHistoryData.isEmpty(), false, false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mHistoryAdapater");
                throw null;
            }
            // With no entries, the title and delete button are hidden, the list itself keeps
            // whatever visibility it had, and refresh is passed false directly.
            TopicSearchHistoryAdapater topicSearchHistoryAdapater3 = this.mHistoryAdapater;
            if (topicSearchHistoryAdapater3 != null) {
                topicSearchHistoryAdapater3.notifyDataSetChanged();
                getMHistoryList().refresh(false, false, false);
                TextView mTvHistory2 = getMTvHistory();
                Intrinsics.checkExpressionValueIsNotNull(mTvHistory2, "mTvHistory");
                mTvHistory2.setVisibility(View.GONE);
                TextView mDelHistory2 = getMDelHistory();
                Intrinsics.checkExpressionValueIsNotNull(mDelHistory2, "mDelHistory");
                mDelHistory2.setVisibility(View.GONE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mHistoryAdapater");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        throw null;
    }

    private final void initListener() {
        getMTabFlow().setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                // The position indexes mHotSearchData directly, so the tag at that position is
                // taken to come from the same list the adapter was given.
                StatKt.log("HOT_WORDS_CLICK", "content", HotAndHistoryTopicFragment.this.mHotSearchData.get(position).content, "pos", String.valueOf(position));
                TopicSearchActivity topicSearchActivity = HotAndHistoryTopicFragment.this.mActivity;
                if (topicSearchActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                }
                String str = HotAndHistoryTopicFragment.this.mHotSearchData.get(position).content;
                Intrinsics.checkExpressionValueIsNotNull(str, "mHotSearchData[position].content");
                topicSearchActivity.searchTopic(str);
                return false;
            }
        });
        getMDelHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatKt.log("EMPTYING_HISTORY_INQUIRIES_CLICK");
                // The activity's clearTopicHistory runs before refreshHistoryData; in the reverse
                // order the refresh would copy the old entries back from getMHistoryData.
                HotAndHistoryTopicFragment.this.mSearchHistoryData.clear();
                TopicSearchActivity topicSearchActivity = HotAndHistoryTopicFragment.this.mActivity;
                if (topicSearchActivity != null) {
                    topicSearchActivity.clearTopicHistory();
                    HotAndHistoryTopicFragment.this.refreshHistoryData();
                    // Recomputed because the history side may now be empty, which hides the
                    // divider.
                    HotAndHistoryTopicFragment.this.showmSegmentingLine();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                throw null;
            }
        });
        ListView listView = this.mListView;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps outside the current history rows are ignored.
                if (position >= 0 && HotAndHistoryTopicFragment.this.mSearchHistoryData.size() > position) {
                    TopicSearchActivity topicSearchActivity = HotAndHistoryTopicFragment.this.mActivity;
                    if (topicSearchActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                    }
                    // Searches by the entry's stored name, then logs only its position.
                    topicSearchActivity.searchTopic(HotAndHistoryTopicFragment.this.mSearchHistoryData.get(position).getName());
                    StatKt.log("SEARCH_HISTORY_WORDS_CLICK", "pos", String.valueOf(position));
                }
            }
        });
    }

    private final void onResponseData(ArticleHotSearch articleHotSearch) {
        // Appends without clearing; the list starts empty, and initData is called only from
        // initViews in this class.
        this.mHotSearchData.addAll(articleHotSearch.info);
        // An empty info list hides the hot block just as a failed request does; otherwise the
        // block is shown and the tag adapter redraws from the filled list.
        if (this.mHotSearchData.isEmpty()) {
            LinearLayout mLlHotSearch = getMLlHotSearch();
            Intrinsics.checkExpressionValueIsNotNull(mLlHotSearch, "mLlHotSearch");
            mLlHotSearch.setVisibility(View.GONE);
        } else {
            LinearLayout mLlHotSearch2 = getMLlHotSearch();
            Intrinsics.checkExpressionValueIsNotNull(mLlHotSearch2, "mLlHotSearch");
            mLlHotSearch2.setVisibility(View.VISIBLE);
            HotSearchAdapter hotSearchAdapter = this.mHotSearchAdapter;
            if (hotSearchAdapter != null) {
                hotSearchAdapter.notifyDataChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mHotSearchAdapter");
                throw null;
            }
        }
        // Rechecked here because the hot words may now be non-empty.
        showmSegmentingLine();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up any change to the activity's history since the last
        // read; the divider is then rechecked against both lists.
        refreshHistoryData();
        showmSegmentingLine();
    }

    private final void showmSegmentingLine() {
        // Example: 8 hot words with 0 history entries, or 0 hot words with 2 entries, both hide
        // the line; 8 and 2 show it.
        if (this.mHotSearchData.size() > 0 && this.mSearchHistoryData.size() > 0) {
            View mSegmentingLine = getMSegmentingLine();
            Intrinsics.checkExpressionValueIsNotNull(mSegmentingLine, "mSegmentingLine");
            mSegmentingLine.setVisibility(View.VISIBLE);
            return;
        }
        View mSegmentingLine2 = getMSegmentingLine();
        Intrinsics.checkExpressionValueIsNotNull(mSegmentingLine2, "mSegmentingLine");
        mSegmentingLine2.setVisibility(View.GONE);
    }

    /** The page of hot and recent topics (Kotlin callers name it on the class). */
    public static HotAndHistoryTopicFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns a new fragment with no arguments bundle set.
         */
        public final HotAndHistoryTopicFragment newInstance() {
            return new HotAndHistoryTopicFragment();
        }
    }

    /**
     * Each getter reads its Lazy delegate from the constructor and casts it to the view type
     * expected at that id.
     */
    private final View getMSegmentingLine() {
        return (View) this.mSegmentingLine$delegate.getValue();
    }

    private final TagFlowLayout getMTabFlow() {
        return (TagFlowLayout) this.mTabFlow$delegate.getValue();
    }

    private final TextView getMDelHistory() {
        return (TextView) this.mDelHistory$delegate.getValue();
    }

    private final TextView getMTvHistory() {
        return (TextView) this.mTvHistory$delegate.getValue();
    }

    private final ListPullView getMHistoryList() {
        return (ListPullView) this.mHistoryList$delegate.getValue();
    }

    private final LinearLayout getMLlHotSearch() {
        return (LinearLayout) this.mLlHotSearch$delegate.getValue();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hot_and_history_topic_fragment_layout;
    }

    public HotAndHistoryTopicFragment() {
        // Binds six lazy view lookups by id; the view-reading methods call their getters, and the
        // constructor itself reads none of them.
        this.mTabFlow$delegate = CommonKt.id(this, R.id.hot_search_tag_flow);
        this.mSegmentingLine$delegate = CommonKt.id(this, R.id.segmenting_line);
        this.mDelHistory$delegate = CommonKt.id(this, R.id.tv_del_inquiry_history);
        this.mTvHistory$delegate = CommonKt.id(this, R.id.tv_inquiry_history);
        this.mHistoryList$delegate = CommonKt.id(this, R.id.inquiry_history_list);
        this.mLlHotSearch$delegate = CommonKt.id(this, R.id.ll_hot_search);
    }
}
