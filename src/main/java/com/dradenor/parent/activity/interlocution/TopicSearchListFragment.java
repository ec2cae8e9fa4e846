/*
 * Runs a search for one topic name and shows the matching articles in a pull list, with a fading
 * loading overlay during each request. initViews reads the name from the arguments, attaches the
 * lazily built adapter and calls loadData. loadData can also be called later with a new name,
 * which it stores on the adapter before requesting. Each reply replaces mData, the list the
 * adapter shares, and no paging is done, so both pull directions rerun the search for the
 * adapter's current name. Tapping a row logs the article id and position and opens its detailUrl
 * in ZybWebActivity.
 */
package com.dradenor.parent.activity.interlocution;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseFragment;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.ArticleSearch;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.widget.XListPullView;

import java.util.ArrayList;
import java.util.List;

public final class TopicSearchListFragment extends BaseFragment {
    
    public static final Companion Companion = new Companion(null);
    /**
     * Lazy view lookup for R.id.common_loading, the overlay that showCommonLoading shows and
     * fades.
     */
    private final Lazy commonLoadingLazy;
    /**
     * Shared with the adapter, which is given this same list instance in its lazy factory.
     */
    private final List<ArticleSearch.ListItem> mData;
    /**
     * Set from the arguments in initViews; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private String mTopicName;
    private final Lazy mAdapterLazy;
    private final Lazy mSearchListLazy;

    public static final String INPUT_TOPIC_NAME = "INPUT_TOPIC_NAME";

    private final FrameLayout getCommonLoading() {
        Lazy lazy = this.commonLoadingLazy;
        return (FrameLayout) lazy.getValue();
    }
    
    /**
     * Used only for prepareLoad; the search request itself sends no page size.
     */
    public static final int RN = 50;

    
    private final TopicSearchListAdapter getMAdapter() {
        Lazy lazy = this.mAdapterLazy;
        return (TopicSearchListAdapter) lazy.getValue();
    }
    
    private final XListPullView getMSearchList() {
        Lazy lazy = this.mSearchListLazy;
        return (XListPullView) lazy.getValue();
    }
    
    @Override 
    protected int getLayoutResId() {
        return R.layout.topic_search_list_fragment_layout;
    }
    
