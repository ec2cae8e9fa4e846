/*
 * Extends RecyclerPullView with footer views shown under a list header: an empty view, an error
 * view and a custom "no more" footer. addEmptyViewHasHeader records the empty view so the show and
 * dismiss methods can toggle it. The empty and error views are shown in turn, never together, and
 * both show paths finish with the parent's showEmptyViewHasHeader. setDataStatus applies the
 * parent's handling first, then moves list errors onto the footer error view and reveals footers
 * for the two no-more states. onLayout swallows any exception from the parent's layout. Every
 * method except the flag setter first consults PatchProxy.
 */
package com.dradenor.calrevan.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.baidu.homework.common.ui.list.RecyclerPullView
import com.baidu.homework.common.ui.list.RecyclerPullView.DataStatus
import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class XRecyclerPullView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : RecyclerPullView(context, set) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null until addEmptyViewHasHeader runs, so each use checks it first.
     */
    private var mFootEmptyView: View? = null
    private var mFootErrorView: View? = null
    private var mCustomFooterView: View? = null
    /**
     * When true, setDataStatus handles the no-more states even if no custom footer view exists.
     */
    private var isAlwaysShowNoMoreHint: Boolean = false

    override fun addEmptyViewHasHeader(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 16703, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stored before the parent call so later show and dismiss calls can change its visibility.
        mFootEmptyView = view
        super.addEmptyViewHasHeader(view)
    }

    override fun dismissEmptyViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 16702, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.dismissEmptyViewHasHeader()
        // Hides the footer empty view after the parent's dismissal; this does nothing if no view
        // was registered.
        if (mFootEmptyView != null) {
            mFootEmptyView!!.setVisibility(View.GONE)
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf<Any>((if (changed) 1 else 0).toByte(), l, t, r, b), this, changeQuickRedirect, false, 16700, arrayOf(java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // An exception from the parent's layout is dropped, so the frame goes on instead of
        // crashing, though children may keep stale positions.
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (ignored: Exception) {
        }
    }

    override fun showEmptyViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 16701, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val stanceBgRes = stanceBgRes
        // stanceBgRes comes from the parent, and only a positive resource id is applied, so 0
        // leaves the background unchanged.
        if (stanceBgRes > 0) {
            if (mFootEmptyView != null) {
                mFootEmptyView!!.setBackgroundResource(stanceBgRes)
            }
        }
        if (mFootEmptyView != null) {
            mFootEmptyView!!.setVisibility(View.VISIBLE)
        }
        if (mFootErrorView != null) {
            mFootErrorView!!.setVisibility(View.GONE)
        }
        super.showEmptyViewHasHeader()
    }

    fun showErrorViewHasHeader() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 16704, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val stanceBgRes = stanceBgRes
        if (stanceBgRes > 0) {
            if (mFootErrorView != null) {
                mFootErrorView!!.setBackgroundResource(stanceBgRes)
            }
        }
        if (mFootEmptyView != null) {
            mFootEmptyView!!.setVisibility(View.GONE)
        }
        if (mFootErrorView != null) {
            mFootErrorView!!.setVisibility(View.VISIBLE)
        }
        // The parent's empty-with-header state is reused; the error view shows instead of the
        // empty view only because of the visibility swap above.
        super.showEmptyViewHasHeader()
    }

    override fun setDataStatus(dataStatus: DataStatus?) {
        if (PatchProxy.proxy(arrayOf(dataStatus), this, changeQuickRedirect, false, 16705, arrayOf(DataStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        // The parent handles the status first, so the branches below can override the visibilities
        // it sets.
        super.setDataStatus(dataStatus)
        if (mFootErrorView != null) {
            // Only NO_LIST_ERROR and NO_LIST_NO_NETWORK act here, and only when an error view
            // exists; every other status passes through.
            when (dataStatus) {
                DataStatus.NO_LIST_ERROR, DataStatus.NO_LIST_NO_NETWORK -> {
                    val layoutManager = layoutSwitchViewUtil
                    if (layoutManager != null) {
                        // Switches back to MAIN_VIEW so the list and its footer stay visible to
                        // hold the error view.
                        layoutManager.showView(ListStateController.ListState.MAIN_VIEW)
                    }
                    if (mFooterLayout != null) {
                        mFooterLayout.setVisibility(View.VISIBLE)
                    }
                    showErrorViewHasHeader()
                }
                else -> {
                }
            }
        }

        // Runs after the error branch, for the same status, when the flag is set or a custom
        // footer exists.
        if (isAlwaysShowNoMoreHint || mCustomFooterView != null) {
            when (dataStatus) {
                // With only the flag set and no custom footer, LIST_NO_MORE changes nothing.
                DataStatus.LIST_NO_MORE -> if (mCustomFooterView != null) {
                    mCustomFooterView!!.setVisibility(View.VISIBLE)
                }
                DataStatus.LIST_NO_MORE_NO_MESSAGE -> {
                    if (mFooterLayout != null) {
                        mFooterLayout.setVisibility(View.VISIBLE)
                    }
                    if (mCustomFooterView != null) {
                        mCustomFooterView!!.setVisibility(View.VISIBLE)
                    }
                    // Falls back to the default "no more" hint string resource
                    mFooterMoreView.setText(if (!TextUtils.isEmpty(mFootViewNoMoreHint)) mFootViewNoMoreHint else resources.getString(2131820743))

                    // Hides the footer empty view so it is not shown alongside the "no more" hint.
                    dismissEmptyViewHasHeader()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Takes effect only on the next setDataStatus call; footers already shown are left as they
     * are.
     */
    fun setIsAlwaysShowNoMoreHint(isAlwaysShowNoMoreHint: Boolean) {
        this.isAlwaysShowNoMoreHint = isAlwaysShowNoMoreHint
    }

}
