/*
 * Builds one page of the photograph home feed from an article-index response plus, on the first
 * page only, a single ad item for slot "804", and hands the merged list to AdxAndMoreCallback2.
 * start records the page number, starts the article request, then either starts the ad request or
 * calls testFinish in its place, and submits the base class's arrange runnable to its executor.
 * Both request handlers store their result in feedData or adxItem and call testFinish.
 * onResoponse, a base-class hook, flattens feedData into feedDataList, places the ad and the inner
 * banner list inside the first column, and reports on the UI thread.
 */
package com.dradenor.parent.activity.adx;

import android.app.Activity;
import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.c;
import com.baidu.homework.common.net.d;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.adx.AdxAndMoreBaseProcessor;
import com.dradenor.parent.adx.splash.AdxUtils;
import com.dradenor.parent.common.net.model.v1.AdxAdExchange;
import com.dradenor.parent.common.net.model.v1.ArticleIndex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 拍题主页feed
 */
public class PhtographFeedAdProcessor extends AdxAndMoreBaseProcessor {

    private final AdxAndMoreBaseProcessor.AdxAndMoreCallback2 feedcallback;
    /**
     * Mixed list of column items, article items, the ad item and the inner banner collection, in
     * display order; onSuccess receives this list itself, not a copy.
     */
    private final List<Object> feedDataList;
    /**
     * Stays null unless the ad response's first entry is slot "804" with an ad; onResoponse
     * inserts an ad only when this is set.
     */
    private AdxAdExchange.ListItem adxItem;
    /**
     * Null until a non-null article response arrives; while it is null, onResoponse adds nothing
     * to the list.
     */
    private ArticleIndex feedData;
    /**
     * Page number passed to the article request; the value 0 also means the ad is requested.
     */
    private int pn;
    private final Activity mContext;

    public PhtographFeedAdProcessor(Activity context, AdxAndMoreCallback2 adxAndMoreCallback2) {
        super();
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(adxAndMoreCallback2, "feedcallback");
        this.mContext = context;
        this.feedcallback = adxAndMoreCallback2;
        this.feedDataList = new ArrayList<>();
    }

    public final AdxAndMoreBaseProcessor.AdxAndMoreCallback2 getFeedcallback() {
        return this.feedcallback;
    }

    public final List<Object> getFeedDataList() {
        return this.feedDataList;
    }

    public final AdxAdExchange.ListItem getAdxItem() {
        return this.adxItem;
    }

    public final void setAdxItem(AdxAdExchange.ListItem listItem) {
        this.adxItem = listItem;
    }

    public final ArticleIndex getFeedData() {
        return this.feedData;
    }

    public final void setFeedData(ArticleIndex articleIndex) {
        this.feedData = articleIndex;
    }

    public final int getPn() {
        return this.pn;
    }

    public final void setPn(int pn) {
        this.pn = pn;
    }

    public final void start(int pn) {
        this.pn = pn;
        requestMisData();
        // the ad slot is only requested for the first page
        if (pn == 0) {
            requestAdx();
        } else {
            // Later pages call testFinish directly in place of the ad response, so each page gets
            // one testFinish from the ad side, just as page 0 does.
            testFinish();
        }
        // Submitted right after both requests are started, not after they complete.
        getMExecutor().execute(getArrangeDataRunnable());
    }

    @Override
    public void requestMisData() {
        try {
            int gradeId = UserUtil.getUserGrade();
            ArticleIndex.Input buildInput = ArticleIndex.Input.buildInput(this.pn, 3, gradeId, UserUtil.getUserIdentity());
            setMMisRequest(c.a((Context) this.mContext, (InputBase) buildInput, new c.c_2<ArticleIndex>() {

                @Override
                public void onResponse(ArticleIndex index) {
                    // A null body is treated like a failure: the processor is cancelled and the
                    // callback gets onError(null), yet testFinish still runs.
                    if (index != null) {
                        PhtographFeedAdProcessor.this.setFeedData(index);
                    } else {
                        PhtographFeedAdProcessor.this.cancel();
                        PhtographFeedAdProcessor.this.getFeedcallback().onError(null);
                    }
                    PhtographFeedAdProcessor.this.testFinish();
                }
            }, new c.b_2() {

                @Override
                public void onErrorResponse(d error) {
                    // The error object is dropped, so the callback gets null here.
                    PhtographFeedAdProcessor.this.testFinish();
                    PhtographFeedAdProcessor.this.cancel();
                    PhtographFeedAdProcessor.this.getFeedcallback().onError(null);
                }
            }));
        } catch (Throwable e) {
            // Anything thrown while building or starting the request takes the same path as a
            // failed response.
            testFinish();
            cancel();
            feedcallback.onError(null);
        }
    }

