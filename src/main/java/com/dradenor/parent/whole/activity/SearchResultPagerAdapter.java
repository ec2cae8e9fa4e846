/*
 * Supplies ViewPager pages of search results, each a layout holding a NestedHybridWebView that
 * loads one shared result URL and receives its page's data as injected JavaScript. Page 0 is built
 * in the constructor and handed out by instantiateItem; other pages come from a recycled view, a
 * preloaded web view from WebViewCache, or fresh inflation, and each built web view is recorded by
 * position in webViewCache through weak references. updatePageData stores new data and pushes it
 * into live web views via loadPageData, which also notifies the activity in activityHolder once
 * page 0 has data. destroyItem either resets a removed page's web view or keeps up to two page
 * views for reuse, and destroy releases what remains.
 */
package com.dradenor.parent.whole.activity;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.design.spin.LoadingSpinView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.whole.utils.SearchConstants;
import com.dradenor.parent.whole.utils.SearchStateUtils;
import com.dradenor.parent.whole.utils.WebViewCache;
import com.dradenor.parent.whole.utils.WebViewRecycler;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

import analytics.Analytics;
import device.DeviceInfo;
import app.launch.LaunchLog;
import app.task.Logger2;
import app.prefs.PreferenceHelper;
import app.stats2.KeyedStats;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchResultPagerAdapter extends PagerAdapter {
   /**
    * Patch redirect read by this class's PatchProxy guards; when a guard reports the call handled,
    * the original body is skipped.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   public static final Logger2 LOG = Logger2.getLogger("SearchResultPagerAdapt");
   /**
    * Target told when page 0 first gets data; loadPageData clears it on the activity's adapter, so
    * for that adapter the notice fires once.
    */
   public ActivityHolder activityHolder;
   public final String defaultUrl;
   /**
    * Starts at -1, but the constructor sets it to 0; applyTags and the scroll listener act only
    * while it is 0.
    */
   public int loadState = -1;
   /**
    * Per-position texts used as question-text tags and in bottom-of-page stats; the list overload
    * of updatePageData assigns the caller's list itself.
    */
   public List<String> questionTexts;
   /**
    * Per-position data strings; a page with null or empty data only loads the URL.
    */
   public ArrayList pageData;
   public String pageKey;
   /**
    * Set by updatePageData; getCount still reports 1 while this is 0 or less.
    */
   public int pageCount;
   public final AbstractSearchActivity activity;
   /**
    * Position to web view, held weakly, so an entry may read null after collection; filled when a
    * page is built or reused, removed for a position in destroyItem.
    */
   public final SparseArray<WeakReference<NestedHybridWebView>> webViewCache = new SparseArray<>();
   /**
    * Weak references to page views kept by destroyItem for reuse when useWebViewCache is on; it
    * adds one only while fewer than two are held.
    */
   public final ArrayList recycledViews = new ArrayList<>();
   /**
    * Page 0's view from the constructor; set to null once page 0 is destroyed, after which page 0
    * is built like any other.
    */
   public View firstView = null;
   /**
    * When true, getItemPosition returns -2 (POSITION_NONE), so notifyDataSetChanged makes the
    * pager destroy and rebuild every page.
    */
   public boolean forceReload;
   /**
    * Page treated as visible by the no-argument resumePage and pausePage, by onActivityResult and
    * by updatePageData's spinner handling.
    */
   public int activePosition;
   public boolean useWebViewCache = false;
   /**
    * One listener instance shared by every page's web views.
    */
   public final LongClickBlocker longClickBlocker = new LongClickBlocker();
   public boolean reachedBottom = false;
   /**
    * Set the first time page 0 receives data in loadPageData and never reset here.
    */
   public boolean firstPageLoaded = false;
   /** The first page's render time has been reported (SearchResultWebViewClient reports it once). */
   public boolean renderTimeReported = false;

   public SearchResultPagerAdapter(AbstractSearchActivity activity, String url) {
      this.activity = activity;
      this.pageData = new ArrayList<>();
      this.loadState = 0;
      this.useWebViewCache = PreferenceHelper.getBoolean(CommonPreference.KEY_USE_WEB_VIEW_PAGER_SEARCH_CACHE);
      String pageUrl = url;
      // TextUtils.isEmpty treats null and "" alike, so both fall back to the default search page
      // URL.
      if (TextUtils.isEmpty(url)) {
         StringBuilder builder = new StringBuilder();
         builder.append(SearchConstants.SEARCH_PAGE_URL);
         // Default page url followed by a timestamp query
         PatchProxyResult result = PatchProxy.proxy(new Object[0], null, SearchConstants.changeQuickRedirect, true, 31630, new Class[0], String.class);
         builder.append(result.isSupported ? (String) result.result : "?" + System.currentTimeMillis());
         pageUrl = builder.toString();
      }

      // defaultUrl must be set before createPageView runs, because loadPageData compares each web
      // view's input URL with it to decide whether to load.
      this.defaultUrl = pageUrl;
      // Page 0 is built now, so its web view starts loading before the pager asks for it; with
      // pageData still empty it loads only the URL.
      this.firstView = this.createPageView(0);
   }

   /**
    * Stores the page key, plus the question text and data when those lists reach this position, as
    * tags on the web view; a position past a list's end gets no tag from that list.
    */
   public final void applyTags(NestedHybridWebView webView, int position) {
      if (!PatchProxy.proxy(new Object[]{webView, new Integer(position)}, this, changeQuickRedirect, false, 31204, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported && this.loadState == 0) {
         webView.setTag(R.id.web_view_page_key, this.pageKey);
         if (this.questionTexts != null && position < this.questionTexts.size()) {
            webView.setTag(R.id.web_view_question_text, this.questionTexts.get(position));
         }

         if (this.pageData != null && position < this.pageData.size()) {
            webView.setTag(R.id.web_view_page_data, this.pageData.get(position));
         }
      }

   }

   /**
    * Runs a script through evaluateJavascript and falls back to loading it as a URL if that
    * throws; callers pass scripts starting with javascript: so both paths work.
    */
   public final void evaluateScript(HybridWebView webView, String script) {
      if (PatchProxy.proxy(new Object[]{webView, script}, this, changeQuickRedirect, false, 31211, new Class[]{HybridWebView.class, String.class}, Void.TYPE).isSupported) {
         return;
      }
      try {
         webView.evaluateJavascript(script, null);
      } catch (Exception e) {
         webView.loadUrl(script);
      }

   }

   /**
    * Delegates resetting a page's web view to WebViewRecycler.
    */
   public final void releaseWebView(HybridWebView webView) {
      if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 31214, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
         return;
      }
      WebViewRecycler.resetWebView(webView);
   }

   /**
    * The webViewCache entry is removed first, so getCachedWebView stops returning this page, then
    * the view leaves the container.
    */
   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 31213, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
         return;
      }
      this.webViewCache.remove(position);
      container.removeView((View) object);
      if (object != null) {
         View pageView = (View) object;
         // Without caching the web view is reset at once; with caching a view is kept only while
         // fewer than two are stored, e.g. a third destroyed page is reset.
         if (!this.useWebViewCache) {
            this.releaseWebView((HybridWebView) pageView.findViewById(R.id.view_single_web_view));
         } else if (this.recycledViews.size() >= 2) {
            this.releaseWebView((HybridWebView) pageView.findViewById(R.id.view_single_web_view));
         } else {
            this.recycledViews.add(new WeakReference<>(pageView));
         }
      }

      // Dropping page 0's stored view makes instantiateItem build a new one instead of re-adding a
      // view whose web view may have been reset.
      if (position == 0) {
         this.firstView = null;
      }

   }

   /**
    * Reports at least one page, e.g. pageCount 0 or -3 gives 1, so a page exists before any result
    * arrives.
    */
   @Override
   public final int getCount() {
      int count = this.pageCount;
      if (count <= 0) {
         count = 1;
      }

      return count;
   }

   /**
    * With forceReload every page is marked gone; otherwise the base class keeps pages in place.
    */
   @Override
   public final int getItemPosition(Object object) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 31203, new Class[]{Object.class}, Integer.TYPE);
      return result.isSupported ? (Integer) result.result : (this.forceReload ? -2 : super.getItemPosition(object));
   }

   /**
    * Titles are 1-based, e.g. position 0 is titled "1".
    */
   @Override
   public final CharSequence getPageTitle(int position) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31218, new Class[]{Integer.TYPE}, CharSequence.class);
      return result.isSupported ? (CharSequence) result.result : String.valueOf(position + 1);
   }

   /**
    * Returns null for positions past the data list, which loadPageData treats as no data.
    */
   public final String getPageData(int position) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31199, new Class[]{Integer.TYPE}, String.class);
      if (result.isSupported) {
         return (String) result.result;
      } else {
         return this.pageData != null && this.pageData.size() > position ? (String) this.pageData.get(position) : null;
      }
   }

   /**
    * Returns null if no web view was recorded for the position or it has been collected.
    */
   public final HybridWebView getCachedWebView(int position) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31212, new Class[]{Integer.TYPE}, HybridWebView.class);
      if (result.isSupported) {
         return (HybridWebView) result.result;
      } else {
         WeakReference<NestedHybridWebView> reference = this.webViewCache.get(position);
         return reference != null ? (HybridWebView) reference.get() : null;
      }
   }

   /**
    * Page 0 reuses firstView while it exists; other positions, and page 0 once its view is
    * dropped, take a recycled view when caching is on or else build a new one.
    */
   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 31209, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
      if (result.isSupported) {
         return result.result;
      } else {
         View pageView;
         if (position == 0) {
            pageView = this.firstView;
            if (pageView != null) {
               container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
               return pageView;
            }
         }

         // A second patch hook can supply the whole page view.
         PatchProxyResult viewResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31208, new Class[]{Integer.TYPE}, View.class);
         if (viewResult.isSupported) {
            pageView = (View) viewResult.result;
         } else if (!this.recycledViews.isEmpty() && this.useWebViewCache) {
            // Reuse a page view kept by destroyItem
            Reference reference = (WeakReference) this.recycledViews.remove(0);
            if (reference != null) {
               pageView = (View) reference.get();
               // The weak reference may have been cleared, in which case a new page is built
               // instead.
               if (pageView != null) {
                  NestedHybridWebView webView = (NestedHybridWebView) pageView.findViewById(R.id.view_single_web_view);
                  StringBuilder tag = new StringBuilder();
                  tag.append("WebPagerItem");
                  tag.append(position);
                  // The reused web view is tagged for its new position before loadPageData, which
                  // reads the position tag.
                  webView.setTag(tag.toString());
                  webView.setTag(R.id.web_view_position, position);
                  this.applyTags(webView, position);
                  this.webViewCache.put(position, new WeakReference<>(webView));
                  // Only non-empty data is loaded here, so a reused page without data keeps what
                  // its web view already shows.
                  String data = this.getPageData(position);
                  if (!TextUtils.isEmpty(data)) {
                     this.loadPageData(webView, data);
                  }
               } else {
                  pageView = this.createPageView(position);
               }
            } else {
               pageView = this.createPageView(position);
            }
         } else {
            pageView = this.createPageView(position);
         }

         // When createPageView fails to inflate it returns null; nothing is added then and null is
         // returned.
         if (pageView != null) {
            container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         }
         return pageView;
      }
   }

   /**
    * Uses a pooled web view only if its input URL equals defaultUrl, otherwise inflates a fresh
    * layout; the web view is then configured, tagged, given listeners and data, and recorded in
    * webViewCache.
    */
   public final View createPageView(int position) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31207, new Class[]{Integer.TYPE}, View.class);
      if (result.isSupported) {
         return (View) result.result;
      }
      AbstractSearchActivity activity = this.activity;
      // Take a preloaded web view from the cache, if there is one
      PatchProxyResult cacheResult = PatchProxy.proxy(new Object[]{activity}, null, WebViewCache.changeQuickRedirect, true, 31423, new Class[]{Context.class}, NestedHybridWebView.class);
      String data = null;
      NestedHybridWebView cachedWebView;
      if (cacheResult.isSupported) {
         cachedWebView = (NestedHybridWebView) cacheResult.result;
      } else {
         LinkedList<SoftReference<NestedHybridWebView>> cachedWebViews = WebViewCache.pool;
         // The pool is used only when non-empty and the camera web view cache is enabled; an entry
         // whose soft reference was cleared yields no web view.
         if (!cachedWebViews.isEmpty() && WebViewCache.isCameraWebViewCacheEnabled()) {
            SoftReference<NestedHybridWebView> reference = cachedWebViews.pop();
            if (reference != null && reference.get() != null) {
               // The pooled view's context must be a MutableContextWrapper; its base context is
               // switched to this activity.
               cachedWebView = reference.get();
               ((MutableContextWrapper) cachedWebView.getContext()).setBaseContext(activity);
            } else {
               cachedWebView = null;
            }
         } else {
            cachedWebView = null;
         }
      }

      View pageView;
      // Reuse needs an exact URL match; a pooled view with another URL is reset below and a fresh
      // layout is used.
      if (cachedWebView != null && TextUtils.equals(this.defaultUrl, cachedWebView.getInputUrl())) {
         LaunchLog.log("webCached!=null");
         ViewGroup group = (ViewGroup) LayoutInflater.from(activity).inflate(2131493703, null, false);
         pageView = group;
         ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         // The inflated web view is swapped for the pooled one, and the lookup by id below expects
         // the pooled view to carry that same id.
         group.removeView((NestedHybridWebView) group.findViewById(R.id.view_single_web_view));
         group.addView(cachedWebView, params);
      } else {
         if (cachedWebView != null) {
            WebViewRecycler.resetWebView(cachedWebView);
         }
         LaunchLog.log("webCached==null");
         // If inflation throws, the activity is finished and null is returned to the caller.
         try {
            pageView = LayoutInflater.from(activity).inflate(2131493703, null, false);
         } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
            return null;
         }
      }

      NestedHybridWebView webView = (NestedHybridWebView) pageView.findViewById(R.id.view_single_web_view);
      LoadingSpinView spinView = (LoadingSpinView) pageView.findViewById(2131299170);
      // The spinner is stored on the web view under a tag key that updatePageData reads back to
      // dismiss it.
      webView.setTag(2131299176, spinView);
      webView.setTag("WebPagerItem" + position);
      // Web view setup: no scroll bars, no long press, no over-scroll
      if (!PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 31205, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
         webView.setHorizontalScrollBarEnabled(false);
         LongClickBlocker blocker = this.longClickBlocker;
         webView.setOnLongClickListener(blocker);
         webView.getSettings().resetTextZoom();
         webView.setHapticFeedbackEnabled(false);
         // The inner system web view gets the same long-press and haptic settings; any error in
         // reaching it is ignored.
         try {
            webView.getSystemWebView().setOnLongClickListener(blocker);
            webView.getSystemWebView().setHapticFeedbackEnabled(false);
         } catch (Throwable ignored) {
         }
         webView.setVerticalScrollBarEnabled(false);
         webView.addActionListener(new SearchHybridActionHandler(this, webView));
         webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      }
      webView.setDomainBlockerEnabled(true);
      webView.setDomainMonitorEnabled(true);
      // The position tag must be set before loadPageData, which unboxes it and would throw on a
      // missing tag.
      webView.setTag(R.id.web_view_position, Integer.valueOf(position));
      this.applyTags(webView, position);
      // The status listener is set before loading, because loadPageData asks it whether a reload
      // is needed.
      webView.setPageStatusListener(new SearchResultWebViewClient(position, spinView, this, webView));
      ArrayList pageData = this.pageData;
      if (pageData != null && position < pageData.size()) {
         data = (String) this.pageData.get(position);
         // Render timing starts here only for page 0 and only when it has data at build time.
         if (!TextUtils.isEmpty(data) && position == 0) {
            KeyedStats.getInstance("OCR_SEARCH_TIME").markStart("render");
         }
      }
      this.loadPageData(webView, data);
      webView.setScrollChangeListener(new ScrollBottomListener(this, webView, position));
      webView.setWebChromeClient(new SearchResultWebClient(position, spinView, this, webView));
      // Recording the web view lets updatePageData and the no-argument page calls reach it later.
      this.webViewCache.put(position, new WeakReference<>(webView));
      return pageView;
   }

   /**
    * Loads defaultUrl when the view holds another URL or its status listener asks for a reload,
    * then, for non-empty data, defines questionData in the page and may also call
    * feQuestionDataChange.
    */
   public final void loadPageData(NestedHybridWebView webView, String data) {
      if (!PatchProxy.proxy(new Object[]{webView, data}, this, changeQuickRedirect, false, 31210, new Class[]{NestedHybridWebView.class, String.class}, Void.TYPE).isSupported) {
         int position = (Integer) webView.getTag(R.id.web_view_position);
         HybridWebView.PageStatusListener pageStatusListener = webView.getPageStatusListener();
         boolean needReload = pageStatusListener instanceof SearchResultWebViewClient ? ((SearchResultWebViewClient) pageStatusListener).needReload() : false;
         String inputUrl = webView.getInputUrl();
         String defaultUrl = this.defaultUrl;
         // Example: a view whose input URL already equals defaultUrl and needs no reload skips
         // loadUrl, so only the data script runs.
         if (!TextUtils.equals(inputUrl, defaultUrl) || needReload) {
            if (position == 0) {
               System.currentTimeMillis();
            }
            webView.loadUrl(defaultUrl);
         }

         if (!TextUtils.isEmpty(data)) {
            if (position == 0 && !this.firstPageLoaded) {
               this.firstPageLoaded = true;
               System.currentTimeMillis();
            }
            // The data is spliced in as code, so it must be a JavaScript expression such as JSON
            // text, e.g. {"a":1} yields var questionData = {"a":1};.
            this.evaluateScript(webView, "javascript:var questionData = " + data + ";");
            LOG.debug(data);
            // With this preference on, the page is also given the data through
            // feQuestionDataChange.
            if (PreferenceHelper.getBoolean(CommonPreference.KEY_FE_LOAD_USE_FE_PAGE_SEARCH_INIT)) {
               this.evaluateScript(webView, "javascript:if(window){window.feQuestionDataChange( " + data + ")}");
            }
         }

         // First page got its data: let the activity show the result
         if (!TextUtils.isEmpty(data) && Integer.decode(String.valueOf(webView.getTag(R.id.web_view_position))).intValue() == 0) {
            // The activity is notified only while a holder is set; clearing it on the activity's
            // adapter below stops repeat calls for that adapter.
            ActivityHolder holder = this.activityHolder;
            if (holder != null) {
               AbstractSearchActivity searchActivity = holder.activity;
               if (!PatchProxy.proxy(new Object[0], holder, ActivityHolder.changeQuickRedirect, false, 30942, new Class[0], Void.TYPE).isSupported) {
                  searchActivity.onFirstPageRendered();
                  searchActivity.appBarLayout.setExpanded(true);
                  SearchResultPagerAdapter adapter = searchActivity.pagerAdapter;
                  if (adapter != null) {
                     adapter.activityHolder = null;
                     SearchResult searchResult = searchActivity.searchResult;
                     // The multi-result views and tips show only when the result has more than one
                     // item.
                     if (searchResult != null && searchResult.count > 1) {
                        searchActivity.showMultiResultViews(true);
                        searchActivity.showMultiResultTips();
                     }
                  }
                  KeyedStats.getInstance("SEARCH_RESULT_VIEW").increment("page0");
                  List<String> tids = searchActivity.searchResult.tagIdList;
                  if (tids != null && !tids.isEmpty()) {
                     // The enter event is logged only when the result has tag ids, with the first
                     // as tid; resultindex is fixed at 0 because this path handles page 0.
                     Analytics.logEvent("SEARCH_RESULT_ENTER", "info_sid", searchActivity.getSid(), "tid", searchActivity.searchResult.tagIdList.get(0), "searchType",
                           String.valueOf(searchActivity.getSearchType()), "searchResultFrom",
                           searchActivity.isFromSearchResult() ? "searchresult" : "searchrecord", "resultindex", "0", "resultpage-state",
                           searchActivity.getResultPageState(), "cuid", DeviceInfo.getCuid());
                  }
                  // The shared result page state is set to 1 before page 0 is selected and the
                  // showing is reported.
                  SearchStateUtils.resultPageState = 1;
                  searchActivity.selectResultPage(0);
                  searchActivity.reportResultShown();
               }
            }
         }
      }
   }

   /**
    * instantiateItem returns the page view itself as the key, so an identity check is enough.
    */
   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   /**
    * Asks the page script to pause when it defines fePagePause; void(0) keeps the script's value
    * undefined, so the loadUrl fallback does not replace the page.
    */
   public final void pausePage(HybridWebView webView) {
      if (!PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 31221, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
         StringBuilder script = new StringBuilder();
         script.append("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
         this.evaluateScript(webView, script.toString());
      }

   }

   /**
    * Calls fePageResume and then pageActive with the position tag, each only if defined, e.g. page
    * 2 gets window.pageActive(2).
    */
   public final void resumePage(HybridWebView webView) {
      if (!PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 31222, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
         StringBuilder script = new StringBuilder();
         script.append("javascript:if(window&&window.fePageResume){window.fePageResume()};");
         script.append("if(window&&window.pageActive){window.pageActive(");
         script.append(webView.getTag(R.id.web_view_position));
         script.append(")}void(0);");
         this.evaluateScript(webView, script.toString());
      }

   }

   /**
    * Replaces data only at an index already in the list, e.g. position 3 with two entries is
    * ignored.
    */
   public final void updatePageData(int position, String data) {
      if (!PatchProxy.proxy(new Object[]{data, new Integer(position), new Byte((byte) 1)}, this, changeQuickRedirect, false, 31200, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
         ArrayList pageData = this.pageData;
         if (pageData != null && pageData.size() > position) {
            this.pageData.set(position, data);
            // Below Android M, forceReload makes notifyDataSetChanged rebuild every page; from M
            // on, pages stay and only the live web view is updated.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
               this.forceReload = true;
            } else {
               this.forceReload = false;
            }
            this.notifyDataSetChanged();
            Reference reference = this.webViewCache.get(position);
            // A page never built, or whose web view was collected, keeps just the stored data,
            // which createPageView reads when the page is built.
            if (reference != null) {
               NestedHybridWebView webView = (NestedHybridWebView) reference.get();
               if (webView != null) {
                  if (position == 0) {
                     KeyedStats.getInstance("OCR_SEARCH_TIME").markStart("render");
                  }
                  this.loadPageData(webView, data);
                  this.applyTags(webView, position);
                  // Only the visible page loses its spinner and gets the resume call.
                  if (position == this.activePosition) {
                     // Hide the loading spinner of the visible page
                     if (!PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 31224, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
                        try {
                           LoadingSpinView spinView = (LoadingSpinView) webView.getTag(2131299176);
                           if (spinView != null) {
                              spinView.dismissLoading();
                           }
                        } catch (ClassCastException e) {
                           e.printStackTrace();
                        }
                     }
                     this.resumePage(webView);
                  }
               }
            }
         }
      }
   }

   /**
    * A new result: its pages' data, the page count and the question ids (the pages' question
    * texts); pages already built load their new data.
    */
   public final void updatePageData(List<String> pages, int count, boolean auto, List<String> tids) {
      // The pages are copied, so later changes to the caller's list do not reach the adapter; null
      // gives an empty list.
      this.pageData = pages != null ? new ArrayList<>(pages) : new ArrayList<>();
      this.pageCount = count;
      this.questionTexts = tids;
      this.loadState = 0;
      // Same Android M rule as the single-page overload.
      this.forceReload = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
      this.notifyDataSetChanged();
      // Each live web view is retagged and given its position's data; a position now past the data
      // list gets null and only reloads the URL if needed.
      for (int i = 0; i < this.webViewCache.size(); i++) {
         NestedHybridWebView webView = this.webViewCache.valueAt(i).get();
         int position = this.webViewCache.keyAt(i);
         if (webView != null) {
            this.applyTags(webView, position);
            this.loadPageData(webView, this.getPageData(position));
         }
      }
   }

   /** The shown page's script hears that the screen resumed. */
   public final void resumePage() {
      // Does nothing when the active page has no live web view.
      HybridWebView webView = this.getCachedWebView(this.activePosition);
      if (webView != null) {
         this.resumePage(webView);
      }
   }

   /** The shown page's script hears that the screen paused. */
   public final void pausePage() {
      HybridWebView webView = this.getCachedWebView(this.activePosition);
      if (webView != null) {
         this.pausePage(webView);
      }
   }

   /** Hands an activity result to the shown page's web actions. */
   public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      HybridWebView webView = this.getCachedWebView(this.activePosition);
      if (webView != null) {
         webView.onActivityResult(this.activity, requestCode, resultCode, data);
      }
   }

   /** The screen closes: every page's web view is released. */
   public final void destroy() {
      // Resets each web view still reachable, then clears both collections and firstView so the
      // adapter keeps no page view.
      for (int i = 0; i < this.webViewCache.size(); i++) {
         NestedHybridWebView webView = this.webViewCache.valueAt(i).get();
         if (webView != null) {
            this.releaseWebView(webView);
         }
      }
      this.webViewCache.clear();
      this.recycledViews.clear();
      this.firstView = null;
   }
}
