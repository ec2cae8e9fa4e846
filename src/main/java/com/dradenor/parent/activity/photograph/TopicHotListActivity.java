/*
 * Shows every hot discussion topic in a pull-to-refresh list, loading RN items per request from
 * the ArticleHotDiscuss API. After setting the layout and title, onCreate calls initViews, which
 * wires the adapter, the pull listener and row clicks, then starts the first load. A successful
 * response advances mPn by RN, replaces mData when the request started at 0 and appends to it
 * otherwise, then refreshes the adapter and the list view. Clicking a row opens its detail URL in
 * a web page when the URL is not empty.
 */
package com.dradenor.parent.activity.photograph;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.list.ListPullView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.ArticleHotDiscuss;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部热门页面
 *
 */

public final class TopicHotListActivity extends TitleActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Number of items asked for per request, and also the step by which mPn grows after each
     * successful response.
     */
    public static final int RN = 20;

    /**
     * Value sent with the next request: it starts at 0 and grows by RN per response, giving 0, 20,
     * 40 and so on.
     */
    private int mPn;

    private TopicHotListAdapter mAdapter;

    /**
     * Kotlin Lazy resolves the list view on first access through getMPullListView, which first
     * happens in initViews after setContentView.
     */
    private final Lazy mPullListViewLazy = CommonKt.id(this, R.id.thl_list_pull);

    /**
     * Mutated in place rather than replaced, so the instance handed to the adapter stays current.
     */
    private final List<ArticleHotDiscuss.ListItem> mData = new ArrayList<ArticleHotDiscuss.ListItem>();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        StatKt.log("TOPIC_LIST_HOT_SHOW");
        setContentView(R.layout.activity_topic_hot_list);
        setTitleText(getString(R.string.article_topic_all_title));
        initViews();
    }

    private void initViews() {
        getMPullListView().getListView().setVerticalScrollBarEnabled(false);
        getMPullListView().getListView().setDividerHeight(0);
        getMPullListView().prepareLoad(RN);
        mAdapter = new TopicHotListAdapter(this, mData);
        getMPullListView().getListView().setAdapter(mAdapter);
        getMPullListView().setOnUpdateListener(new ListPullView.OnListUpdateListener() {
            @Override
            public final void onUpdate(final boolean isLoadMore) {
                // A pull-down refresh restarts at 0, while load-more keeps the mPn already
                // advanced by the last response.
                if (!isLoadMore) {
                    mPn = 0;
                }
                loadData(mPn);
            }
        });
        getMPullListView().getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(final AdapterView<?> adapterView,
                                          final View view,
                                          final int position,
                                          final long id) {
                int size = mData.size();
                if (position >= 0 && size > position) {
                    ArticleHotDiscuss.ListItem listItem = mData.get(position);
                    if (!TextUtils.isEmpty(listItem.detailUrl)) {
                        startActivity(ZybWebActivity.createIntent(TopicHotListActivity.this, listItem.detailUrl));
                    }
                    // The click is logged with its position even when the row has no detail URL.
                    StatKt.log("TOPIC_LIST_ITEM_CLICK", "pos", String.valueOf(position));
                }
            }
        });
        loadData(mPn);
    }

    @Override
    public void onLeftButtonClicked(final View view) {
        super.onLeftButtonClicked(view);
        StatKt.log("TOPIC_LIST_HOT_BACK");
    }

    private final void loadData(final int pageNumber) {
        ArticleHotDiscuss.Input input = ArticleHotDiscuss.Input.buildInput(pageNumber, RN);
        ApiRequest.request(this, input, new ApiRequest.ResponseListener<ArticleHotDiscuss>() {
            @Override
            public void onResponse(final ArticleHotDiscuss response) {
                if (response != null) {
                    onResponseData(response, pageNumber);
                } else {
                    // A null response refreshes the list with the same arguments as a network
                    // error.
                    getMPullListView().refresh(mData.isEmpty(), true, false);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(final NetError netError) {
                getMPullListView().refresh(mData.isEmpty(), true, false);
            }
        });
    }

    private final void onResponseData(final ArticleHotDiscuss response,
                                      final int pageNumber) {
        // mPn advances before the list is touched, so after the first page it is 20 and the next
        // load-more sends 20.
        mPn += RN;
        // Only a request that started at 0 clears mData, so a refresh replaces the list and later
        // pages append to it.
        if (pageNumber == 0) {
            mData.clear();
        }
        List<ArticleHotDiscuss.ListItem> list = response.list;
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        getMPullListView().refresh(mData.isEmpty(), false, response.hasMore);
    }

    private final ListPullView getMPullListView() {
        return (ListPullView) mPullListViewLazy.getValue();
    }

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(final DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Builds an explicit Intent for this activity with no extras.
         */
        public final Intent createIntent(final Context context) {
            return new Intent(context, TopicHotListActivity.class);
        }
    }
}
