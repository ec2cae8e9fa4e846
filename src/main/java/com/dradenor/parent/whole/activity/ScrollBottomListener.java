/*
 * Watches one pager page's web view as it scrolls and, when the page is near its bottom, records
 * that page's question text under the SEARCH_RESULT_BOTTOM stats key. It reads the adapter's
 * loadState and questionTexts on each scroll, so it sees updates the adapter makes after the
 * listener was created.
 */
package com.dradenor.parent.whole.activity;

import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

import app.stats2.KeyedStats;

public final class ScrollBottomListener implements HybridWebView.ScrollChangeListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final SearchResultPagerAdapter adapter;
   public final int position;
   public final NestedHybridWebView webView;

   public ScrollBottomListener(SearchResultPagerAdapter adapter, NestedHybridWebView webView, int position) {
      this.adapter = adapter;
      this.webView = webView;
      this.position = position;
   }

   @Override
   public final void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // When the patch proxy reports the call as handled, the body is skipped; the same guard
      // appears throughout these classes.
      if (!PatchProxy.proxy(new Object[]{view, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, this, changeQuickRedirect, false, 31229, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
         SearchResultPagerAdapter adapter = this.adapter;
         // Nothing is reported until question texts exist and loadState is 0.
         if (adapter.loadState == 0 && adapter.questionTexts != null) {
            NestedHybridWebView webView = this.webView;
            int position = this.position;
            // Reports when the page is scrolled to within 120px of its bottom
            if (Math.abs((float) webView.getContentHeight() * webView.getScale() - (float) webView.getHeight() - (float) scrollY) < 120.0F && position < adapter.questionTexts.size()) {
               // Example: content height 2000 at scale 1.5 gives 3000px; with view height 800 and
               // scrollY 2150 the gap is 50, under 120, so the text is recorded; each such scroll
               // event records it again.
               KeyedStats.getInstance("SEARCH_RESULT_BOTTOM").put("1_1", adapter.questionTexts.get(position));
            }
         }

      }
   }
}
