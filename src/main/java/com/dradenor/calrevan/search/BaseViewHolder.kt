/*
 * Holds the per-page state of a pager item that shows a result in a web view inside a framed
 * container under a nested scroll view. The constructor looks up the container and the scroll view
 * from the item layout. It takes the web view from the layout only when isWeb is true, and it
 * switches the scroll view to software rendering when the correct provider asks for that. Most
 * members are plain accessors that the adapter reads and writes between binds. replaceWebView
 * swaps in a fresh web view and spends one retry, and getErrorViewHeight sizes error pages to the
 * screen space that is left.
 */
package com.dradenor.calrevan.search

import com.dradenor.calrevan.utils.ScreenUtils
import android.view.View
import android.widget.FrameLayout
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.R
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.search.model.FuseDetailModel
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.widget.CustomNestedScrollView

open class BaseViewHolder(itemView: View, isWeb: Boolean) : RecyclePagerAdapter.ViewHolder(itemView) {

    private var pidAnswer: String = ""

    private val container: FrameLayout

    private var fisJson = ""

    private var itemData: FuseDetailModel? = null

    private var containMarginTop: Int = 0

    private var hasLoaded: Boolean = false

    private var nestedScrollView: CustomNestedScrollView

    private var isReceivedError: Boolean = false

    private var webView: CacheHybridWebView? = null

    private var isLoading: Boolean = false

    private var position = 0

    /**
     * Starts at -1 rather than 0, so an unset value can be told apart from index 0.
     */
    private var mergeIndex = -1

    private var ansIndex = 0

    // 是否使用软件绘制层
    private val openSoftwareLayer: Boolean

    fun getContainer(): FrameLayout {
        return container
    }

    fun getFisJson(): String {
        return fisJson
    }

    fun setFisJson(fisJson: String) {
        this.fisJson = fisJson
    }


    fun getItemData(): FuseDetailModel? {
        return itemData
    }

    fun setItemData(itemData: FuseDetailModel?) {
        this.itemData = itemData
    }

    fun getContainMarginTop(): Int {
        return containMarginTop
    }

    fun setContainMarginTop(containMarginTop: Int) {
        this.containMarginTop = containMarginTop
    }

    fun getHasLoaded(): Boolean {
        return hasLoaded
    }

    fun setHasLoaded(hasLoaded: Boolean) {
        this.hasLoaded = hasLoaded
    }

    fun getNestedScrollView(): CustomNestedScrollView {
        return nestedScrollView
    }

    fun setNestedScrollView(nestedScrollView: CustomNestedScrollView) {
        this.nestedScrollView = nestedScrollView
    }

    fun isReceivedError(): Boolean {
        return isReceivedError
    }

    fun setReceivedError(isReceivedError: Boolean) {
        this.isReceivedError = isReceivedError
    }


    fun getWebView(): CacheHybridWebView? {
        return webView
    }

    fun setWebView(webView: CacheHybridWebView?) {
        this.webView = webView
    }

    fun isLoading(): Boolean {
        return isLoading
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getMergeIndex(): Int {
        return mergeIndex
    }

    fun setMergeIndex(mergeIndex: Int) {
        this.mergeIndex = mergeIndex
    }

    fun getPidAnswer(): String {
        return pidAnswer
    }

    fun setPidAnswer(pidAnswer: String) {
        this.pidAnswer = pidAnswer
    }

    fun getAnsIndex(): Int {
        return ansIndex
    }

    fun setAnsIndex(ansIndex: Int) {
        this.ansIndex = ansIndex
    }

    fun getOpenSoftwareLayer() = openSoftwareLayer

    /**
     * Starts at 1, and each successful replaceWebView lowers it by one, so the first swap brings
     * it to 0; nothing in this class stops it from going below 0, and callers read it to decide
     * whether to try again.
     */
    private var retryRenderCount = 1

    fun getRetryRenderCount() = retryRenderCount

    fun setRetryRenderCount(retryRenderCount: Int) {
        this.retryRenderCount = retryRenderCount
    }

    /*
     * 计算错误页高度
     * 屏幕高度 - 顶部标题栏 - 底部栏 - 题图区域
    */
    fun getErrorViewHeight(): Int {
        // Subtracts the title bar height, the bottom bar height (each 0 when context or resources
        // are null) and the image area, which is 65dp plus the cached max height plus 17dp. For
        // example, with a 2000px screen, 150px bars, density 3 and a cached height of 600, the
        // result is 2000-150-150-(195+600+51)=854.
        return ScreenUtils.getScreenHeight() - (itemView.context?.resources?.getDimensionPixelSize(R.dimen.fuse_image_title_layout_height)
            ?: 0) - (itemView.context?.resources?.getDimensionPixelSize(R.dimen.fuse_image_bottom_layout_height)
            ?: 0) - (ScreenUtils.dpToPx(65f) + FuseAreaUtil.getCachedMaxHeight() + ScreenUtils.dpToPx(17f))
    }

    fun replaceWebView(): CacheHybridWebView? {
        // Replaces the view only when one is already set; with no web view it returns null and
        // leaves the retry count unchanged.
        if (webView != null) {
            webView = null
            // Clears every child of the container, not just the old web view, before the new one
            // is added at full size.
            getContainer().removeAllViews()
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Reuses the fuse_web_view id, so later lookups by that id find the replacement.
            val temp = CacheHybridWebView(itemView.context).apply {
                id = R.id.fuse_web_view
            }
            getContainer().addView(temp, lp)
            webView = temp
            // The fresh view has loaded nothing yet, so the loading flag is reset for it.
            isLoading = false
            retryRenderCount--
            return webView
        }
        return null
    }

    init {
        this.container = itemView.findViewById(R.id.wap_container)
        this.nestedScrollView = itemView.findViewById(R.id.nestedScrollView)
        // When isWeb is true, the layout must contain fuse_web_view of this type, or the cast
        // throws during construction.
        this.webView = if (isWeb) itemView.findViewById<View>(R.id.fuse_web_view) as CacheHybridWebView else null
        // A missing provider counts as false, so hardware rendering is kept.
        openSoftwareLayer = CorrectManager.correctProvider?.isResultSoftwareLayer() ?: false
        if (openSoftwareLayer) {
            nestedScrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
}
