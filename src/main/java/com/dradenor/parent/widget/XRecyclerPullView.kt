/*
 * Extends a pull-to-refresh recycler list with configurable empty, error and no-network screens
 * and with status views placed in the footer under a list header. Layouts are inflated, their
 * icon, text and action button are filled from optional arguments, and the result is either
 * registered with the base class per list state or kept in a field and shown inside the footer.
 * setDataStatus runs the base handling first and then switches to these footer views for error,
 * no-network and no-more states. The show and dismiss methods toggle the stored empty and error
 * views so only one is visible at a time. Every public method first offers its call to PatchProxy
 * and returns early when the proxy result reports isSupported.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.list.RecyclerPullView
import com.baidu.homework.common.ui.list.RecyclerPullView.DataStatus
import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

open class XRecyclerPullView : RecyclerPullView {

    /**
     * Holds the redirect object that every PatchProxy.proxy call in this class receives; while it
     * is null the proxy is handed nothing to redirect to.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The last view given to addEmptyViewHasHeader(View); the show and dismiss methods change its
     * visibility.
     */
    private var mFootEmptyView: View? = null
    /**
     * The error view currently attached to mFooterEmptyLayout; if it is non-null, setDataStatus
     * shows it for error and no-network states.
     */
    private var mFootErrorView: View? = null
    /**
     * The last footer view added through addCustomFooterView; setDataStatus shows it when the list
     * has no more items.
     */
    private var mCustomFooterView: View? = null
    /**
     * When true, the LIST_NO_MORE_NO_MESSAGE status still shows the footer with a no-more hint
     * instead of leaving it unchanged.
     */
    private var isAlwaysShowNoMoreHint: Boolean = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Fills an inflated status layout from optional values, so callers can share one routine for
     * empty and error screens. A zero resource id or an empty or null string skips that part and
     * leaves the layout's own default. textColor is read as a color resource id, not as a color
     * value. The text and button setters first make their view VISIBLE. A missing child id is
     * skipped through the null-safe call.
     */
    private fun setCustomView(view: View, imageRes: Int = 0, text: String? = null, subText: String? = null,
                              actionText: String? = null, textColor: Int = 0, backgroundRes: Int = 0,
                              listener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf(view, imageRes, text, subText, actionText, textColor, backgroundRes, listener),
                this,
                changeQuickRedirect,
                false, 32716,
                arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        OnClickListener::class.java), Void.TYPE).isSupported) return
        if (imageRes != 0)
            (view.findViewById(R.id.empty_icon) as ImageView?)?.setImageResource(imageRes)
        if (!TextUtils.isEmpty(text))
            (view.findViewById(R.id.empty_text) as TextView?)?.apply {
                visibility = View.VISIBLE
                setText(text)
            }
        if (!TextUtils.isEmpty(subText))
            (view.findViewById(R.id.empty_sub_text) as TextView?)?.apply {
                visibility = View.VISIBLE
                setText(subText)
            }
        if (!TextUtils.isEmpty(actionText))
            (view.findViewById(R.id.action_btn) as TextView?)?.apply {
                visibility = View.VISIBLE
                setText(actionText)
                // Only a positive value counts as set, so the default 0 leaves the button's layout
                // color in place.
                if (textColor > 0)
                    setTextColor(ContextCompat.getColor(this@XRecyclerPullView.context, textColor))
                if (backgroundRes > 0)
                    setBackgroundResource(backgroundRes)
                if (listener != null)
                    setOnClickListener(listener)
            }
    }

    /**
     * Index 0 puts the custom footer in front of the footer's existing children. Only the most
     * recent view is remembered, so views added earlier stay in the layout but setDataStatus no
     * longer shows them.
     */
    fun addCustomFooterView(customFooterView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(customFooterView),
                this, changeQuickRedirect, false, 32722, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        mFooterLayout.addView(customFooterView, 0)
        mCustomFooterView = customFooterView
    }

    /**
     * Swaps the header error view: any earlier one is removed from mFooterEmptyLayout before the
     * new one is stored and added, so at most one view added here is in that layout.
     */
    fun addErrorViewHasHeader(error: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(error),
                this, changeQuickRedirect, false, 32728, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        mFootErrorView?.let { mFooterEmptyLayout.removeView(it) }
        mFootErrorView = error
        mFooterEmptyLayout.addView(error)
    }

    /**
     * Records the view so showEmptyViewHasHeader and dismissEmptyViewHasHeader can toggle it, then
     * hands it to the base class.
     */
    override fun addEmptyViewHasHeader(emptyErrorView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(emptyErrorView),
                this, changeQuickRedirect, false, 32720, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        mFootEmptyView = emptyErrorView
        super.addEmptyViewHasHeader(emptyErrorView)
    }

    /**
     * Delegates with no text, so the empty layout keeps its default label.
     */
    override fun addEmptyViewHasHeader(drawableResultId: Int, padding: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(drawableResultId, padding),
                this, changeQuickRedirect, false, 32721, arrayOf<Class<*>>(Int::class.java, Int::class.java), Void.TYPE)
                .isSupported) return
        addEmptyViewHasHeader(null, drawableResultId, padding)
    }

    /**
     * Delegates with no action text, colors or listener, which makes the whole inflated view take
     * onClickListener instead of the button.
     */
    fun addEmptyViewHasHeader(text: String?, drawableResultId: Int, padding: Int) {
        if (PatchProxy.proxy(arrayOf(text, Integer.valueOf(drawableResultId), Integer.valueOf(padding)),
                this, changeQuickRedirect, false, 32723,
                arrayOf<Class<*>>(String::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) return
        addEmptyViewHasHeader(text, drawableResultId, padding, null, 0, 0, null)
    }

    /**
     * Builds the empty view that appears under the list header and registers it through the View
     * overload. A negative padding keeps the layout's own top padding; for example padding 24 sets
     * the top padding to 24 pixels and -1 leaves it unchanged.
     */
    fun addEmptyViewHasHeader(text: String?, drawableResultId: Int, padding: Int, actionText: String? = null,
                              textColor: Int = 0, backgroundRes: Int = 0, listener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf(text, Integer.valueOf(drawableResultId),
                padding, actionText, Integer.valueOf(textColor), Integer.valueOf(backgroundRes),
                listener), this, changeQuickRedirect, false, 32724,
                arrayOf<Class<*>>(String::class.java, Integer.TYPE, Integer.TYPE, String::class.java,
                        Integer.TYPE, Integer.TYPE, OnClickListener::class.java), Void.TYPE).isSupported) return

        val emptyViewWithMargin = LayoutInflater.from(context).inflate(R.layout.xml_bf_comm_empty_error_layout, null)
        //add padding top
        if (padding >= 0)
            emptyViewWithMargin?.setPadding(emptyViewWithMargin.paddingLeft, padding, paddingRight, paddingBottom)
        emptyViewWithMargin?.apply {
            if (drawableResultId != 0) {
                findViewById<View>(R.id.empty_icon)?.let {
                    (it as ImageView).setImageResource(drawableResultId)
                }
            }
            if (!TextUtils.isEmpty(text))
                findViewById<View>(R.id.empty_text)?.let {
                    (it as TextView).setText(text)
                }
            // With action text, the listener goes on the button; without it, the listener goes on
            // the whole view instead.
            if (!TextUtils.isEmpty(actionText)) {
                findViewById<View>(R.id.action_btn)?.let {
                    it.visibility = View.VISIBLE
                    (it as TextView).setText(actionText)
                    if (textColor > 0)
                        it.setTextColor(ContextCompat.getColor(this@XRecyclerPullView.context, textColor))
                    if (backgroundRes > 0)
                        it.setBackgroundResource(backgroundRes)
                    it.setOnClickListener(listener)
                }
            } else
                this.setOnClickListener(onClickListener)
            // Inside apply, this is the inflated view, so this call resolves to the View overload,
            // which stores it as mFootEmptyView.
            addEmptyViewHasHeader(this)
        }
    }

    /**
     * Delegates with no action values, so tapping anywhere on the error view triggers
     * onClickListener.
     */
    fun addErrorViewHasHeader(text: String?, drawableResultId: Int, padding: Int) {
        if (PatchProxy.proxy(arrayOf(text, Integer.valueOf(drawableResultId), Integer.valueOf(padding)),
                this, changeQuickRedirect, false, 32729,
                arrayOf<Class<*>>(String::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) return
        addErrorViewHasHeader(text, drawableResultId, padding, null, 0, 0, null)
    }

    /**
     * Same steps as the empty-view builder, but it inflates the header error layout and ends in
     * addErrorViewHasHeader(View).
     */
    fun addErrorViewHasHeader(text: String?, drawableResultId: Int, padding: Int, actionText: String? = null,
                              textColor: Int = 0, backgroundRes: Int = 0, listener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf(text, Integer.valueOf(drawableResultId),
                padding, actionText, Integer.valueOf(textColor), Integer.valueOf(backgroundRes),
                listener), this, changeQuickRedirect, false, 32730,
                arrayOf<Class<*>>(String::class.java, Integer.TYPE, Integer.TYPE, String::class.java,
                        Integer.TYPE, Integer.TYPE, OnClickListener::class.java), Void.TYPE).isSupported) return
        val emptyViewWithMargin = LayoutInflater.from(context).inflate(R.layout.xml_bf_comm_header_error_layout, null)
        //add padding top
        if (padding >= 0)
            emptyViewWithMargin?.setPadding(emptyViewWithMargin.paddingLeft, padding, paddingRight, paddingBottom)
        emptyViewWithMargin?.apply {
            if (drawableResultId != 0) {
                findViewById<View>(R.id.empty_icon)?.let {
                    (it as ImageView).setImageResource(drawableResultId)
                }
            }
            if (!TextUtils.isEmpty(text))
                findViewById<View>(R.id.empty_text)?.let {
                    (it as TextView).setText(text)
                }
            if (!TextUtils.isEmpty(actionText)) {
                findViewById<View>(R.id.action_btn)?.let {
                    it.visibility = View.VISIBLE
                    (it as TextView).setText(actionText)
                    if (textColor > 0)
                        it.setTextColor(ContextCompat.getColor(this@XRecyclerPullView.context, textColor))
                    if (backgroundRes > 0)
                        it.setBackgroundResource(backgroundRes)
                    it.setOnClickListener(listener)
                }
            } else
                this.setOnClickListener(onClickListener)
            // Stores the view as mFootErrorView and adds it to mFooterEmptyLayout; each call
            // replaces the previously added error view.
            addErrorViewHasHeader(this)
        }
    }

    /**
     * Builds a full-list empty screen and registers it with the base class for EMPTY_VIEW,
     * replacing the view that the base class shows for that state.
     */
    @JvmOverloads
    fun setCustomEmptyView(imageRes: Int = 0, text: String? = null, subText: String? = null, actionText: String? = null,
                           textColor: Int = 0, backgroundRes: Int = 0, listener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf(imageRes, text, subText, actionText, textColor, backgroundRes, listener),
                this, changeQuickRedirect, false, 32714,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, OnClickListener::class.java),
                Void.TYPE).isSupported) return
        val emptyLayout = LayoutInflater.from(context).inflate(R.layout.xml_bf_comm_empty_layout, null)
        setCustomView(emptyLayout, imageRes, text, subText, actionText, textColor, backgroundRes, listener)
        setViewForType(ListStateController.ListState.EMPTY_VIEW, emptyLayout)
    }

    /**
     * The base class handles the status first. The steps below then override its result for the
     * footer views that this class adds.
     */
    override fun setDataStatus(curStatus: DataStatus?) {
        if (PatchProxy.proxy(arrayOf<Any?>(curStatus),
                this, changeQuickRedirect, false, 32732,
                arrayOf<Class<*>>(DataStatus::class.java),
                Void.TYPE).isSupported) return
        super.setDataStatus(curStatus)
        // Only when a header error view exists: error and no-network states keep the list itself
        // visible and show the error view in the footer, so the header stays on screen.
        mFootErrorView?.let {
            when (curStatus) {
                DataStatus.NO_LIST_ERROR -> {
                    layoutSwitchViewUtil?.showView(ListStateController.ListState.MAIN_VIEW)
                    mFooterLayout?.visibility = View.VISIBLE
                    showErrorViewHasHeader()
                }
                DataStatus.NO_LIST_NO_NETWORK -> {
                    layoutSwitchViewUtil?.showView(ListStateController.ListState.MAIN_VIEW)
                    mFooterLayout?.visibility = View.VISIBLE
                    showErrorViewHasHeader()
                }
                else -> {
                }
            }
        }
        // Only LIST_NO_MORE_NO_MESSAGE counts here. The footer is shown with mFootViewNoMoreHint,
        // or with the default string resource when that hint is empty, and the header empty view
        // is hidden.
        if (isAlwaysShowNoMoreHint) {
            val isNoMore = when (curStatus) {
                DataStatus.LIST_NO_MORE_NO_MESSAGE -> true
                else -> false
            }
            if (isNoMore) {
                mFooterLayout?.visibility = View.VISIBLE
                mFooterMoreView.setText(if (TextUtils.isEmpty(mFootViewNoMoreHint)) resources.getString(R.string.bf_footer_no_more_hint)
                else
                    mFootViewNoMoreHint)
                dismissEmptyViewHasHeader()
            }
        }
        // Runs after the hint step, so when both apply, mFooterMoreView gets the hint text but is
        // then hidden and the custom footer shows in its place.
        mCustomFooterView?.let {
            val isNoMore = when (curStatus) {
                DataStatus.LIST_NO_MORE -> true
                DataStatus.LIST_NO_MORE_NO_MESSAGE -> true
                else -> false
            }
            if (isNoMore) {
                dismissEmptyViewHasHeader()
                mFooterLayout?.visibility = View.VISIBLE
                mFooterMoreView.visibility = View.GONE
                it.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Read only in setDataStatus, so it takes effect at the next status change.
     */
    fun setIsAlwaysShowNoMoreHint(isAlwaysShowNoMoreHint: Boolean) {
        this.isAlwaysShowNoMoreHint = isAlwaysShowNoMoreHint
    }

    /**
     * Uses the same content for both error states. Each state gets its own inflated layout because
     * a View can have only one parent.
     */
    @JvmOverloads
    fun setCustomErrorView(imageRes: Int = 0, text: String? = null, subText: String? = null, actionText: String? = null,
                           textColor: Int = 0, backgroundRes: Int = 0, listener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf(imageRes, text, subText, actionText, textColor, backgroundRes, listener),
                this, changeQuickRedirect, false, 32712,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, OnClickListener::class.java),
                Void.TYPE).isSupported) return
        val errorLayout = LayoutInflater.from(context).inflate(R.layout.xml_bf_comm_error_layout, null)
        setCustomView(errorLayout, imageRes, text, subText, actionText, textColor, backgroundRes, listener)
        setViewForType(ListStateController.ListState.ERROR_VIEW, errorLayout)

        val noNetWorkLayout = LayoutInflater.from(context).inflate(R.layout.xml_bf_comm_no_net_error_layout, null)
        setCustomView(noNetWorkLayout, imageRes, text, subText, actionText, textColor, backgroundRes, listener)
        setViewForType(ListStateController.ListState.NO_NETWORK_VIEW, noNetWorkLayout)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(java.lang.Byte.valueOf(if (changed) 1.toByte() else 0.toByte()),
                Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)), this,
                changeQuickRedirect, false, 32711,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE),
                Void.TYPE).isSupported) return
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: Exception) {
        }

    }

    /**
     * Calls the base class first and then hides mFootEmptyView; the error view is left as it is.
     */
    override fun dismissEmptyViewHasHeader() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 32719, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        super.dismissEmptyViewHasHeader()
        mFootEmptyView?.apply {
            visibility = GONE
        }
    }

    /**
     * A positive stanceBgRes is applied as the empty view's background. Showing the empty view
     * hides the error view, and the base class then shows the shared container.
     */
    override fun showEmptyViewHasHeader() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 32718, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        if (stanceBgRes > 0)
            mFootEmptyView?.apply {
                setBackgroundResource(stanceBgRes)
            }
        mFootEmptyView?.apply {
            visibility = VISIBLE
        }
        mFootErrorView?.let {
            it.visibility = View.GONE
        }
        super.showEmptyViewHasHeader()
    }

    /**
     * Mirrors showEmptyViewHasHeader with the two views swapped. It calls the base show method
     * directly, so the override does not make mFootEmptyView visible again.
     */
    fun showErrorViewHasHeader() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 32726, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        if (stanceBgRes > 0)
            mFootErrorView?.apply {
                setBackgroundResource(stanceBgRes)
            }
        mFootEmptyView?.apply {
            visibility = GONE
        }
        mFootErrorView?.let {
            it.visibility = View.VISIBLE
        }
        super.showEmptyViewHasHeader()
    }

    /**
     * Calls the base dismiss directly rather than the override, so only the error view is hidden
     * and mFootEmptyView keeps its visibility.
     */
    fun dismissErrorViewHasHeader() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 32727, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        super.dismissEmptyViewHasHeader()
        mFootErrorView?.apply {
            visibility = GONE
        }
    }
}
