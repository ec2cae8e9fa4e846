/*
 * Sizes ad views from dp values and binds ad content, mostly by handing off to the shared
 * AdViewHelper instance. layoutView turns dp sizes into px, lets the caller adjust the width, then
 * writes into the view's existing LayoutParams or builds new ones through a factory.
 * Download-related views are shown and bound only when adType is 1, and hidden otherwise.
 */
package ad.splash

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.homework.alrato.common.model.DownloadAppInfo
import com.homework.alrato.common.tool.AdViewHelper
import com.homework.alrato.common.tool.PrivacyInfoBinder
import dimenUtils.DensityUtils

internal object AdLayoutHelper {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    // Returns the resolved size in px, before layoutWidth adjusts the width.
    fun layoutView(
        context: Context,
        view: View?,
        widthDp: Int,
        heightDp: Int,
        wrapMinWidthDp: Float = 96f,
        layoutWidth: (Int) -> Int = { it },
        createLayoutParams: (Int, Int) -> ViewGroup.LayoutParams = { w, h ->
            ViewGroup.LayoutParams(w, h)
        }
    ): Pair<Int, Int> {
        // A width of 0 means the screen width, a height of 0 means the default height
        val resolvedWidth = if (widthDp == 0) {
            DensityUtils.getDisplayMetrics(context).widthPixels
        } else {
            DensityUtils.dp2px(context, widthDp.toFloat()).toInt()
        }
        // With the default wrapMinWidthDp of 96f, a heightDp of 0 gives the px value of 96 dp.
        val resolvedHeight = if (heightDp == 0) {
            DensityUtils.dp2px(context, wrapMinWidthDp).toInt()
        } else {
            DensityUtils.dp2px(context, heightDp.toFloat()).toInt()
        }
        val finalWidth = layoutWidth(resolvedWidth)
        // A null view skips both branches, but the computed size is still returned.
        val params = view?.layoutParams
        // New params come from createLayoutParams, so callers can supply a parent-specific
        // LayoutParams subclass.
        if (params == null) {
            view?.layoutParams = createLayoutParams(finalWidth, resolvedHeight)
        } else {
            // Existing params are changed in place rather than replaced.
            params.width = finalWidth
            params.height = resolvedHeight
        }
        return Pair(resolvedWidth, resolvedHeight)
    }

    /**
     * Width is forced to MATCH_PARENT in both branches, and a null view is ignored.
     */
    fun setLayoutHeight(height: Int, view: View?) {
        val params = view?.layoutParams
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = height
        } else {
            view?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        }
    }

    /**
     * A thin pass-through to AdViewHelper.INSTANCE, as are bindLabels, bindCardViews and
     * bindTitles.
     */
    fun bindImage(view: ImageView?, url: String?) {
        AdViewHelper.INSTANCE.loadImage(view, url)
    }

    fun bindLabels(
        cornerLabelView: TextView?,
        watermarkView: ImageView?,
        showNotificationAdLabel: Boolean
    ) {
        AdViewHelper.INSTANCE.setButtonState(cornerLabelView, watermarkView, showNotificationAdLabel)
    }

    fun bindDownloadState(
        view: TextView?,
        adType: Int,
        appInfo: DownloadAppInfo?,
        fallbackDp: Int
    ): Int {
        // Only adType 1 shows and binds the view and returns its measured height, with fallbackDp
        // passed to the measurement; any other type hides the view and adds no height.
        return if (adType == 1) {
            view?.visibility = View.VISIBLE
            // A new PrivacyInfoBinder is created for each call.
            PrivacyInfoBinder().bind(view, appInfo)
            AdViewHelper.measureHeight(AdViewHelper.INSTANCE, view, fallbackDp)
        } else {
            view?.visibility = View.GONE
            0
        }
    }

    /**
     * Uses the same show-or-hide rule as bindDownloadState but returns no height.
     */
    fun bindDownloadButton(view: TextView?, adType: Int, appInfo: DownloadAppInfo?) {
        if (adType == 1) {
            view?.visibility = View.VISIBLE
            PrivacyInfoBinder().bind(view, appInfo)
        } else {
            view?.visibility = View.GONE
        }
    }

    fun bindCardViews(
        descView: TextView?,
        imageView: ImageView?,
        titleView: TextView?,
        logoView: ImageView?,
        title: String?,
        content: String?,
        description: String?,
        showWatermark: Boolean
    ) {
        AdViewHelper.INSTANCE.bindContent(
            descView,
            imageView,
            titleView,
            logoView,
            title,
            content,
            description,
            showWatermark
        )
    }

    fun bindTitles(view1: TextView?, view2: TextView?, title1: String?, title2: String?) {
        AdViewHelper.INSTANCE.setTextsOrDefault(view1, view2, title1, title2)
    }
}