    @Override
    public void requestAdx() {
        AdxAdExchange.Input createInput = AdxUtils.Companion.createInput("804");
        setMAdxRequest(c.a((Context) this.mContext, (InputBase) createInput, new c.c_2<AdxAdExchange>() {

            @Override
            public void onResponse(AdxAdExchange adxAdExchange) {
                // Only the first entry is examined; it is kept only when its psid is "804" and
                // ishavead is "1", and the third-party ping is then sent once for it.
                if (adxAdExchange != null && adxAdExchange.list.size() > 0 &&
                        Intrinsics.areEqual(adxAdExchange.list.get(0).psid, "804") &&
                        Intrinsics.areEqual(adxAdExchange.list.get(0).ishavead, "1")) {
                    PhtographFeedAdProcessor.this.setAdxItem(adxAdExchange.list.get(0));
                    AdxUtils.Companion companion = AdxUtils.Companion;
                    AdxAdExchange.ListItem adxItem = PhtographFeedAdProcessor.this.getAdxItem();
                    if (adxItem == null) {
                        Intrinsics.throwNpe();
                    }
                    companion.sendPing(adxItem.thirdadurl, null, null);
                }
                // testFinish runs on every response, whether or not the item was kept, and on
                // errors too.
                PhtographFeedAdProcessor.this.testFinish();
            }
        }, new c.b_2() {

            @Override
            public void onErrorResponse(d error) {
                PhtographFeedAdProcessor.this.testFinish();
            }
        }));
    }

    /**
     * Flattens feedData into feedDataList and reports on the UI thread; with no data or no columns
     * the list is left as it was, and an empty list at that point ends in onError(null).
     */
    @Override
    public void onResoponse() {
        ArticleIndex articleIndex = this.feedData;
        if (articleIndex != null) {
            if (articleIndex.articleColumn != null) {
                Collection<ArticleIndex.ArticleColumnItem> collection = articleIndex.articleColumn;
                Intrinsics.checkNotNullExpressionValue(collection, "it.articleColumn");
                if (!collection.isEmpty()) {
                    // Each column is added as its own entry, followed by its articles.
                    int columnPosition = 0;
                    for (Object obj : articleIndex.articleColumn) {
                        int nextColumnPosition = columnPosition + 1;
                        if (columnPosition < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        ArticleIndex.ArticleColumnItem articleColumnItem = (ArticleIndex.ArticleColumnItem) obj;
                        this.feedDataList.add(articleColumnItem);
                        int articlePosition = 0;
                        // Columns after the first, and any column when there is no ad, contribute
                        // all their articles.
                        if (columnPosition != 0 || this.adxItem == null) {
                            List<Object> list = this.feedDataList;
                            Collection<ArticleIndex.ArticleColumnItem.ColumnArticleListItem> columnArticles = articleColumnItem.columnArticleList;
                            Intrinsics.checkNotNullExpressionValue(columnArticles, "item.columnArticleList");
                            list.addAll(columnArticles);
                        } else {
                            // first column: keep its first two articles and put the ad after the first one
                            Collection<ArticleIndex.ArticleColumnItem.ColumnArticleListItem> columnArticles = articleColumnItem.columnArticleList;
                            Intrinsics.checkNotNullExpressionValue(columnArticles, "item.columnArticleList");
                            // Example: first-column articles [A, B, C] with an ad give [column, A,
                            // ad, B]; C and any later articles are skipped.
                            for (Object obj2 : columnArticles) {
                                int nextArticlePosition = articlePosition + 1;
                                if (articlePosition < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                }
                                ArticleIndex.ArticleColumnItem.ColumnArticleListItem columnArticleListItem = (ArticleIndex.ArticleColumnItem.ColumnArticleListItem) obj2;
                                if (articlePosition >= 0 && 1 >= articlePosition) {
                                    List<Object> list2 = this.feedDataList;
                                    Intrinsics.checkNotNullExpressionValue(columnArticleListItem, "columnArticleListItem");
                                    list2.add(columnArticleListItem);
                                    // The ad goes right after the first article, so a first column
                                    // with no articles gets no ad.
                                    if (articlePosition == 0) {
                                        List<Object> list3 = this.feedDataList;
                                        AdxAdExchange.ListItem listItem = this.adxItem;
                                        if (listItem == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        list3.add(listItem);
                                    }
                                }
                                articlePosition = nextArticlePosition;
                            }
                        }
                        // The inner banner collection is added as a single list element, not
                        // spread, right after the first column's articles, and only when it has at
                        // least two items.
                        if (columnPosition == 0 && articleIndex.innerBanner != null && articleIndex.innerBanner.size() >= 2) {
                            List<Object> list4 = this.feedDataList;
                            Collection<ArticleIndex.InnerBannerItem> innerBanner = articleIndex.innerBanner;
                            Intrinsics.checkNotNullExpressionValue(innerBanner, "it.innerBanner");
                            list4.add(innerBanner);
                        }
                        columnPosition = nextColumnPosition;
                    }
                }
            }
        }
        // The runnable is posted to the Activity's UI thread; a non-empty list, including entries
        // kept from earlier pages, goes to onSuccess, otherwise the callback gets onError(null).
        this.mContext.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                if (PhtographFeedAdProcessor.this.getFeedDataList().size() > 0) {
                    PhtographFeedAdProcessor.this.getFeedcallback().onSuccess(PhtographFeedAdProcessor.this.getFeedDataList());
                } else {
                    PhtographFeedAdProcessor.this.getFeedcallback().onError(null);
                }
            }
        });
    }
}
