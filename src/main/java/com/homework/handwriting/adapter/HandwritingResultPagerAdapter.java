/*
 * Backs a ViewPager of result pages, each a hybrid web view that loads one fixed result URL and
 * receives its page's JSON data as injected JavaScript. Page 0 is built eagerly in the constructor
 * and reused by instantiateItem until destroyItem drops it; other pages are built on demand by
 * createPageView, which registers a weak reference in webViews that getWebViewAt and the
 * current-page helpers read through selectedIndex. Data comes from setDataSet into pageInfos and
 * is pushed into a page at creation and again when its load progress first passes 30. Most methods
 * start with a PatchProxy check that, when supported, replaces the body or supplies its result.
 */
package com.homework.handwriting.adapter;

import app.prefs.DeviceInfo;
import app.prefs.DeviceUtils2;
import app.stats2.KeyedStats;
import app.task.Logger2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.a_2;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.homework.handwriting.R;
import com.homework.handwriting.model.PageInfoModel;
import com.homework.handwriting.router.HandwritingServiceRouter;
import com.homework.handwriting.widget.NestedHybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewSettings;
import com.syronix.design.spin.LoadingSpinView;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import webutils.CommonLoginStatus;
import webutils.ItemAnimationHelper;

public class HandwritingResultPagerAdapter extends PagerAdapter {
    /**
     * Checked by PatchProxy at the top of most methods; when a call reports isSupported, its
     * result is used in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 logger = Logger2.getLogger("SearchResultPagerAdapter");
    public final ArrayList items;
    /**
     * True only while setDataSet runs notifyDataSetChanged, so getItemPosition then makes the
     * pager rebuild every page.
     */
    public boolean needsRefresh;
    /**
     * Number of pages given by setDataSet; getCount reports at least 1 even when this is 0 or
     * negative.
     */
    public int pageCount;
    /**
     * Page data by position, replaced with a copy by setDataSet; a position past its end gets no
     * data and no question_model tag.
     */
    public ArrayList pageInfos;
    /**
     * Page the current-page helpers act on and that onPageFinished resumes; the adapter never
     * writes it, so it stays 0 until set from outside.
     */
    public int selectedIndex;
    public final int preloadLimit;
    /**
     * Fixed URL every page loads; loadPageData compares a web view's input URL against it so it is
     * loaded only when the view is elsewhere.
     */
    public final String resultUrl;
    public final Activity activity;
    /**
     * One shared listener, set on every page's web view and on its inner system view.
     */
    public final LongClickBlocker longClickListener;
    /**
     * Web views by page position, held weakly so the adapter does not keep pages alive; entries
     * are added in createPageView and removed in destroyItem.
     */
    public final SparseArray<WeakReference<NestedHybridWebView>> webViews;
    /**
     * Page 0, built in the constructor before the pager asks for it, reused by instantiateItem and
     * cleared by destroyItem and onDestroy.
     */
    public View firstPageView;
    /**
     * Copied onto each web view as the search_session_id tag when its page is built; later changes
     * do not reach pages already built.
     */
    public String resultSessionId;
    /**
     * Keeps timestamp 2 for page 0 from being recorded more than once across repeated loadPageData
     * calls.
     */
    public boolean firstPageLoadReported;

    public HandwritingResultPagerAdapter(Activity activity) {
        this.webViews = new SparseArray();
        this.items = new ArrayList();
        this.firstPageView = null;
        this.longClickListener = new LongClickBlocker();
        this.firstPageLoadReported = false;
        this.activity = activity;
        this.pageInfos = new ArrayList();
        this.preloadLimit = 20;
        this.resultUrl = "zyb://question-vue/page/result-chinese-word";
        // Runs last because createPageView reads webViews, pageInfos, longClickListener and
        // resultUrl, all set above; with pageInfos still empty, this page first gets null data and
        // only loads the URL.
        this.firstPageView = this.createPageView(0);
    }

