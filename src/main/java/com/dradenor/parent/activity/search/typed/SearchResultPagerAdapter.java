/*
 * Drives a ViewPager whose pages are hybrid web views showing search results, one view per
 * position. updateData replaces or extends the page URL list and reloads any live web views from
 * the first new index on. instantiateItem inflates, configures, tags and loads a view, then keeps
 * a weak reference keyed by position, which getWebView, selectPage and the pause and resume
 * methods read back. The shared currentPage field ties these together: selectPage pauses the old
 * page's script and resumes the new one, and a page that finishes loading resumes itself only
 * while it is still current.
 */
package com.dradenor.parent.activity.search.typed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebView;
import hybrid.HybridActionSwitch;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.calrevan.action.SearchResultAction;
import app.stats2.KeyedStats;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.search.FuseAreaUtil;
import com.dradenor.parent.whole.utils.SearchUrl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultPagerAdapter extends PagerAdapter{
    /**
     * Passed into every PatchProxy.proxy call below; when a call reports isSupported, its result
     * is used and the rest of that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    Activity activity;
    List<String> tids;
    private List<String> items;
    /**
     * Index of the selected page, 0 until selectPage first runs; read by the pause and resume
     * helpers and by each page's finish handler.
     */
    int currentPage;
    /**
     * Only the value 0 turns on the sid and tid tags and the bottom-of-page scroll stats.
     */
    int mode = -1;

    private List<String> pageUrls;
    private boolean dataReplaced; //是否是全新数据，移除所有缓存View
    private int pageCount; //总页数
    private String searchId; //记录searchId

    /**
     * Weak references let a destroyed or collected view go, so a lookup can yield null;
     * instantiateItem adds entries and destroyItem removes them.
     */
    private SparseArray<WeakReference<CacheHybridWebView>> webViewRefs = new SparseArray<>();
    PageLoadListener pageListener;
    String baseUrl;
    public SearchResultPagerAdapter(Activity act, int mode) {
        // Every position loads this base URL through loadPageUrl; pageUrls only decides whether a
        // position loads and feeds fePageInit.
        baseUrl = SearchUrl.SINGLE_SEARCH_URL;
        this.activity = act;
        items = new ArrayList<>();
        this.mode = mode;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are one-based, so position 2 is titled "3".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22191, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return String.valueOf(position + 1);
    }

    /**
     * Only pages whose load has completed are paused or resumed here; a page still loading resumes
     * itself later in onPageFinished if its position equals currentPage.
     */
    public void selectPage(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22192, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 暂停上一个
        CacheHybridWebView preWebView = getWebView(currentPage);
        if (preWebView != null && preWebView.isPageLoadCompleted()) {
            pausePage(preWebView);
        }
        // Set after the old page is paused, because getWebView(currentPage) above must still find
        // the previous page.
        currentPage = position;
        // 播放当前页
        CacheHybridWebView curWebView = getWebView(position);
        if (curWebView != null && curWebView.isPageLoadCompleted()) {
            resumePage(curWebView);
        }
    }

    public void setSearchId(String sid) {
        searchId = sid;
    }

    /**
     * In append mode (isFreshData false) the new URLs go after the existing ones; in fresh mode
     * they replace them, and the pager drops every view it holds.
     */
    public void updateData(List<String> pageUrls, List<String> items, int pageCount,
                           boolean isFreshData, List<String> tids) {
        if (PatchProxy.proxy(new Object[]{pageUrls, items, new Integer(pageCount), new Byte(isFreshData ? (byte) 1 : (byte) 0), tids}, this, changeQuickRedirect, false, 22193, new Class[]{List.class, List.class, Integer.TYPE, Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null tids argument keeps the previous list rather than clearing it.
        this.tids = tids != null ? tids : this.tids; //避免null
        if (this.items == null) {
            this.items = new ArrayList<>(pageCount);
        }
        if (this.pageUrls == null) {
            this.pageUrls = new ArrayList<>(pageCount);
        }

        // First index whose live view gets reloaded. With 3 pages already held and 2 appended,
        // reloadOffset is 3 and indices 3 and 4 reload; fresh data gives 0, so every live view
        // reloads.
        int reloadOffset = 0;
        // 追加模式：在已有页面后追加
        if (!isFreshData) {
            reloadOffset = this.pageUrls.size();
            if (pageUrls != null) {
                this.pageUrls.addAll(pageUrls);
            }
            this.dataReplaced = false;
        } else {
            // 全新数据模式：清空并替换
            this.pageUrls.clear();
            // Fresh mode copies the incoming list; unlike append mode it has no null check on
            // pageUrls.
            this.pageUrls.addAll(pageUrls);
            // While true, getItemPosition answers POSITION_NONE, so the pager discards and
            // recreates its views on each change notification; it stays true until the next
            // append-mode call.
            this.dataReplaced = true;
        }

        // 更新页数
        this.pageCount = (pageCount > 0) ? pageCount : this.pageCount;
        notifyDataSetChanged();
        // Positions without a registered, live view are skipped; they load when instantiateItem
        // creates them.
        for (int i = reloadOffset; i < this.pageUrls.size(); i++) {
            WeakReference<CacheHybridWebView> wrv = webViewRefs.get(i);
            if (wrv != null) {
                CacheHybridWebView webView = wrv.get();
                if (webView != null) {
                    if (i == 0) {
                        // Starts the render timer for page 0; the console handler stops it when
                        // page 0 logs domContentLoaded.
                        KeyedStats.getInstance("OCR_SEARCH_TIME").markStart("render");
                    }
                    loadPageUrl(webView, baseUrl);
                    // Re-applied after the reload so the sid and tid tags match the lists just
                    // updated.
                    applyPageTags(webView, i); //设置tid
                }
            }
        }
    }

    /**
     * Appends "?t=" and the current time in milliseconds, so each load asks for a different URL;
     * an empty base URL loads nothing.
     */
    private void loadPageUrl(CacheHybridWebView webView, String baseUrl) {
        if (PatchProxy.proxy(new Object[]{webView, baseUrl}, this, changeQuickRedirect, false, 22194, new Class[]{CacheHybridWebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!StringUtil.isEmpty(baseUrl)) {
            webView.loadUrl(baseUrl + "?t=" + System.currentTimeMillis());
        }
    }

    public void setPageListener(PageLoadListener listener) {
        this.pageListener = listener;
    }

    /**
     * In append mode the base class answer keeps existing views in place, so only the reload loop
     * in updateData refreshes them.
     */
    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 22195, new Class[]{Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (dataReplaced) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Tags apply only in mode 0; the tid tag is set only when index i falls inside tids, otherwise
     * any earlier tid tag stays.
     */
    private void applyPageTags(WebView view, int i) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 22196, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mode == 0) {
            view.setTag(R.id.search_result_page_sid, searchId);
            if (tids != null && i < tids.size()) {
                view.setTag(R.id.search_result_page_tid, tids.get(i));
            }
        }
    }

    /**
     * Long presses are consumed by longClickListener, and script actions are routed through
     * HybridActionManager.
     */
    private void configureWebView(CacheHybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 22197, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridActionSwitch.applySwitch(webView, 1);
        /* 屏蔽水平和垂直方向的滚动条 */
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnLongClickListener(longClickListener);
        webView.setHapticFeedbackEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.addActionListener(new HybridWebView.ActionListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String action, JSONObject parameters, HybridWebView.ActionCallback response) {
                if (PatchProxy.proxy(new Object[]{action, parameters, response}, this, changeQuickRedirect, false, 22206, new Class[]{String.class, JSONObject.class, HybridWebView.ActionCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Looks up the action by name for this web view; a name with no matching action is
                // ignored.
                WebAction currentAction = HybridActionManager.getInstance().getWebAction(webView, action);
                if (currentAction != null) {
                    // Actions that need an activity result are kept on the web view so the result
                    // can reach them later.
                    if (currentAction.isNeedOnActiviyResult) {
                        webView.putAction(currentAction);
                    }
                    /* 为搜索结果Action注入searchId和tid */
                    if (currentAction instanceof SearchResultAction) {
                        Object posTag = webView.getTag(R.id.search_result_page_pos);
                        // The page comes from the position tag, falling back to currentPage when
                        // that tag is missing or not an Integer.
                        int page = posTag instanceof Integer ? (Integer) posTag : currentPage;
                        // An index outside tids gives a null tid, and then setData is skipped,
                        // leaving the action's earlier data as it was.
                        String tid = tids != null && page >= 0 && page < tids.size() ? tids.get(page) : null;
                        if (tid != null) {
                            ((SearchResultAction) currentAction).setData(searchId, tid, 0);
                        }
                    }
                    try {
                        currentAction.onAction(activity, parameters, response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSONException drops the action from the web view so it is no longer
                        // held for a later activity result.
                        webView.removeAction(currentAction);
                    }
                }
            }
        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        CacheHybridWebView hybridWebView;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 22198, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.typed_result_webview, container, false);
        hybridWebView = (CacheHybridWebView) view.findViewById(R.id.type_result_hybridwebview);
        final View loadingView = view.findViewById(R.id.layout_progress_loading);

        // This plain tag is separate from the keyed tags, so the position and sid/tid tags set
        // later do not overwrite it.
        hybridWebView.setTag("WebPagerItem" + position);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configureWebView(hybridWebView);

        hybridWebView.setDomainBlockerEnabled(true);
        hybridWebView.setDomainMonitorEnabled(true);

        // 添加页面标记或额外内容
        hybridWebView.setTag(R.id.search_result_page_pos, position);
        // The position tag set just above is what the action listener, onPageFinished and
        // resumePage read back.
        applyPageTags(hybridWebView, position);

        // Listeners are attached before the load further down, so the first onPageStarted is seen.
        hybridWebView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView view2, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view2, url, favicon}, this, changeQuickRedirect, false, 22207, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view2, url, favicon);
                // 开始加载
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                if (position == 0 && pageListener != null) {
                    pageListener.onFirstPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 22208, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // A page that reported a load error is hidden instead of shown.
                if (isReceivedError) {
                    hybridWebView.setVisibility(View.GONE);
                } else {
                    hybridWebView.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    if (tids != null && !tids.isEmpty()) {
                        // For the first page, "0_0" is logged when the content can't scroll either
                        // way, meaning it fits on screen, and "1_0" otherwise.
                        boolean canScrollBottom = hybridWebView.canScrollVertically(1);
                        boolean canScrollTop = hybridWebView.canScrollVertically(-1);
                        if (!canScrollBottom && !canScrollTop) {
                            KeyedStats.getInstance("SEARCH_RESULT_BOTTOM").put("0_0", tids.get(0));
                        } else {
                            KeyedStats.getInstance("SEARCH_RESULT_BOTTOM").put("1_0", tids.get(0));
                        }
                    }
                    if (pageListener != null) {
                        pageListener.onFirstPageFinished();
                    }
                }
                int curPage = -1;
                try {
                    // A missing tag turns into the text "null", which throws, leaving curPage at
                    // -1 so the init call and resume below are skipped.
                    curPage = Integer.decode(hybridWebView.getTag(R.id.search_result_page_pos) + "");
                } catch (NumberFormatException ignored) {
                }
                // The page's URL goes into the analysis payload passed to the page's fePageInit
                // callback.
                if (curPage >= 0 && curPage < pageUrls.size()) {
                    String feParam = FuseAreaUtil.getAnalysisData("", "", "",
                            "", 21, pageUrls.get(curPage), -1);
                    new HybridWebView.ReturnCallback("fePageInit", hybridWebView).call(feParam);
                }
                // Resumes only if the user is still on this page, matching what selectPage skipped
                // while the load was running.
                if (currentPage == curPage) {
                    resumePage(hybridWebView);
                }
                loadingView.setVisibility(View.GONE);
            }

        });
        // Positions without a non-empty URL stay blank until updateData reloads them.
        if (pageUrls != null && position < pageUrls.size() && !TextUtils.isEmpty(pageUrls.get(position))) {
            if (position == 0) {
                KeyedStats.getInstance("OCR_SEARCH_TIME").markStart("render");
            }
            // Any load failure is swallowed so the view is still registered and returned.
            try {
                loadPageUrl(hybridWebView, baseUrl);
            } catch (Throwable ignore) {
            }
        }

        hybridWebView.setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 22209, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mode == 0 && tids != null) {
                    // Content height in pixels is the CSS height times the scale. With 2000 px of
                    // content, an 800 px view and t of 1100, scrollEnd is |2000 - 800 - 1100| =
                    // 100, below 120, so "1_1" is logged; every scroll event in that band logs
                    // again.
                    float contentH = hybridWebView.getContentHeight() * hybridWebView.getScale();
                    float scrollEnd = Math.abs(contentH - hybridWebView.getHeight() - t);
                    // 滚动到足够底部
                    if (scrollEnd < 120 && position < tids.size()) {
                        KeyedStats.getInstance("SEARCH_RESULT_BOTTOM").put("1_1", tids.get(position));
                    }
                }
            }
        });


        hybridWebView.setWebChromeClient(new WebChromeClient() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 22210, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
                if (result1.isSupported) {
                    return ((Boolean) result1.result).booleanValue();
                }
                try {
                    // The page logs domContentLoaded to the console; that hides the loading view
                    // before onPageFinished and stops page 0's render timer.
                    if (consoleMessage != null && consoleMessage.message().equals("domContentLoaded")) {
                        if (position == 0) {
                            KeyedStats.getInstance("OCR_SEARCH_TIME").stop("render");
                        }
                        loadingView.setVisibility(View.GONE);
                    }
                    return super.onConsoleMessage(consoleMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    return super.onConsoleMessage(consoleMessage);
                }
            }
        });

        // Registered last, replacing any earlier entry for the same position.
        webViewRefs.put(position, new WeakReference<CacheHybridWebView>(hybridWebView));
        return view;
    }

    @Override
    public int getCount() {
        // At least one page is reported so the pager has something to show before any data
        // arrives.
        return pageCount > 0 ? pageCount : 1;
    }

    public CacheHybridWebView getWebView(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22199, new Class[]{Integer.TYPE}, CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        // Null when no view was made for this position, it was destroyed, or the referent was
        // collected.
        WeakReference<CacheHybridWebView> wrv = webViewRefs.get(position);
        if (wrv != null) {
            return wrv.get();
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 22200, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removed before release so getWebView can no longer hand out the view being torn down.
        webViewRefs.remove(position);
        View view = (View) object;
        container.removeView(view);
        CacheHybridWebView hybridWebView = (CacheHybridWebView) view.findViewById(R.id.type_result_hybridwebview);
        if (hybridWebView != null) {
            hybridWebView.release();
        }
    }

    public void resumeCurrentPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CacheHybridWebView curWebView = getWebView(currentPage);
        if (curWebView != null) {
            resumePage(curWebView);
        }
    }

    public void pauseCurrentPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CacheHybridWebView curWebView = getWebView(currentPage);
        if (curWebView != null) {
            pausePage(curWebView);
        }
    }

    /**
     * Runs the page's fePagePause if it defines one; the trailing void(0) keeps the javascript:
     * URL from replacing the loaded document.
     */
    void pausePage(CacheHybridWebView curWebView) {
        if (PatchProxy.proxy(new Object[]{curWebView}, this, changeQuickRedirect, false, 22203, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageOps;
        if (curWebView != null) {
            pageOps = "javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);";
            curWebView.loadUrl(pageOps);
        }
    }

    void resumePage(CacheHybridWebView toShowWebView) {
        if (PatchProxy.proxy(new Object[]{toShowWebView}, this, changeQuickRedirect, false, 22204, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toShowWebView != null) {
            // Calls fePageResume, then pageActive with the position tag, so a page tagged 2 runs
            // pageActive(2); an untagged view passes null.
            String pageOps = "javascript:if(window&&window.fePageResume){window.fePageResume()" +
                    "};if(window&&window.pageActive){window.pageActive(" + toShowWebView.getTag(R.id.search_result_page_pos) +
                    ")}void(0);";
            toShowWebView.loadUrl(pageOps);
        }
    }

    private View.OnLongClickListener longClickListener;

    {
        // Returning true consumes every long press, so the web view's own long-press handling
        // never runs. Instance initializers run before the constructor body, so this is set before
        // any view is configured.
        longClickListener = new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        };
    }

    /**
     * Both callbacks fire only for the page at position 0.
     */
    public interface PageLoadListener {
        void onFirstPageStarted();
        void onFirstPageFinished();
    }

}
