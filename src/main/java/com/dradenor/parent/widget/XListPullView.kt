/*
 * Extends ListPullView with placeholder views for empty, error and no-network states. The
 * setCustom* methods inflate a layout, fill it through setCustomView and register it with
 * setViewForType under a ListState. The *HasHeader methods inflate a placeholder and keep it in
 * mFootEmptyView or mFootErrorView inside the footer empty layout; the show methods make one
 * visible and hide the other. setDataStatus first lets the base class handle a status, then,
 * depending on which of those fields are set and on isAlwaysShowNoMoreHint, shows the error footer
 * over the main view or reveals the custom footer with a no-more hint. Every method except the
 * flag setter first asks PatchProxy and returns early when it reports the call as handled.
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
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.ui.list.core.ListStateController.ListState
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

class XListPullView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListPullView(context, attrs) {

    /**
     * Footer empty placeholder, stored by addEmptyViewHasHeader(View); while it is null the show
     * and dismiss calls do nothing to it.
     */
    private var mFootEmptyView: View? = null
    /**
     * Footer error placeholder, stored by addErrorViewHasHeader(View); a non-null value also turns
     * on the error branch in setDataStatus.
     */
    private var mFootErrorView: View? = null
    /**
     * View inserted into mFooterLayout by addCustomFooterView; a non-null value turns on the
     * no-more branch in setDataStatus.
     */
    private var mCustomFooterView: View? = null
    /**
     * Set only through setIsAlwaysShowNoMoreHint and read only by setDataStatus.
     */
    private var isAlwaysShowNoMoreHint = false

    companion object {
        // Robust hot-patch hook; PatchProxy routes the guarded calls through it when it is set.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each argument is applied only when it is non-zero or non-empty, so the defaults leave the
     * inflated layout as it is. Child lookups use safe calls, so a layout without one of the ids
     * is skipped instead of failing.
     */
    private fun setCustomView(view: View, resId: Int = 0, tt1: String? = null, tt2: String? = null, btn: String? = null, color: Int = 0, background: Int = 0, onClickListener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, resId, tt1, tt2, btn, color, background, onClickListener), this, changeQuickRedirect, false, 32681, arrayOf(View::class.java, Integer.TYPE, String::class.java, String::class.java, String::class.java, Integer.TYPE, Integer.TYPE, View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        if (resId != 0) {
            view.findViewById<ImageView>(R.id.mLoadTipImg)?.setImageResource(resId)
        }
        if (!TextUtils.isEmpty(tt1)) {
            view.findViewById<TextView>(R.id.mLoadMainTip)?.apply {
                visibility = View.VISIBLE
                text = tt1
            }
        }
        if (!TextUtils.isEmpty(tt2)) {
            view.findViewById<TextView>(R.id.mLoadSubTip)?.apply {
                visibility = View.VISIBLE
                text = tt2
            }
        }
        if (!TextUtils.isEmpty(btn)) {
            view.findViewById<TextView>(R.id.tv_load_btn)?.apply {
                visibility = View.VISIBLE
                text = btn
                // A color of 0, the default, keeps the button text color from the layout.
                if (color > 0) {
                    setTextColor(ContextCompat.getColor(this@XListPullView.context, color))
                }
                if (background > 0) {
                    // Any Throwable from setting the background is discarded, so the button keeps
                    // the background from its layout.
                    try {
                        setBackgroundResource(background)
                    } catch (th: Throwable) {
                    }
                }
                // The listener is attached only when button text was given; a null listener clears
                // any click handler on the button.
                setOnClickListener(onClickListener)
            }
        }
    }

    @JvmOverloads
    fun setCustomEmptyView(resId: Int = 0, tt1: String? = null, tt2: String? = null, btn: String? = null, color: Int = 0, background: Int = 0, onClickListener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(resId), tt1, tt2, btn, Integer.valueOf(color), Integer.valueOf(background), onClickListener), this, changeQuickRedirect, false, 32679, arrayOf(Integer.TYPE, String::class.java, String::class.java, String::class.java, Integer.TYPE, Integer.TYPE, View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // Inflating with a null root means the root's layout params from XML are not applied. The
        // `!!` on the next line throws if inflation returns null.
        val view = LayoutInflater.from(context).inflate(R.layout.exc_layout_empty_my_list, null)
        setCustomView(view!!, resId, tt1, tt2, btn, color, background, onClickListener)
        setViewForType(ListState.EMPTY_VIEW, view)
    }

    @JvmOverloads
    fun setCustomErrorView(resId: Int = 0, tt1: String? = null, tt2: String? = null, btn: String? = null, color: Int = 0, background: Int = 0, onClickListener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(resId), tt1, tt2, btn, Integer.valueOf(color), Integer.valueOf(background), onClickListener), this, changeQuickRedirect, false, 32677, arrayOf(Integer.TYPE, String::class.java, String::class.java, String::class.java, Integer.TYPE, Integer.TYPE, View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The same arguments fill two separately inflated views, one each for ERROR_VIEW and
        // NO_NETWORK_VIEW, because one view instance can have only one parent.
        var view = LayoutInflater.from(context).inflate(R.layout.exc_layout_error_my_list, null)
        setCustomView(view!!, resId, tt1, tt2, btn, color, background, onClickListener)
        setViewForType(ListState.ERROR_VIEW, view)

        view = LayoutInflater.from(context).inflate(R.layout.exc_layout_no_network_my_list, null)
        setCustomView(view!!, resId, tt1, tt2, btn, color, background, onClickListener)
        setViewForType(ListState.NO_NETWORK_VIEW, view)
    }

    /**
     * The view is stored before delegating so that the show and dismiss methods can later toggle
     * it.
     */
    override fun addEmptyViewHasHeader(mFootEmptyView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(mFootEmptyView), this, changeQuickRedirect, false, 32685, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        this.mFootEmptyView = mFootEmptyView
        super.addEmptyViewHasHeader(mFootEmptyView)
    }

    fun addErrorViewHasHeader(mFootErrorView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(mFootErrorView), this, changeQuickRedirect, false, 32692, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Removing the earlier error view first keeps repeated calls from stacking error views in
        // the footer.
        this.mFootErrorView?.let { mFooterEmptyLayout.removeView(it) }
        this.mFootErrorView = mFootErrorView
        // Unlike the empty variant, this adds straight to the shared footer layout without calling
        // the base class; each call replaces the previously added error view.
        mFooterEmptyLayout.addView(mFootErrorView)
    }

    override fun addEmptyViewHasHeader(text: String?, emptyIcon: Int, topPadding: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(text, Integer.valueOf(emptyIcon), Integer.valueOf(topPadding)), this, changeQuickRedirect, false, 32687, arrayOf(String::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Delegates to the full overload with no button, so the else branch there makes the whole
        // placeholder use this list's click listener.
        addEmptyViewHasHeader(text, emptyIcon, topPadding, null as? String, 0, 0, null as? OnClickListener)
    }

    fun addErrorViewHasHeader(text: String?, emptyIcon: Int, topPadding: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(text, Integer.valueOf(emptyIcon), Integer.valueOf(topPadding)), this, changeQuickRedirect, false, 32693, arrayOf(String::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        addErrorViewHasHeader(text, emptyIcon, topPadding, null as? String, 0, 0, null as? OnClickListener)
    }

    /**
     * topPadding below zero keeps the layout's own top padding; for example, -1 leaves it
     * unchanged, while 0 sets it to zero. Unlike setCustomView, the main tip text is set without
     * changing its visibility. Without button text, the whole placeholder gets this list's
     * onClickListener. With button text, only the button gets the listener that was passed in.
     */
    fun addEmptyViewHasHeader(text: String?, emptyIcon: Int, topPadding: Int, btnText: String? = null, btnTxtColor: Int = 0, btnRes: Int = 0, onClickListener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(text, Integer.valueOf(emptyIcon), Integer.valueOf(topPadding), btnText, Integer.valueOf(btnTxtColor), Integer.valueOf(btnRes), onClickListener), this, changeQuickRedirect, false, 32688, arrayOf(String::class.java, Integer.TYPE, Integer.TYPE, String::class.java, Integer.TYPE, Integer.TYPE, View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        val view = LayoutInflater.from(context).inflate(R.layout.exc_layout_empty_data, null)
        view?.apply {
            if (topPadding >= 0) {
                setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom())
            }
            if (emptyIcon != 0) {
                view.findViewById<ImageView>(R.id.mLoadTipImg)?.setImageResource(emptyIcon)
            }
            if (!TextUtils.isEmpty(text)) {
                view.findViewById<TextView>(R.id.mLoadMainTip)?.setText(text)
            }
            if (!TextUtils.isEmpty(btnText)) {
                val emptyBtn = view.findViewById<TextView>(R.id.tv_load_btn)
                emptyBtn?.setVisibility(View.VISIBLE)
                emptyBtn?.setText(btnText)
                if (btnTxtColor > 0) {
                    emptyBtn?.setTextColor(ContextCompat.getColor(this@XListPullView.context, btnTxtColor))
                }
                if (btnRes > 0) {
                    try {
                        emptyBtn?.setBackgroundResource(btnRes)
                    } catch (th: Throwable) {
                    }
                }
                emptyBtn?.setOnClickListener(onClickListener)
            } else {
                setOnClickListener(this@XListPullView.onClickListener)
            }
            // Inside apply, `this` is the inflated view, so this resolves to the View overload,
            // which stores it and hands it to the base class.
            addEmptyViewHasHeader(this)
        }
    }

    /**
     * Mirrors the empty-view builder with the error layout, and ends by calling the View overload,
     * which replaces any earlier error view.
     */
    fun addErrorViewHasHeader(text: String?, emptyIcon: Int, topPadding: Int, btnText: String? = null, btnTxtColor: Int = 0, btnRes: Int = 0, onClickListener: OnClickListener? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(text, Integer.valueOf(emptyIcon), Integer.valueOf(topPadding), btnText, Integer.valueOf(btnTxtColor), Integer.valueOf(btnRes), onClickListener), this, changeQuickRedirect, false, 32694, arrayOf(String::class.java, Integer.TYPE, Integer.TYPE, String::class.java, Integer.TYPE, Integer.TYPE, View.OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        val view = LayoutInflater.from(context).inflate(R.layout.exc_layout_error_data, null)
        view?.apply {
            if (topPadding >= 0) {
                setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom())
            }
            if (emptyIcon != 0) {
                view.findViewById<ImageView>(R.id.mLoadTipImg)?.setImageResource(emptyIcon)
            }
            if (!TextUtils.isEmpty(text)) {
                view.findViewById<TextView>(R.id.mLoadMainTip)?.setText(text)
            }
            if (!TextUtils.isEmpty(btnText)) {
                val errorBtn = view.findViewById<TextView>(R.id.tv_load_btn)
                errorBtn?.setVisibility(View.VISIBLE)
                errorBtn?.setText(btnText)
                if (btnTxtColor > 0) {
                    errorBtn?.setTextColor(ContextCompat.getColor(this@XListPullView.context, btnTxtColor))
                }
                if (btnRes > 0) {
                    try {
                        errorBtn?.setBackgroundResource(btnRes)
                    } catch (th: Throwable) {
                    }
                }
                errorBtn?.setOnClickListener(onClickListener)
            } else {
                setOnClickListener(this@XListPullView.onClickListener)
            }
            // `this` here is the inflated error view, so this resolves to the View overload that
            // swaps it into the footer empty layout.
            addErrorViewHasHeader(this)
        }
    }

    /**
     * The base class dismisses its footer empty area first, then the stored empty view is hidden
     * as well.
     */
    override fun dismissEmptyViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32684, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.dismissEmptyViewHasHeader()
        mFootEmptyView?.setVisibility(View.GONE)
    }

    fun dismissErrorViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32691, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Reuses the base class's empty-view dismissal for the shared footer area, then hides the
        // error view.
        super.dismissEmptyViewHasHeader()
        mFootErrorView?.setVisibility(View.GONE)
    }

    override fun showEmptyViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32683, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A positive stanceBgRes is applied as the background on every show, before the view is
        // made visible.
        val background = stanceBgRes
        if (background > 0) {
            mFootEmptyView?.setBackgroundResource(background)
        }
        mFootEmptyView?.setVisibility(View.VISIBLE)
        // Hiding the error view makes showing the empty placeholder leave only that placeholder
        // visible.
        mFootErrorView?.setVisibility(View.GONE)
        super.showEmptyViewHasHeader()
    }

    /**
     * Mirror of showEmptyViewHasHeader: it shows the error view, hides the empty view, then calls
     * the base showEmptyViewHasHeader to reveal the shared footer area.
     */
    fun showErrorViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32690, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val background = stanceBgRes
        if (background > 0) {
            mFootErrorView?.setBackgroundResource(background)
        }
        mFootEmptyView?.setVisibility(View.GONE)
        mFootErrorView?.setVisibility(View.VISIBLE)
        super.showEmptyViewHasHeader()
    }

    fun addCustomFooterView(mCustomFooterView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(mCustomFooterView), this, changeQuickRedirect, false, 32686, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Index 1 places the view after the first child, so mFooterLayout must already hold at
        // least one child or addView throws. A second call adds another view, but only the latest
        // is kept in the field.
        mFooterLayout.addView(mCustomFooterView, 1)
        this.mCustomFooterView = mCustomFooterView
    }

    override fun setDataStatus(mstatus: ListPullView.DataStatus?) {
        if (PatchProxy.proxy(arrayOf<Any?>(mstatus), this, changeQuickRedirect, false, 32696, arrayOf(ListPullView.DataStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        // The base class handles the status first; the branches below then change the result for
        // this subclass.
        super.setDataStatus(mstatus)
        // For example, NO_LIST_NO_NETWORK with an error view set switches to MAIN_VIEW, shows the
        // footer and the error view, and hides the empty view. Without an error view, this branch
        // is skipped.
        if (mFootErrorView != null) {
            when (mstatus) {
                ListPullView.DataStatus.NO_LIST_ERROR -> {
                    layoutSwitchViewUtil?.showView(ListState.MAIN_VIEW)
                    mFooterLayout?.setVisibility(View.VISIBLE)
                    showErrorViewHasHeader()
                }
                ListPullView.DataStatus.NO_LIST_NO_NETWORK -> {
                    layoutSwitchViewUtil?.showView(ListState.MAIN_VIEW)
                    mFooterLayout?.setVisibility(View.VISIBLE)
                    showErrorViewHasHeader()
                }
                else -> {}
            }
        }
        // LIST_NO_MORE only reveals the custom footer. LIST_NO_MORE_NO_MESSAGE also shows the
        // footer layout, sets the hint to mFootViewNoMoreHint or to the default string when that
        // is empty, and hides the empty placeholder. With only the flag set and no custom footer,
        // the safe calls skip the footer but the hint text is still set.
        if (isAlwaysShowNoMoreHint || mCustomFooterView != null) {
            val status = mstatus
            when (status) {
                ListPullView.DataStatus.LIST_NO_MORE -> {
                    mCustomFooterView?.setVisibility(View.VISIBLE)
                }
                ListPullView.DataStatus.LIST_NO_MORE_NO_MESSAGE -> {
                    mFooterLayout?.setVisibility(View.VISIBLE)
                    mCustomFooterView?.setVisibility(View.VISIBLE)
                    mFooterMoreView.setText(if (!TextUtils.isEmpty(mFootViewNoMoreHint)) mFootViewNoMoreHint else resources.getString(R.string.exc_my_list_default_no_more_hint))
                    dismissEmptyViewHasHeader()
                }
                else -> {}
            }
        }
    }

    /**
     * Has no PatchProxy guard and takes effect on the next setDataStatus call.
     */
    fun setIsAlwaysShowNoMoreHint(isAlwaysShowNoMoreHint: Boolean) {
        this.isAlwaysShowNoMoreHint = isAlwaysShowNoMoreHint
    }

    public override fun onLayout(z: Boolean, i: Int, i2: Int, i3: Int, i4: Int) {
        // The Boolean is passed to PatchProxy boxed as a Byte of 1 or 0, while its declared
        // parameter type stays boolean.
        if (PatchProxy.proxy(arrayOf<Any?>(java.lang.Byte.valueOf(if (z) 1.toByte() else 0.toByte()), Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)), this, changeQuickRedirect, false, 32675, arrayOf(java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Any Throwable from the base layout pass is discarded instead of propagating to the
        // parent.
        try {
            super.onLayout(z, i, i2, i3, i4)
        } catch (e: Throwable) {
        }

    }

    public override fun setViewDrawable(iv: ImageView?, resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(iv, Integer.valueOf(resId)), this, changeQuickRedirect, false, 32676, arrayOf(ImageView::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only Exception is caught here, so Errors from the base call still propagate, unlike in
        // onLayout, which catches Throwable.
        try {
            super.setViewDrawable(iv, resId)
        } catch (e: Exception) {
        }

    }
}
