/*
 * Reacts to a result card's web page finishing its load. It clears the card's loading state and
 * then, if the card still exists, either shows an error view or passes the page its first data
 * through the fePageInit JavaScript function. Every use casts the holder to FuseBigViewHolder, so
 * the holder must be one at runtime. The adapter supplies the current and report positions, the
 * cached keys, the result store and the search context. Cached cards take their content from the
 * result store by entry key and item id, and uncached cards take it from the entry's own detail.
 */
package com.dradenor.parent.activity.search

import android.graphics.Bitmap
import android.view.View
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.dradenor.parent.stat.ApmReporter
import com.dradenor.parent.utils.MonitorUtil

/**
 * Each instance belongs to one card: its holder, its adapter slot and the record entry it shows.
 * The position is compared with the adapter's current and report positions, so it must match the
 * card's slot.
 */
class FuseNewResultDialogAdapterFusePageHandler(
    private val holder: FuseNewResultViewHolder,
    private val adapter: FuseNewResultDialogAdapter,
    private val position: Int,
    private val entry: FuseRecordEntry
) :
    HybridWebView.PageStatusAdapter() {
    companion object {
        /**
         * All instances of this class share this slot. PatchProxy reads it to decide whether a
         * patch takes over a method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
        // When PatchProxy reports the call as handled, the base page-start behavior is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(webView, url, bitmap),
                this,
                changeQuickRedirect,
                false,
                19668,
                arrayOf<Class<*>?>(
                    WebView::class.java,
                    String::class.java,
                    Bitmap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPageStarted(webView, url, bitmap)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        // A patch that handles the call replaces everything below, including clearing the loading
        // flag.
        if (PatchProxy.proxy(
                arrayOf<Any>(webView, url),
                this,
                changeQuickRedirect,
                false,
                19669,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        (holder as FuseBigViewHolder).setLoading(false)
        // Loading is cleared before this check, so a destroyed card still ends up not loading, but
        // none of the later steps run for it.
        if (!(holder as FuseBigViewHolder).isDestroyed()) {
            // The page-show dispatch and the timing report run only for the card at the adapter's
            // current position.
            if (adapter.getCurrentPosition() == position) {
                adapter.dispatchPageShow(webView, params = adapter.buildShowParams(holder))
                // A report position of -1 disables the report. Otherwise the report fires only on
                // an exact match, for example report position 2 with card position 2.
                if (adapter.getReportPosition() != -1) {
                    if (adapter.getReportPosition() == position) {
                        // search_type is "2" when the card's unique key is among the cached keys
                        // and "1" otherwise. The other report fields are the same in both cases.
                        if (adapter.getCachedKeys()
                                .contains((holder as FuseBigViewHolder).getUniqueKey())
                        ) {
                            ApmReporter.report(
                                "APM_RT_FUSE_SEARCH_T2",
                                "state", "end",
                                "monitorId",
                                MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString() + "",
                                "d_time",
                                MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString() + "",
                                "search_type", "2",
                                "type", "2"
                            )
                        } else {
                            ApmReporter.report(
                                "APM_RT_FUSE_SEARCH_T2",
                                "state", "end",
                                "monitorId",
                                MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString() + "",
                                "d_time",
                                MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString() + "",
                                "search_type", "1",
                                "type", "2"
                            )
                        }
                    }
                }
            }
            (holder as FuseBigViewHolder).setLoadError(this.receivedError)
            (holder as FuseBigViewHolder).setPageFinished(true)
            // The error flag and the finished flag are set just above for every live card, current
            // or not. With an error, a cached card gets the error view built from the result
            // store, and any other card gets the plain error view.
            if (this.receivedError) {
                if (adapter.getCachedKeys()
                        .contains((holder as FuseBigViewHolder).getUniqueKey())
                ) {
                    (holder as FuseBigViewHolder).showErrorView(adapter.getResultStore())
                } else {
                    (holder as FuseBigViewHolder).showErrorView()
                }
            } else if (adapter.getCachedKeys()
                    .contains((holder as FuseBigViewHolder).getUniqueKey())
            ) {
                // Cached result: fill the page from the stored item
                val itemId = entry.getDetail()?.getItemId()
                // If the detail, its item id or the stored item is null, nothing further happens:
                // the loading view stays up and the container's visibility is left unchanged.
                if (itemId != null) {
                    val item = adapter.getResultStore().findItem(entry.getKey(), itemId)
                    if (item != null) {
                        // Only status 0 fills the page. Any other status shows the error view
                        // built from the result store.
                        if (item.getStatus() == 0) {
                            val itemJson =
                                MergeItemConverter.buildItemJson(
                                    entry,
                                    (holder as FuseBigViewHolder).getIndex(),
                                    pageType = adapter.getPageType()
                                )
                            // This is the same payload as the uncached path, except that content
                            // and extra come from the stored item. A missing record type defaults
                            // to 0, and missing subject and grade ids default to -1.
                            val initJson = MergeItemConverter.buildPageInitJson(
                                "",
                                item.getContent(),
                                item.getExtra(),
                                (holder as FuseBigViewHolder).getContentId(),
                                adapter.getSidText(holder),
                                (entry.getDetail()?.getRecordType() ?: 0),
                                adapter.searchSource,
                                adapter.getSearchMode(),
                                adapter.isFromHistory(),
                                (holder as FuseBigViewHolder).getIndex(),
                                itemJson = itemJson,
                                extraSid = adapter.getSidTextAlt(holder),
                                subjectId = (entry.getDetail()?.getSubjectId() ?: -1),
                                gradeId = (entry.getDetail()?.getGradeId() ?: -1)
                            )
                            (holder as FuseBigViewHolder).hideLoadingView()
                            (holder as FuseBigViewHolder).getWebContainer().visibility = View.VISIBLE
                            // The page is initialized only while the holder reports that page init
                            // has not yet been called, so a repeated finish does not initialize it
                            // twice.
                            if (!(holder as FuseBigViewHolder).isPageInitCalled()) {
                                HybridWebView.JsFunctionCaller(
                                    "fePageInit",
                                    webView
                                ).call(initJson)
                            }
                        } else {
                            (holder as FuseBigViewHolder).showErrorView(adapter.getResultStore())
                        }
                    }
                }
            } else {
                (holder as FuseBigViewHolder).hideLoadingView()
                (holder as FuseBigViewHolder).getWebContainer().visibility = View.VISIBLE
                // On the uncached path, the view is revealed before the payload is built. Content
                // and extra come straight from the entry's detail and may be null.
                val itemJson =
                    MergeItemConverter.buildItemJson(
                        entry,
                        (holder as FuseBigViewHolder).getIndex(),
                        pageType = adapter.getPageType()
                    )
                val initJson = MergeItemConverter.buildPageInitJson(
                    "",
                    entry.getDetail()?.getContent(),
                    entry.getDetail()?.getExtra(),
                    (holder as FuseBigViewHolder).getContentId(),
                    adapter.getSidText(holder),
                    (entry.getDetail()?.getRecordType() ?: 0),
                    adapter.searchSource,
                    adapter.getSearchMode(),
                    adapter.isFromHistory(),
                    (holder as FuseBigViewHolder).getIndex(),
                    itemJson = itemJson,
                    extraSid = adapter.getSidTextAlt(holder),
                    subjectId = (entry.getDetail()?.getSubjectId() ?: -1),
                    gradeId = (entry.getDetail()?.getGradeId() ?: -1)
                )
                // Here the JavaScript call also requires a non-null payload, in addition to page
                // init not having been called yet.
                if (!(holder as FuseBigViewHolder).isPageInitCalled()) {
                    if (initJson != null) {
                        HybridWebView.JsFunctionCaller(
                            "fePageInit",
                            webView
                        ).call(initJson)
                    }
                }
            }
        }
    }
}
