/*
 * Holds the views of one page in a RecyclePagerAdapter and switches its container between loading,
 * error and main states through a SwitchViewUtil bound to that container. The loading and error
 * states put a white inflated layout in place and set the container's top margin from dp2px of 0
 * dp. showMainView restores the margin from containMarginTop instead. Tapping the error layout
 * shows loading and then calls mRefreshListener, so the owner can start a reload. Each setter and
 * show method first offers the call to PatchProxy through the shared changeQuickRedirect hook, and
 * skips its own body when the proxy reports the call as supported.
 */
package com.dradenor.calrevan.book

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.R
import com.dradenor.calrevan.book.model.ExerciseBookInfo
import com.dradenor.calrevan.search.RecyclePagerAdapter

class QuestionResultHolder(itemView: View) : RecyclePagerAdapter.ViewHolder(itemView) {
    /**
     * The setter offers the new value to PatchProxy first; if the proxy reports the call as
     * supported, the setter returns and the previous view stays assigned.
     */
    var nestedScrollView: NestedScrollView = itemView.findViewById(R.id.nestedScrollView)
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 11578,
                            arrayOf<Class<*>>(NestedScrollView::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    val container: View = itemView.findViewById(R.id.container)
    val webView: CacheHybridWebView = itemView.findViewById(R.id.webview)
    val mHeadContainer: FrameLayout = itemView.findViewById(R.id.head_container)

    var mRefreshListener: (() -> Unit)? = null

    /**
     * Bound to container at construction; every show method below goes through this one instance.
     */
    val switchUtil: SwitchViewUtil = SwitchViewUtil(itemView.context, container)
    /**
     * Starts empty and uses the same PatchProxy-guarded setter as nestedScrollView.
     */
    var sid: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 11579,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var fisJson: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 11580,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var isLoading: Boolean = false
    var hasLoaded: Boolean = false

    var isReceivedError: Boolean = false

    var itemData: ExerciseBookInfo.ExerciseQuestionInfo? = null
    /**
     * Top margin in pixels, since setMargins takes pixels, and applied by showMainView; for
     * example, 48 places the container 48 px below the top of its FrameLayout parent.
     */
    var containMarginTop: Int = 0

    /**
     * Starts at -1, which is not a valid list index, and keeps that value until a caller assigns
     * one.
     */
    var dataIndex: Int = -1

    fun showLoadingView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11581, arrayOf<Class<*>>(),
                        Void.TYPE).isSupported) {
            return
        }
        try {
            val view = View.inflate(itemView.context, R.layout.common_result_loading_layout, null)
            view.setBackgroundColor(Color.WHITE)
            // The cast throws if container's layout params are not FrameLayout.LayoutParams; the
            // empty catch then leaves the shown state unchanged.
            val lp = container.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, DensityUtils.dp2px(AppContext.getApplication(), 0.0f), 0, 0)

            switchUtil.showView(ListStateController.ListState.LOADING_VIEW, view)
        } catch (e: Exception) {

        }
    }

    fun showMainView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11582, arrayOf<Class<*>>(),
                        Void.TYPE).isSupported) {
            return
        }
        // Unlike the loading and error methods, this one has no try, so a failed layout-params
        // cast throws to the caller.
        val lp = container.layoutParams as FrameLayout.LayoutParams
        lp.setMargins(0, containMarginTop, 0, 0)
        switchUtil.showMainView()
    }

    fun showErrorView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11583, arrayOf<Class<*>>(),
                        Void.TYPE).isSupported) {
            return
        }
        try {
            val lp = container.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, DensityUtils.dp2px(AppContext.getApplication(), 0.0f), 0, 0)

            val view = View.inflate(itemView.context, R.layout.common_result_error_view_layout, null)
            view.setBackgroundColor(Color.WHITE)
            // A tap puts up the loading layout before calling mRefreshListener; if no listener is
            // set, the holder stays on the loading layout.
            view.setOnClickListener {
                if (PatchProxy.proxy(arrayOf<Any>(this, it), null, changeQuickRedirect, true, 11584,
                                arrayOf<Class<*>>(QuestionResultHolder::class.java, View::class.java), Void.TYPE)
                                .isSupported) {
                    return@setOnClickListener
                }
                showLoadingView()
                mRefreshListener?.invoke()
            }

            switchUtil.showCustomView(view)
        } catch (e: Exception) {

        }
    }

    companion object {
        // Hot-fix hook read by PatchProxy
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
