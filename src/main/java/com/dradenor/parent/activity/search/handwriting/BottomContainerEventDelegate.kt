/*
 * Fills in a label under the handwriting search view and ignores search results and lifecycle
 * callbacks. It does all its work once, in initView.
 */
package com.dradenor.parent.activity.search.handwriting

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.homework.handwriting.delegate.IBottomContainerEventDelegate
import com.homework.handwriting.model.HandwritingResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

class BottomContainerEventDelegate : IBottomContainerEventDelegate {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun initView(context: Context, parentView: FrameLayout?) {
        // When a hot patch registered through changeQuickRedirect takes this call, isSupported is
        // true and the patched code replaces the body below.
        if (PatchProxy.proxy(arrayOf(context, parentView), this, changeQuickRedirect, false, 23454, arrayOf(Context::class.java, FrameLayout::class.java), Void.TYPE).isSupported) {
            return
        }
        // The label lives next to parentView under the same parent, so the lookup goes up one
        // level. If parentView is null, its parent is not a ViewGroup, or no TextView has that id,
        // nothing changes.
        parentView?.parent.let { it as? ViewGroup }?.findViewById<TextView>(R.id.view_more_info)
            ?.text = "查看支持作品"
    }

    /**
     * These callbacks are left empty on purpose, since this delegate only needs to act at setup.
     */
    override fun onSearchSuccess(searchResult: HandwritingResult?) {
    }

    override fun onSearchError(result: HandwritingResult?) {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }
}