    @Override 
    protected void initViews() {
        // The arguments must exist and hold INPUT_TOPIC_NAME, as newInstance arranges. A missing
        // name fails the not-null check below with an exception.
        String string = getArguments().getString(INPUT_TOPIC_NAME);
        Intrinsics.checkNotNullExpressionValue(string, "arguments.getString(INPUT_TOPIC_NAME)");
        this.mTopicName = string;
        getMSearchList().prepareLoad(RN);
        XListPullView mSearchList = getMSearchList();
        Intrinsics.checkNotNullExpressionValue(mSearchList, "mSearchList");
        ListView listView = mSearchList.getListView();
        Intrinsics.checkNotNullExpressionValue(listView, "mSearchList.listView");
        listView.setVerticalScrollBarEnabled(false);
        XListPullView mSearchList2 = getMSearchList();
        Intrinsics.checkNotNullExpressionValue(mSearchList2, "mSearchList");
        ListView listView2 = mSearchList2.getListView();
        Intrinsics.checkNotNullExpressionValue(listView2, "mSearchList.listView");
        listView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        TopicSearchListAdapter mAdapter = getMAdapter();
        String topicName = this.mTopicName;
        if (topicName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTopicName");
        }
        // The adapter keeps the current name, and the update listener reads it back, so a later
        // loadData call changes what a refresh searches for.
        mAdapter.setSearchName(topicName);
        XListPullView mSearchList3 = getMSearchList();
        Intrinsics.checkNotNullExpressionValue(mSearchList3, "mSearchList");
        ListView listView3 = mSearchList3.getListView();
        Intrinsics.checkNotNullExpressionValue(listView3, "mSearchList.listView");
        listView3.setAdapter(getMAdapter());
        getMSearchList().setOnUpdateListener(new ListPullView.OnListUpdateListener() {
            @Override
            public final void onUpdate(boolean isLoadMore) {
                // isLoadMore is ignored, so both a pull to refresh and a load-more rerun the full
                // search.
                loadData(getMAdapter().getSearchName());
            }
        });
        XListPullView mSearchList4 = getMSearchList();
        Intrinsics.checkNotNullExpressionValue(mSearchList4, "mSearchList");
        mSearchList4.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int size = mData.size();
                // Positions outside mData are ignored.
                if (position >= 0 && size > position) {
                    ArticleSearch.ListItem listItem = mData.get(position);
                    StatKt.log("SEARCH_TOPIC_CONTENT_CLICK", "articleId", String.valueOf(listItem.aid), "pos", String.valueOf(position));
                    Intent intent = ZybWebActivity.createIntent(getContext(), listItem.detailUrl);
                    startActivity(intent);
                }
            }
        });

        String initialTopicName = this.mTopicName;
        if (initialTopicName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTopicName");
        }
        loadData(initialTopicName);
    }


    public final void loadData(final String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // An empty name, a fragment not attached to an activity, or a null dialog util ends the
        // call here. Nothing is changed, no request is sent and no loading overlay appears.
        if (TextUtils.isEmpty((CharSequence) name) || getActivity() == null || getDialogUtil() == null) {
            return;
        }

        XListPullView mSearchList = getMSearchList();
        Intrinsics.checkNotNullExpressionValue(mSearchList, "mSearchList");
        ListView listView = mSearchList.getListView();
        Intrinsics.checkNotNullExpressionValue(listView, "mSearchList.listView");
        // Attaches the adapter only when the list has none, so repeated calls keep the one already
        // set.
        if (listView.getAdapter() == null) {
            XListPullView mSearchList2 = getMSearchList();
            Intrinsics.checkNotNullExpressionValue(mSearchList2, "mSearchList");
            ListView listView2 = mSearchList2.getListView();
            Intrinsics.checkNotNullExpressionValue(listView2, "mSearchList.listView");
            listView2.setAdapter(getMAdapter());
        }
        // The name is stored before the request, so the adapter and later refreshes use it even if
        // this request fails.
        getMAdapter().setSearchName(name);

        // Both the response callback and the error callback hide the overlay again, whatever the
        // outcome.
        showCommonLoading(true);
        ApiRequest.request(getContext(), (InputBase) ArticleSearch.Input.buildInput(name), new ApiRequest.ResponseListener<ArticleSearch>() {
            @Override
            public void onResponse(ArticleSearch articlesearch) {
                if (articlesearch != null) {
                    onResponseData(articlesearch);
                } else {
                    // A null body is handled like a network error: mData is left as it was and the
                    // list is refreshed with the second argument true.
                    getMSearchList().refresh(mData.isEmpty(), true, false);
                }
                showCommonLoading(false);
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                getMSearchList().refresh(mData.isEmpty(), true, false);
                showCommonLoading(false);
            }
        });
    }

    private final void onResponseData(ArticleSearch articlesearch) {
        // Every reply replaces the whole list; there is no page offset here.
        this.mData.clear();

        List<ArticleSearch.ListItem> list = this.mData;
        List<ArticleSearch.ListItem> items = articlesearch.list;
        Intrinsics.checkNotNullExpressionValue(items, "response.list");
        list.addAll(items);

        getMAdapter().notifyDataSetChanged();
        // The third argument is false on every success, since the search returns one complete
        // result set.
        getMSearchList().refresh(this.mData.isEmpty(), false, false);
    }

    /**
     * With show true, the overlay becomes fully visible at once. With show false, alpha fades from
     * its current value to 0 over 300 ms, and the overlay is set to GONE only in onAnimationEnd.
     */
    private final void showCommonLoading(boolean show) {
        if (show) {
            getCommonLoading().clearAnimation();
            FrameLayout commonLoading = getCommonLoading();
            Intrinsics.checkNotNullExpressionValue(commonLoading, "commonLoading");
            commonLoading.setVisibility(View.VISIBLE);
            FrameLayout commonLoading2 = getCommonLoading();
            Intrinsics.checkNotNullExpressionValue(commonLoading2, "commonLoading");
            commonLoading2.setAlpha(1.0f);
        } else {
            getCommonLoading().animate().alpha(0.0f).setDuration(300L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    FrameLayout commonLoading = getCommonLoading();
                    Intrinsics.checkNotNullExpressionValue(commonLoading, "commonLoading");
                    commonLoading.setVisibility(View.GONE);
                }
            }).start();
        }
    }


    /** The search results for the topic name (Kotlin callers name it on the class). */
    public static TopicSearchListFragment newInstance(String topicName) {
        return Companion.newInstance(topicName);
    }

    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        /**
         * Stores the name under INPUT_TOPIC_NAME, the key initViews reads; a null name fails the
         * not-null check.
         */
        public final TopicSearchListFragment newInstance(String topicName) {
            Intrinsics.checkNotNullParameter(topicName, "topicName");
            TopicSearchListFragment fragment = new TopicSearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(TopicSearchListFragment.INPUT_TOPIC_NAME, topicName);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
    
    public TopicSearchListFragment() {
        this.mSearchListLazy = CommonKt.id(this, R.id.ll_topic_search_list);
        // LazyThreadSafetyMode.NONE does no locking, so the first getMAdapter call must not race
        // across threads. The factory reads getActivity and mData at that first call, which needs
        // an attached fragment and must come after mData is assigned below.
        this.mAdapterLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<TopicSearchListAdapter>() {
            @Override 
            public final TopicSearchListAdapter invoke() {
                FragmentActivity activity = getActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "activity");
                return new TopicSearchListAdapter((Context) activity, mData);
            }
        });
        this.mData = (List) new ArrayList();

        this.commonLoadingLazy = CommonKt.id(this, R.id.common_loading);
    }
    
}