    /**
     * Runs a javascript: string in the page; on the device matched by the DeviceInfo check it is
     * loaded as a URL, elsewhere evaluateJavascript runs it with no result callback.
     */
    public final void evaluateScript(NestedHybridWebView wv, String script) {
        if (PatchProxy.proxy(new Object[]{wv, script}, this, changeQuickRedirect, false, 4793, new Class[]{NestedHybridWebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DeviceInfo.isManufacturer("EEBBK") && DeviceInfo.isModel("S2")) {
            wv.loadUrl(script);
            return;
        }
        wv.evaluateJavascript(script, null);
    }

    /**
     * Makes sure the web view shows resultUrl and, if data is non-empty, injects it; data is
     * spliced into the script as-is, so it must be a valid JavaScript expression such as a JSON
     * object. Null or empty data only loads the URL.
     */
    public final void loadPageData(NestedHybridWebView view, String data) {
        if (PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 4792, new Class[]{NestedHybridWebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Precondition: the page id tag must already be set, as createPageView does before
        // calling, or unboxing the null tag throws.
        int pageIndex = (Integer) view.getTag(R.id.searchwait_webview_page_id);
        // Loads the URL only while the web view reports some other input URL, so repeated calls do
        // not reload a page already on resultUrl.
        if (!TextUtils.equals(view.getInputUrl(), this.resultUrl)) {
            if (pageIndex == 0) {
                ((HandwritingServiceRouter) a_2.h(HandwritingServiceRouter.class)).setStatTimestamp(1, System.currentTimeMillis());
            }
            view.loadUrl(this.resultUrl);
        }
        if (!TextUtils.isEmpty(data)) {
            // For page 0, timestamp 2 is recorded on the first non-empty data only.
            if (pageIndex == 0 && !this.firstPageLoadReported) {
                this.firstPageLoadReported = true;
                ((HandwritingServiceRouter) a_2.h(HandwritingServiceRouter.class)).setStatTimestamp(2, System.currentTimeMillis());
            }
            // Sets the global questionData first, then passes the same data to
            // window.feQuestionDataChange.
            this.evaluateScript(view, "javascript:var questionData = " + data + ";");
            this.evaluateScript(view, "javascript:if(window){window.feQuestionDataChange( " + data + ")}");
        }
        if (!TextUtils.isEmpty(data)) {
            data = String.valueOf(view.getTag(R.id.searchwait_webview_page_id));
            Integer.decode(data);
        }
    }

    /**
     * Skipped for a null view or when either PatchProxy check reports the call as supported.
     */
    public final void releaseWebView(CacheHybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 4796, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported || PatchProxy.proxy(new Object[]{webView}, null, CommonLoginStatus.changeQuickRedirect, true, 4987, new Class[]{HybridWebView.class}, Void.TYPE).isSupported || webView == null) {
            return;
        }

        try {
            // JavaScript is switched off first; if reading or changing the settings throws one of
            // the two caught exceptions, nothing else is done.
            WebViewSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(false);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        // Release directly only on Huawei devices running Android 9 or later
        boolean releaseDirectly = true;
        PatchProxyResult releaseResult = PatchProxy.proxy(new Object[0], CommonLoginStatus.INSTANCE, CommonLoginStatus.changeQuickRedirect, false, 4989, new Class[0], Boolean.TYPE);
        // A supported proxy result decides the branch; otherwise the device check below does.
        if (releaseResult.isSupported) {
            releaseDirectly = (Boolean) releaseResult.result;
        } else if (!DeviceUtils2.isHuawei() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            releaseDirectly = false;
        }

        // Either releases the view outright or installs an ItemAnimationHelper client bound to it
        // and navigates to about:blank, which drops the page content.
        if (releaseDirectly) {
            webView.release();
        } else {
            webView.setWebViewClient(new ItemAnimationHelper(webView));
            webView.loadUrl("about:blank");
        }
    }

    public final void pausePage(CacheHybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 4803, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls fePagePause only if the page defines it.
        String script = "javascript:if(window&&window.fePagePause){window.fePagePause()}";
        // The trailing void(0) makes the javascript: URL evaluate to undefined, so the page is not
        // replaced by a result value.
        webView.loadUrl(script + "void(0);");
    }

    public final void resumePage(CacheHybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 4804, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls fePageResume and then pageActive with the page id tag, each only if the page
        // defines it; page 2 gives pageActive(2).
        webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()};if(window&&window.pageActive){window.pageActive(" + webView.getTag(R.id.searchwait_webview_page_id) + ")}void(0);");
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 4795, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops the weak reference first so getWebViewAt no longer returns this page.
        this.webViews.remove(position);
        container.removeView((View) object);
        // The web view is found by id inside the page view; releaseWebView ignores a null result.
        if (object != null) {
            this.releaseWebView((CacheHybridWebView) ((View) object).findViewById(R.id.searchwait_webview));
        }

        // Clearing this makes the next instantiateItem for page 0 build a fresh page instead of
        // reusing a destroyed one.
        if (position == 0) {
            this.firstPageView = null;
        }

    }

    @Override
    public final int getCount() {
        // At least one page, so the pager shows page 0 even before setDataSet gives a count.
        return this.pageCount > 0 ? this.pageCount : 1;
    }

    @Override
    public final int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4786, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // POSITION_NONE (-2) during a refresh makes the pager destroy and recreate each page;
            // otherwise the base class keeps pages where they are.
            return this.needsRefresh ? -2 : super.getItemPosition(object);
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4800, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else {
            // One-based titles: position 0 gives "1".
            return String.valueOf(position + 1);
        }
    }

    public final CacheHybridWebView getWebViewAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4794, new Class[]{Integer.TYPE}, CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        } else {
            // Null when no page was built at that position, it was destroyed, or its web view has
            // been collected.
            WeakReference reference = (WeakReference) this.webViews.get(position);
            return reference != null ? (CacheHybridWebView) reference.get() : null;
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 4791, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            Object page = null;
            // Page 0 reuses the eager view from the constructor while it is still held.
            if (position == 0) {
                page = this.firstPageView;
            }

            if (page == null) {
                // A supported proxy can supply the page; otherwise createPageView builds it.
                PatchProxyResult createResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4790, new Class[]{Integer.TYPE}, View.class);
                if (createResult.isSupported) {
                    page = (View) createResult.result;
                } else {
                    this.items.isEmpty();
                    page = this.createPageView(position);
                }
            }

            // The page object is the view itself, which isViewFromObject matches by identity.
            container.addView((View) page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds one page: inflates the item layout, inserts a NestedHybridWebView, configures it,
     * wires loading, timing and data callbacks, then loads the URL and any data for the position.
     */
    public final View createPageView(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4789, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            Activity hostActivity = this.activity;
            ViewGroup page = (ViewGroup) LayoutInflater.from(hostActivity).inflate(R.layout.searchwait_item_question_result, (ViewGroup) null, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((HandwritingServiceRouter) a_2.h(HandwritingServiceRouter.class)).getClass();
            NestedHybridWebView webView = new NestedHybridWebView(hostActivity, false);
            webView.setId(R.id.searchwait_webview);
            // Index 0 puts the web view first in drawing order, so the loading spin view from the
            // layout is drawn over it.
            page.addView(webView, 0, params);
            LoadingSpinView loadingView = (LoadingSpinView) page.findViewById(R.id.loading_spin_view);
            // The spin view is also stored on the web view as the page_loading_view tag.
            webView.setTag(R.id.page_loading_view, loadingView);
            webView.setTag("WebPagerItem" + position);
            // Unless PatchProxy takes over, the web view loses scrollbars, overscroll glow,
            // haptics and long-press handling, and its text zoom is reset.
            if (!PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 4788, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
                webView.setHorizontalScrollBarEnabled(false);
                LongClickBlocker blocker = this.longClickListener;
                webView.setOnLongClickListener(blocker);
                webView.getSettings().resetTextZoom();
                webView.setHapticFeedbackEnabled(false);
                try {
                    // The inner system view gets the same blocker; if reaching it throws, only the
                    // outer view is covered.
                    webView.getSystemWebView().setOnLongClickListener(blocker);
                    webView.getSystemWebView().setHapticFeedbackEnabled(false);
                } catch (Throwable e) {
                    // the inner view may not be available
                }
                webView.setVerticalScrollBarEnabled(false);
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            webView.setDomainBlockerEnabled(true);
            webView.setDomainMonitorEnabled(true);
            // Set before loadPageData below, which unboxes it, and read back by onPageFinished and
            // resumePage.
            webView.setTag(R.id.searchwait_webview_page_id, Integer.valueOf(position));
            this.setViewTags(webView, position);

            webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (!PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 4808, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                        if (loadingView != null) {
                            // Shows the spinner each time a page load starts.
                            loadingView.showLoading();
                        }

                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4809, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                        NestedHybridWebView pageWebView = webView;
                        pageWebView.setVisibility(View.VISIBLE);
                        if (position == 0) {
                            HandwritingServiceRouter router = (HandwritingServiceRouter) a_2.h(HandwritingServiceRouter.class);
                            router.setStatTimestamp(3, System.currentTimeMillis());
                        }

                        int pageIndex = -1;

                        try {
                            Object tag = pageWebView.getTag(R.id.searchwait_webview_page_id);
                            // Parses the id tag back through its string form; a non-numeric tag
                            // leaves -1, which matches no page position.
                            pageIndex = Integer.decode(String.valueOf(tag));
                        } catch (NumberFormatException e) {
                            // keeps -1 when the tag is not a number
                        }

                        // Only the selected page gets resumePage after loading.
                        if (HandwritingResultPagerAdapter.this.selectedIndex == pageIndex) {
                            HandwritingResultPagerAdapter.this.resumePage(pageWebView);
                        }

                        if (loadingView != null) {
                            loadingView.dismissLoading();
                        }
                    }

                }
            });
            String data;
            // Data for this position if pageInfos covers it; for the constructor's page 0 the list
            // is still empty, so data is null.
            if (this.pageInfos != null && position < this.pageInfos.size()) {
                data = ((PageInfoModel) this.pageInfos.get(position)).getFeParameterJson();
                if (!TextUtils.isEmpty(data) && position == 0) {
                    // Starts the render timer for page 0 only when it has data; the
                    // domContentLoaded console message stops it.
                    KeyedStats.getInstance("OCR_SEARCH_TIME").markStart("render");
                }
            } else {
                data = null;
            }

            // First push: loads resultUrl and injects data if any; onProgressChanged pushes again
            // once the page is partly loaded.
            this.loadPageData(webView, data);
            webView.setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
                @Override
                public void onScrollChanged(View group, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!PatchProxy.proxy(new Object[]{group, scrollX, scrollY, oldScrollX, oldScrollY}, this, changeQuickRedirect, false, 4810, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        NestedHybridWebView scrolledView = webView;
                        float contentHeight = scrolledView.getContentHeight();
                        // distance to the bottom; the value is not used
                        Math.abs(scrolledView.getScale() * contentHeight - scrolledView.getHeight() - scrollY);
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (!PatchProxy.proxy(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 4811, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        NestedHybridWebView wv = webView;
                        Object loadedTag = wv.getTag(R.id.loaded_question_data);
                        // Runs once per web view: the loaded_question_data tag is set before the
                        // second push, so later progress events skip it. Progress 31 triggers it;
                        // 30 does not.
                        if (newProgress > 30 && (loadedTag == null || !(Boolean) loadedTag)) {
                            wv.setTag(R.id.loaded_question_data, Boolean.TRUE);
                            PatchProxyResult dataResult = PatchProxy.proxy(new Object[]{position}, HandwritingResultPagerAdapter.this, HandwritingResultPagerAdapter.changeQuickRedirect, false, 4783, new Class[]{Integer.TYPE}, String.class);
                            String questionData;
                            if (dataResult.isSupported) {
                                questionData = (String) dataResult.result;
                            } else {
                                // Reads pageInfos at this moment, so data set by setDataSet after
                                // the page was built still arrives.
                                ArrayList infos = HandwritingResultPagerAdapter.this.pageInfos;
                                if (infos != null && infos.size() > position) {
                                    questionData = ((PageInfoModel) HandwritingResultPagerAdapter.this.pageInfos.get(position)).getFeParameterJson();
                                } else {
                                    questionData = null;
                                }
                            }
                            HandwritingResultPagerAdapter.logger.debug(new StringBuilder("onProgressChanged====>").append(position).append("==newProgress==>").append(newProgress).append("====url===>").append(view.getUrl()).append("---data--->").append(questionData).toString());
                            HandwritingResultPagerAdapter.this.loadPageData(wv, questionData);
                        }
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage message) {
                    PatchProxyResult consoleResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4812, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
                    if (consoleResult.isSupported) {
                        return (Boolean) consoleResult.result;
                    }
                    try {
                        // The page reports DOM readiness by logging domContentLoaded; that
                        // dismisses the spinner and, for page 0, stops the render and total
                        // timers, flushing the total with "-1" and "logId".
                        if (message.message().equals("domContentLoaded")) {
                            if (position == 0) {
                                KeyedStats.getInstance("OCR_SEARCH_TIME").stop("render");
                                KeyedStats.getInstance("OCR_SEARCH_TIME").stop("total").put("-1", "logId").flush();
                            }

                            if (loadingView != null) {
                                loadingView.dismissLoading();
                            }
                        }
                        // Default console handling runs in both paths; an exception, such as one
                        // from a null message text, is only printed.
                        return super.onConsoleMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return super.onConsoleMessage(message);
                    }
                }
            });
            // This entry does not keep the web view alive; the page view held by the pager, or
            // firstPageView for page 0, does.
            WeakReference reference = new WeakReference(webView);
            this.webViews.put(position, reference);
            return page;
        }
    }

    /**
     * Tags the web view with the current session id and, when pageInfos covers the position, its
     * PageInfoModel; otherwise the model tag is left as it was.
     */
    public final void setViewTags(NestedHybridWebView view, int position) {
        if (!PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 4787, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            view.setTag(R.id.search_session_id, this.resultSessionId);
            if (this.pageInfos != null && position < this.pageInfos.size()) {
                view.setTag(R.id.question_model, this.pageInfos.get(position));
            }
        }
    }
    /**
     * Hands the pages their data: pageCount pages (the result's count of questions), each loading
     * the page info at its position. With refresh every page is rebuilt, so each loads its new data.
     */
    public final void setDataSet(List<PageInfoModel> pageInfos, int pageCount, boolean refresh) {
        // Copies the list so later changes by the caller do not touch the pages; null becomes an
        // empty list.
        this.pageInfos = pageInfos == null ? new ArrayList() : new ArrayList(pageInfos);
        this.pageCount = pageCount;
        // The flag is on only during notifyDataSetChanged, where getItemPosition reads it;
        // resetting it right after keeps later notifications from rebuilding pages.
        this.needsRefresh = refresh;
        this.notifyDataSetChanged();
        this.needsRefresh = false;
    }

    /** Tells the page shown that it is hidden (fePagePause); none is built yet: nothing. */
    public final void pauseCurrentPage() {
        CacheHybridWebView webView = this.getWebViewAt(this.selectedIndex);
        if (webView != null) {
            this.pausePage(webView);
        }
    }

    /** Tells the page shown that it is visible again (fePageResume, pageActive). */
    public final void resumeCurrentPage() {
        CacheHybridWebView webView = this.getWebViewAt(this.selectedIndex);
        if (webView != null) {
            this.resumePage(webView);
        }
    }

    /** The selected bubble's parameters go to the page shown, once it has loaded (questionDataSelected). */
    public final void sendFeParameter(String feParameter) {
        HybridWebView webView = this.getWebViewAt(this.selectedIndex);
        // Skipped until the page reports its load complete; the value is spliced into the script
        // raw, like other page data.
        if (webView != null && webView.isPageLoadCompleted()) {
            this.evaluateScript((NestedHybridWebView) webView, "javascript:var questionDataSelected = " + feParameter + ";");
        }
    }

    /** The pages end: the web view of every page still alive (the first, eager one too) is released. */
    public final void onDestroy() {
        // Page 0 is released through firstPageView, since it may exist without ever having been
        // instantiated by the pager.
        if (this.firstPageView != null) {
            this.releaseWebView((CacheHybridWebView) this.firstPageView.findViewById(R.id.searchwait_webview));
            this.firstPageView = null;
        }
        // Then each weakly held web view that is still alive is released; collected entries are
        // skipped.
        for (int i = 0; i < this.webViews.size(); i++) {
            WeakReference<NestedHybridWebView> reference = this.webViews.valueAt(i);
            if (reference != null && reference.get() != null) {
                this.releaseWebView(reference.get());
            }
        }
    }

    /** A result for the page shown (an action of its page that started another screen). */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        CacheHybridWebView webView = this.getWebViewAt(this.selectedIndex);
        if (webView != null) {
            // Forwarded with the host activity so the selected page's web view can handle the
            // result.
            webView.onActivityResult(this.activity, requestCode, resultCode, data);
        }
    }
}
