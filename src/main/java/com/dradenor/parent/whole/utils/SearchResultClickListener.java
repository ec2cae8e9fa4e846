/*
 * Starts the answer lookup when a search result is clicked, unless the activity is finishing. It
 * logs an AT_SEARCH_CLICK event with the result's keyword, stores the click time in the shared
 * CameraStatistics instance and calls tryLookAnswer on the activity. Before that, two PatchProxy
 * checks run, one for this listener and one targeting the helper with the activity and keyword,
 * and either can end the click early; the helper takes no other part.
 */
package com.dradenor.parent.whole.utils;

import android.view.View;

import analytics.Analytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.statics.CameraStatistics;
import com.dradenor.parent.whole.activity.AbstractSearchActivity;
import com.dradenor.parent.whole.activity.SearchResult;

public final class SearchResultClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SearchActionHelper searchHandler;
    public final AbstractSearchActivity activity;
    public final SearchResult searchResult;

    public SearchResultClickListener(SearchActionHelper searchHandler, AbstractSearchActivity activity, SearchResult searchResult) {
        this.searchHandler = searchHandler;
        this.activity = activity;
        this.searchResult = searchResult;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31608, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        String keyword = searchResult.keyword;
        // A finishing activity gets no event and no lookup.
        if (PatchProxy.proxy(new Object[]{activity, keyword}, searchHandler, SearchActionHelper.changeQuickRedirect, false, 31600, new Class[]{AbstractSearchActivity.class, String.class}, Void.TYPE).isSupported || activity.isFinishing()) {
            return;
        }
        Analytics.logEvent("AT_SEARCH_CLICK", "searchid", keyword);
        // The click time is stored before tryLookAnswer runs, so it is already set when the lookup
        // begins.
        CameraStatistics.getInstance().searchClickTime = System.currentTimeMillis();
        activity.tryLookAnswer();
    }
}
