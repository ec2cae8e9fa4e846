/*
 * Shows a pull-to-refresh list of article questions fetched in pages of 20, filtered by a
 * recommend flag taken from the fragment arguments. initViews wires the list view, adapter and
 * listeners, then requests offset 0. loadData sends each request, and onResponseData adds the
 * results to mData (the list the adapter also holds) and advances the offset mPn. A pull to
 * refresh resets mPn to 0 so the next reply replaces the list, while load-more reuses the current
 * offset. Tapping a row logs a click event and opens the item's detailUrl in ZybWebActivity.
 */
package com.dradenor.parent.activity.interlocution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseFragment;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.articleQuestions;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.widget.XListPullView;

import java.util.ArrayList;
import java.util.List;

public final class InterlocutionListFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Lazy holder built by CommonKt.id for R.id.list_interlocution; it is read only through
     * getMListPullView, so its value is resolved on first access, which happens in initViews.
     */
    private final Lazy mListPullViewLazy;
    private ListView mListView;
    
    /**
     * Set in initViews; reading it through getMAdapter before then throws
     * UninitializedPropertyAccessException.
     */
    public InterlocutionListAdapter mAdapter;
    /**
     * The adapter receives this same list instance, so changes made here show after
     * notifyDataSetChanged.
     */
    private final List<articleQuestions.ListItem> mData;
    /**
     * Sent as the recommend filter of every request. The constructor's 1 is replaced in initViews
     * by the argument, which Bundle.getInt reads as 0 when the key is absent.
     */
    private int mIsRecommend;

    public static final int RN = 20;
    /**
     * Offset of the next page: 0 before the first success, then raised by RN after each successful
     * reply, giving 0, 20, 40 and so on.
     */
    private int mPn;
    /**
     * Same text as the literal key used by newInstance and initViews; the three must stay equal.
     */
    public static final String INPUT_ISRECOMMEND = "isRecommend";
    
    public final InterlocutionListAdapter getMAdapter() {
        InterlocutionListAdapter adapter = this.mAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        return adapter;
    }
    
    public final void setMAdapter(InterlocutionListAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "<set-?>");
        this.mAdapter = adapter;
    }
    
    @Override 
    protected int getLayoutResId() {
        return R.layout.interlocution_list_fragment_layout;
    }
    
    @Override 
    protected void initViews() {
        // A fragment built without newInstance has no arguments bundle, and this call then fails
        // with a NullPointerException.
        this.mIsRecommend = getArguments().getInt("isRecommend");
        // Page size matching RN, handed to the pull view before any load.
        getMListPullView().prepareLoad(20);

        ListView listView = getMListPullView().getListView();
        Intrinsics.checkNotNullExpressionValue(listView, "mListPullView.listView");
        this.mListView = listView;

        ListView listView2 = this.mListView;
        if (listView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
        }
        listView2.setVerticalScrollBarEnabled(false);
        ListView listView3 = this.mListView;
        if (listView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
        }
        listView3.setOverScrollMode(View.OVER_SCROLL_NEVER);

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        InterlocutionListAdapter adapter = new InterlocutionListAdapter(context, this.mData);
        this.mAdapter = adapter;

        ListView listView4 = this.mListView;
        if (listView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
        }
        InterlocutionListAdapter adapter2 = this.mAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        listView4.setAdapter(adapter2);

        // A refresh passes false, so mPn drops to 0 and onResponseData clears mData. The clear
        // happens only once the reply arrives, so the old rows stay visible until then; load-more
        // keeps mPn.
        getMListPullView().setOnUpdateListener(new ListPullView.OnListUpdateListener() {
            @Override
            public final void onUpdate(boolean isLoadMore) {
                if (!isLoadMore) {
                    mPn = 0;
                }
                loadData(mPn);
            }
        });

        ListView listView5 = this.mListView;
        if (listView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
        }
        listView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions outside mData are ignored, so a tap never indexes past the list.
                int size = mData.size();
                if (position >= 0 && size > position) {
                    articleQuestions.ListItem listItem = mData.get(position);

                    StatKt.log("INTERLOCUTION_ARTICLE_CLICK", "articleId", String.valueOf(listItem.aid));
                    Intent intent = ZybWebActivity.createIntent(getContext(), listItem.detailUrl);
                    startActivity(intent);
                }
            }
        });

        // The first load uses mPn, which is 0 on a new fragment.
        loadData(this.mPn);
    }

    /**
     * pn is captured for the callback so onResponseData can tell a first page (0) from a later
     * one, even if mPn changes while the request is in flight.
     */
    private final void loadData(final int pn) {
        ApiRequest.request(getContext(), (InputBase) articleQuestions.Input.buildInput(pn, RN, this.mIsRecommend), new ApiRequest.ResponseListener<articleQuestions>() {
            @Override 
            public void onResponse(articleQuestions articlequestions) {
                // A null body and a network error take the same path: the list is refreshed with
                // the second flag true and no more pages. mPn is left unchanged, so the next
                // load-more retries the same offset.
                if (articlequestions != null) {
                    onResponseData(articlequestions, pn);
                } else {
                    getMListPullView().refresh(mData.isEmpty(), true, false);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override 
            public void onErrorResponse(NetError error) {
                getMListPullView().refresh(mData.isEmpty(), true, false);
            }
        });
    }

    private final void onResponseData(articleQuestions articlequestions, int pn) {
        // Only offset 0 replaces the list; every other page is appended.
        if (pn == 0) {
            this.mData.clear();
        }
        // The offset grows by RN whatever count came back. For example, a first page moves mPn
        // from 0 to 20; a load-more then requests pn 20 and leaves mPn at 40.
        this.mPn += RN;

        List<articleQuestions.ListItem> list = this.mData;
        List<articleQuestions.ListItem> items = articlequestions.list;
        Intrinsics.checkNotNullExpressionValue(items, "response.list");
        list.addAll(items);

        InterlocutionListAdapter adapter = this.mAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        adapter.notifyDataSetChanged();
        // The third argument carries the server's hasMore flag, and the second is false on this
        // success path.
        getMListPullView().refresh(this.mData.isEmpty(), false, articlequestions.hasMore);
    }
    
    public final XListPullView getMListPullView() {
        Lazy lazy = this.mListPullViewLazy;
        return (XListPullView) lazy.getValue();
    }

    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final InterlocutionListFragment newInstance(int isRecommend) {
            InterlocutionListFragment fragment = new InterlocutionListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("isRecommend", isRecommend);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
    
    public InterlocutionListFragment() {
        this.mListPullViewLazy = CommonKt.id(this, R.id.list_interlocution);
        this.mData = (List) new ArrayList();
        this.mIsRecommend = 1;

    }
}
