/*
 * Tracks load status for one page of the search result pager. It shows the spinner when loading
 * starts. When loading finishes, it makes the web view visible, reports first-page render and
 * search timing, resumes the page if it is the adapter's active one, and hides the spinner.
 * First-page reporting is limited to once per adapter by the adapter's renderTimeReported flag.
 * The render duration is reported once per search because the shared return time is reset
 * afterwards.
 */
package com.dradenor.parent.whole.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.ui.ActivityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.syronix.design.spin.LoadingSpinView;
import com.dradenor.camera.statics.CameraStatistics;
import com.dradenor.camera.statics.SearchRenderStatistics;
import com.dradenor.parent.whole.R;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

import app.stats2.KeyedStats;

/**
 * 类注释：搜索结果WebView客户端
 */
public final class SearchResultWebViewClient extends HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadingSpinView loadingView;
    /**
     * Index of this page within the adapter; page 0 triggers the timing and bottom-visibility
     * stats.
     */
    public final int pageIndex;
    public final NestedHybridWebView webView;
    public final SearchResultPagerAdapter adapter;

    public SearchResultWebViewClient(int pageIndex, LoadingSpinView loadingView, SearchResultPagerAdapter adapter, NestedHybridWebView webView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
        this.pageIndex = pageIndex;
        this.webView = webView;
    }

    /** The last load failed, so the page is loaded again with its next data. */
    public final boolean needReload() {
        // Returns the isReceivedError flag kept by the base listener.
        return isReceivedError;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // The spinner is shown only when no patch handles the call and a loadingView was supplied.
        if (!PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 31227, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported && loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        AbstractSearchActivity activity = adapter.activity;
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 31228, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 首页首次渲染完成时上报结果渲染耗时
        if (pageIndex == 0 && !PatchProxy.proxy(new Object[0], adapter, SearchResultPagerAdapter.changeQuickRedirect, false, 31206, new Class[0], Void.TYPE).isSupported && !adapter.renderTimeReported) {
            adapter.renderTimeReported = true;
            long now = System.currentTimeMillis();
            if (!PatchProxy.proxy(new Object[]{new Long(now)}, null, SearchRenderStatistics.changeQuickRedirect, true, 12172, new Class[]{long.class}, Void.TYPE).isSupported) {
                long returnTime = SearchRenderStatistics.searchResultReturnTime;
                // A return time of 0 means none was recorded. A time later than now is also
                // rejected, so the reported duration is never negative.
                if (returnTime != 0L && returnTime <= now) {
                    String searchFlag;
                    // Flag values: "0" when the default type is used; otherwise "2" for search
                    // type 5 or 9 and "1" for every other type. For example, type 9 gives "2".
                    if (SearchRenderStatistics.useDefaultType) {
                        searchFlag = "0";
                    } else {
                        int searchType = SearchRenderStatistics.searchType;
                        searchFlag = searchType != 5 && searchType != 9 ? "1" : "2";
                    }
                    SearchRenderStatistics.reportDuration("result_render_time", returnTime, now, "search", searchFlag);
                    // Resetting to 0 stops the same search from being reported again by another
                    // page finish.
                    SearchRenderStatistics.searchResultReturnTime = 0L;
                } else {
                    SearchRenderStatistics.log.debug("doMonitorEvent ,sSearchResultReturnTime == 0 || sSearchResultReturnTime > t");
                }
            }
        }
        webView.setVisibility(View.VISIBLE);
        // Stays -1 when the position tag cannot be parsed, which matches the active position only
        // if that is also -1.
        int activePosition = -1;
        if (pageIndex == 0) {
            if (adapter.questionTexts != null && !adapter.questionTexts.isEmpty()) {
                // When the view cannot scroll either way, all content fits on screen and the first
                // question is logged under "0_0"; otherwise it is logged under "1_0".
                if (!webView.canScrollVertically(1) && !webView.canScrollVertically(-1)) {
                    KeyedStats.getInstance("SEARCH_RESULT_BOTTOM").put("0_0", adapter.questionTexts.get(0));
                } else {
                    KeyedStats.getInstance("SEARCH_RESULT_BOTTOM").put("1_0", adapter.questionTexts.get(0));
                }
            }

            // Search time is reported only while the activity is still usable.
            if (!ActivityHelper.isActivityInvalid(activity)) {
                long t = System.currentTimeMillis();
                CameraStatistics.reportSearchTime(activity.getSearchType(), t);
            }
        }
        try {
            // A missing tag becomes the string "null", which throws and leaves -1. Integer.decode
            // also accepts forms such as "0x1" or "-2".
            activePosition = Integer.decode(String.valueOf(webView.getTag(R.id.tag_pos)));
        } catch (NumberFormatException e) {
        }
        // Only the page the adapter marks active is resumed, so pages finishing in the background
        // stay paused.
        if (adapter.activePosition == activePosition) {
            adapter.resumePage(webView);
        }
        if (loadingView != null) {
            // The spinner is dismissed last, after the view has been made visible and possibly
            // resumed.
            loadingView.dismissLoading();
        }
    }
}
