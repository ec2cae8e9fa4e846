/*
 * Shows a paged list of hot composition articles, ten per request, filtered by a language code
 * taken from the launching intent and by CompositionUtil's grade parameter. onCreate reads the
 * intent, wires the list view and adapter, then sends the first request. Every later request comes
 * either from the list's update listener, which loads more, or from onActivityResult, which
 * reloads one item. loadData sends each request and its success callback passes the result to
 * handleResponse, which merges it into mItems by articleId and refreshes the list view.
 * mPageOffset and mItems are the state these methods share, and the adapter must exist before any
 * response arrives.
 */
package com.dradenor.parent.activity.composition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.common.net.model.v1.CompositionHotList;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.widget.XListPullView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CompositionHotArticleListActivity extends TitleActivity {
    public static final Companion Companion = new Companion(null);
    private static final String INPUT_COMPOSITION_TYPE = "INPUT_COMPOSITION_TYPE";
    /**
     * Page size for normal requests; mPageOffset moves by this amount, giving offsets 0, 10 and 20
     * for the first three pages.
     */
    private static final int mPageSize = 10;
    private CompositionAllHotArticleAdapter mHotArticleAdapter;
    private final Lazy mListPullView$delegate = CommonKt.id(this, R.id.list_pull_view);
    private int mPageOffset;
    private int type;
    /**
     * Backing rows for the screen; this same list instance goes to the adapter's constructor and
     * to every updateData call.
     */
    private final List<CompositionHotList.ListItem> mItems = new ArrayList<>();
    /**
     * Starts at 1, which is also the value kept for any type other than 1 or 2.
     */
    private int mLanguage = 1;
    /**
     * Offset for the one-item reload after returning from another screen; it stays 0 until a
     * result carries a non-negative deletePosition, and otherwise keeps its last value.
     */
    private int mDeletePosition;

    /** {@link Companion#createIntent} for Kotlin callers. */
    public static Intent createIntent(Context context, int type) {
        return Companion.createIntent(context, type);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context, int type) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, CompositionHotArticleListActivity.class);
            // The literal equals INPUT_COMPOSITION_TYPE, the key getIntentData reads; that method
            // maps only the values 0, 1 and 2.
            intent.putExtra("INPUT_COMPOSITION_TYPE", type);
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.composition_all_hot_list_activity);
        // The default title is set before getIntentData, so type 2 can replace it. initView must
        // run before loadData because handleResponse throws if the adapter is still unset.
        setTitleText(getString(R.string.composition_all_hot_list));
        getIntentData();
        initView();
        loadData$app_patriarchRelease(false, false);
    }

    private final void getIntentData() {
        // Without the extra, type stays 0. The mapping is: type 0 gives language 1, type 1 gives
        // language 2, and type 2 gives language 3 plus a fixed title; any other value leaves
        // mLanguage at its initial 1.
        if (getIntent() != null && getIntent().hasExtra(INPUT_COMPOSITION_TYPE)) {
            this.type = getIntent().getIntExtra(INPUT_COMPOSITION_TYPE, 0);
        }
        int type = this.type;
        if (type == 0) {
            this.mLanguage = 1;
        } else if (type != 1) {
            if (type == 2) {
                this.mLanguage = 3;
                setTitleText("拓展阅读");
            }
        } else {
            this.mLanguage = 2;
        }
    }

    private final void initView() {
        XListPullView mListPullView = getMListPullView();
        Intrinsics.checkNotNullExpressionValue(mListPullView, "mListPullView");
        ListView listView = mListPullView.getListView();
        // The update listener ignores isRefresh and always requests the next page.
        getMListPullView().setCanPullDown(false);
        getMListPullView().setOnUpdateListener((ListPullView.OnListUpdateListener) new ListPullView.OnListUpdateListener() {
            @Override
            public final void onUpdate(boolean isRefresh) {
                CompositionHotArticleListActivity.this.loadData$app_patriarchRelease(true, false);
            }
        });
        this.mHotArticleAdapter = new CompositionAllHotArticleAdapter((Activity) this, this.type, this.mItems);
        Intrinsics.checkNotNullExpressionValue(listView, "mListView");
        CompositionAllHotArticleAdapter compositionAllHotArticleAdapter = this.mHotArticleAdapter;
        if (compositionAllHotArticleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHotArticleAdapter");
        }
        listView.setAdapter((ListAdapter) compositionAllHotArticleAdapter);
        // prepareLoad receives the same page size that loadData uses for its page requests.
        getMListPullView().prepareLoad(mPageSize);
    }

    public final void loadData$app_patriarchRelease(final boolean isLoadMore, final boolean isBack) {
        CompositionHotList.Input input;
        // A back reload leaves mPageOffset alone; otherwise a fresh load resets it to 0 and a
        // load-more adds 10, so 20 becomes 30.
        if (!isBack) {
            if (!isLoadMore) {
                this.mPageOffset = 0;
            } else {
                this.mPageOffset += mPageSize;
            }
        }
        if (isBack) {
            // A back reload asks for exactly one item at mDeletePosition rather than a whole page;
            // for position 7 it requests size 1 at offset 7.
            input = CompositionHotList.Input.buildInput(1, this.mDeletePosition, this.mLanguage, CompositionUtil.INSTANCE.getGradeParameter());
        } else {
            input = CompositionHotList.Input.buildInput(mPageSize, this.mPageOffset, this.mLanguage, CompositionUtil.INSTANCE.getGradeParameter());
        }
        ApiRequest.send((Context) this, (InputBase) input, (ApiRequest.ResponseListener) new ApiRequest.ResponseListener<CompositionHotList>() {
            @Override
            public void onResponse(CompositionHotList compositionHotList) {
                CompositionHotArticleListActivity.this.handleResponse$app_patriarchRelease(compositionHotList, isBack);
            }
        }, (ApiRequest.ErrorListener) new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                Intrinsics.checkNotNullParameter(netError, "e");
                // A failed load-more with rows on screen steps the offset back and keeps paging
                // on; any other failure tells the list view it is empty with an error.
                if (isLoadMore && !isBack && !CompositionHotArticleListActivity.this.mItems.isEmpty()) {
                    // Undoing the increment makes the next attempt ask for the same page again, so
                    // offset 30 returns to 20.
                    CompositionHotArticleListActivity.this.mPageOffset -= mPageSize;
                    CompositionHotArticleListActivity.this.getMListPullView().refresh(false, true, true);
                    return;
                }
                CompositionHotArticleListActivity.this.getMListPullView().refresh(true, true, false);
            }
        });
    }

    public final void handleResponse$app_patriarchRelease(CompositionHotList compositionHotList, boolean isBack) {
        // The list is cleared only for a fresh first-page load: not a back reload, offset 0 and
        // rows present. The new first page then replaces the old rows instead of being merged into
        // them.
        if (!(isBack || this.mPageOffset != 0 || !(!this.mItems.isEmpty()))) {
            this.mItems.clear();
        }
        if (!(compositionHotList == null || compositionHotList.list == null)) {
            Intrinsics.checkNotNullExpressionValue(compositionHotList.list, "response.list");
            if (!((Collection) compositionHotList.list).isEmpty()) {
                // Replace a known article whose favourite state changed; append articles not yet listed
                for (CompositionHotList.ListItem listItem : compositionHotList.list) {
                    Iterator<CompositionHotList.ListItem> it = this.mItems.iterator();
                    boolean found = false;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        CompositionHotList.ListItem next = it.next();
                        // Intrinsics.areEqual compares ids with equals and tolerates null ids. A
                        // match whose hasFavor is unchanged keeps scanning but still counts as
                        // found, so that incoming item is dropped. Example: mItems [A, B] and a
                        // response [A with its favour flipped, C] give [A', B, C].
                        if (Intrinsics.areEqual((Object) listItem.articleId, (Object) next.articleId)) {
                            found = true;
                            if (listItem.hasFavor != next.hasFavor) {
                                // Collections.replaceAll swaps, in place, every element equal to
                                // next, so the updated article keeps its row position.
                                Collections.replaceAll(this.mItems, next, listItem);
                                break;
                            }
                        }
                    }
                    if (!found) {
                        List<CompositionHotList.ListItem> list = this.mItems;
                        Intrinsics.checkNotNullExpressionValue(listItem, "target");
                        list.add(listItem);
                    }
                }
                CompositionAllHotArticleAdapter compositionAllHotArticleAdapter = this.mHotArticleAdapter;
                if (compositionAllHotArticleAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mHotArticleAdapter");
                }
                // The adapter gets the merged list, and the response's hasMore is passed to
                // refresh so the list view knows whether more pages exist.
                compositionAllHotArticleAdapter.updateData(this.mItems);
                getMListPullView().refresh(false, false, compositionHotList.hasMore);
                return;
            }
        }
        // Reached for a null response, a null list or an empty list. mItems is left untouched, and
        // refresh gets true as its first argument only when the adapter has no rows.
        CompositionAllHotArticleAdapter compositionAllHotArticleAdapter2 = this.mHotArticleAdapter;
        if (compositionAllHotArticleAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHotArticleAdapter");
        }
        if (compositionAllHotArticleAdapter2.getCount() > 0) {
            getMListPullView().refresh(false, false, false);
        } else {
            getMListPullView().refresh(true, false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            // Any request code gets here, but only when the result intent is non-null. A missing
            // or negative deletePosition keeps the previous mDeletePosition, and the one-item
            // reload still runs.
            int intExtra = intent.getIntExtra("deletePosition", -1);
            if (intExtra >= 0) {
                this.mDeletePosition = intExtra;
            }
            // isLoadMore is true, but isBack is also true, so mPageOffset is unchanged and a
            // failure takes the error listener's second branch.
            loadData$app_patriarchRelease(true, true);
        }
    }

    private final XListPullView getMListPullView() {
        // Resolved through a Lazy, so the view is looked up once and then reused; its first use is
        // in initView, after setContentView.
        return (XListPullView) this.mListPullView$delegate.getValue();
    }
}
