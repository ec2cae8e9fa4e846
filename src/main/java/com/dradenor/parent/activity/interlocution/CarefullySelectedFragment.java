/*
 * Shows a list of selected articles that is fetched in one request and reloaded in full on each
 * pull update. initViews connects the ListView inside XListPullView to a
 * CarefullySelectedListAdapter built over the shared mData list, then installs listeners and
 * starts the first load. loadData sends the ArticleQuestionSelect request. A non-null response
 * replaces mData through onResponseData, while a null response or a network error only refreshes
 * the pull view's state. Tapping a row logs its qid and opens the row's detailUrl in
 * ZybWebActivity.
 */
package com.dradenor.parent.activity.interlocution;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.list.ListPullView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseFragment;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.ArticleQuestionSelect;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.widget.XListPullView;

import java.util.ArrayList;
import java.util.List;

public final class CarefullySelectedFragment extends BaseFragment {

    /**
     * Passed to the pull view's prepareLoad in initViews.
     */
    public static final int RN = 10;
    public static final Companion Companion = new Companion(null);
    /**
     * Lazy view lookup created in the constructor from R.id.list_carefully_selected and read only
     * through getMListPullView.
     */
    private final Lazy mListPullView$delegate;
    private ListView mListView;
    /**
     * Rows shown by the list; the adapter is built over this list, and onResponseData swaps its
     * contents in place before notifying the adapter, so the field itself is never reassigned.
     */
    private final List<ArticleQuestionSelect.ListItem> mData = new ArrayList();
    private CarefullySelectedListAdapter mAdapter;
    private int mPn;

    @Override
    protected void initViews() {
        getMListPullView().prepareLoad(RN);
        ListView listView = getMListPullView().getListView();
        Intrinsics.checkExpressionValueIsNotNull(listView, "mListPullView.listView");
        this.mListView = listView;
        // The lateinit-style checks cannot fire here because listView was just assigned and
        // already checked as non-null.
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
        }
        listView.setVerticalScrollBarEnabled(false);
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        this.mAdapter = new CarefullySelectedListAdapter(context, this.mData);
        ListView listView2 = this.mListView;
        if (listView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
        }
        CarefullySelectedListAdapter carefullySelectedListAdapter = this.mAdapter;
        if (carefullySelectedListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        listView2.setAdapter((ListAdapter) carefullySelectedListAdapter);
        // mListView and mAdapter must be set before these two calls: the click listener is
        // installed on mListView, and a response calls notifyDataSetChanged on mAdapter.
        initListener();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private final void initListener() {
        getMListPullView().setOnUpdateListener(new ListPullView.OnListUpdateListener() {
            @Override
            public final void onUpdate(boolean z) {
                CarefullySelectedFragment.this.loadData();
            }
        });
        ListView listView = this.mListView;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside mData are ignored, so a tap that does not map to a loaded row
                // neither logs nor navigates.
                if (position >= 0 && CarefullySelectedFragment.this.mData.size() > position) {
                    ArticleQuestionSelect.ListItem listItem = CarefullySelectedFragment.this.mData.get(position);
                    StatKt.log("INTERLOCUTION_CAREFULLY_SELECT_ARTICLE_CLICK", "qid", listItem.qid.toString());
                    Intent intent = ZybWebActivity.createIntent(CarefullySelectedFragment.this.getContext(), listItem.detailUrl);
                    CarefullySelectedFragment.this.startActivity(intent);
                }
            }
        });
    }

    private final void loadData() {
        // No page number or size is passed to buildInput here.
        ArticleQuestionSelect.Input input = ArticleQuestionSelect.Input.buildInput();
        ApiRequest.request(getContext(), input, new ApiRequest.ResponseListener<ArticleQuestionSelect>() {
            @Override
            public void onResponse(ArticleQuestionSelect articleQuestionSelect) {
                if (articleQuestionSelect != null) {
                    CarefullySelectedFragment.this.onResponseData(articleQuestionSelect);
                } else {
                    // A null body is handled like an error: mData is left as it was, and refresh
                    // gets whether it is empty with true as the second argument, unlike the false
                    // sent after a successful load.
                    CarefullySelectedFragment.this.getMListPullView().refresh(CarefullySelectedFragment.this.mData.isEmpty(), true, false);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                CarefullySelectedFragment.this.getMListPullView().refresh(CarefullySelectedFragment.this.mData.isEmpty(), true, false);
            }
        });
    }

    private final void onResponseData(ArticleQuestionSelect articleQuestionSelect) {
        // Clearing before addAll makes each load a full replace. For example, 12 rows shown and a
        // reload returning 10 leaves exactly 10.
        this.mData.clear();
        this.mData.addAll(articleQuestionSelect.list);
        CarefullySelectedListAdapter carefullySelectedListAdapter = this.mAdapter;
        if (carefullySelectedListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        carefullySelectedListAdapter.notifyDataSetChanged();
        // Called after notifyDataSetChanged, so the pull view is told about emptiness only once
        // the adapter has the new rows.
        getMListPullView().refresh(this.mData.isEmpty(), false, false);
    }

    /**
     * Resolves the lazy delegate on each call and casts it to XListPullView; a view of another
     * type at that id would throw ClassCastException here.
     */
    private final XListPullView getMListPullView() {
        return (XListPullView) this.mListPullView$delegate.getValue();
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
        public final CarefullySelectedFragment newInstance() {
            return new CarefullySelectedFragment();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.carefully_selected_fragment_layout;
    }

    public CarefullySelectedFragment() {
        // The delegate is only created here; the constructor reads no view.
        this.mListPullView$delegate = CommonKt.id(this, R.id.list_carefully_selected);
    }
}
