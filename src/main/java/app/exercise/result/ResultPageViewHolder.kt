/*
 * Holds one question page of the result pager: a scroll view around a web view, plus the position
 * and visibility flags that refreshPage checks. A SwitchViewUtil built over contentView swaps that
 * content for a loading view or a tappable overlay. dismiss leads back from the overlay to the
 * loading view.
 */
package app.exercise.result

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView

import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.camera.view.CameraViewTapListener
import com.dradenor.calrevan.R
import com.dradenor.calrevan.search.RecyclePagerAdapter
import app.welvirex.Book.ExerciseQuestionInfo
import app.config.AppContext
import dimenUtils.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil

class ResultPageViewHolder(itemView: View) : RecyclePagerAdapter.ItemHolder(itemView) {
    var cacheKey = ""
    var currentUrl = ""
    var item: ExerciseQuestionInfo? = null
    @JvmField var loaded = false
    val scrollView: NestedScrollView = itemView.findViewById(R.id.fuse_exercise_question_scroll_view)
    val contentView: View
    val webView: CacheHybridWebView
    val container: FrameLayout
    /**
     * Stays -1 until a page position is assigned, so refreshPage never matches an unplaced holder.
     */
    var position3 = -1
    val loadingHelper: SwitchViewUtil
    /**
     * Starts false; refreshPage calls only holders where it is true.
     */
    var visible = false
    var coroutineHandle: kotlinx.coroutines.Job? = null
    /** Runs after a tap on the overlay has dismissed it: the page loads again. */
    @JvmField var onDismiss: (() -> Unit)? = null

    /**
     * contentView is the view that SwitchViewUtil swaps, so it has to be found before the helper
     * is built.
     */
    init {
        contentView = itemView.findViewById<View>(R.id.fuse_exercise_question_content_wrapper)
        webView = itemView.findViewById<CacheHybridWebView>(R.id.fuse_exercise_question_webview)
        container = itemView.findViewById(R.id.fuse_exercise_question_container_item)
        loadingHelper = SwitchViewUtil(itemView.context, contentView, null)
    }

    /**
     * Inflates a new white loading view on each call, resets contentView's top margin to 0 dp and
     * shows the view under the LOADING_VIEW state. Any exception, such as layout params that are
     * not FrameLayout ones, is dropped, and nothing is swapped.
     */
    fun showLoading() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13814, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        try {
            val v = View.inflate(itemView.context, R.layout.fuse_search_result_loading_dark_view, null)
            v.setBackgroundColor(Color.WHITE)
            val lp = contentView.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, DensityUtils.dp2px(AppContext.context, 0f), 0, 0)
            loadingHelper.showView(ListStateController.ListState.LOADING_VIEW, v)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Uses the same margin reset and white background as showLoading, but the overlay is shown as
     * a custom view and takes taps. An exception here is dropped in the same way.
     */
    fun showOverlay() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13816, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        try {
            val lp = contentView.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, DensityUtils.dp2px(AppContext.context, 0f), 0, 0)
            val v = View.inflate(itemView.context, R.layout.fuse_search_result_loading_overlay_view, null)
            v.setBackgroundColor(Color.WHITE)
            // Only the overlay gets a tap listener, which is handed this holder; the loading view
            // has none.
            v.setOnClickListener(CameraViewTapListener(this, 11))
            loadingHelper.showCustomView(v)
        } catch (ignored: Exception) {
        }
    }

    /** The overlay leaves for the loading view while the page loads again. */
    fun dismiss() {
        showLoading()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
