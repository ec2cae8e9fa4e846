/*
 * Supplies a pager with two fixed pages: position 0 is a UserInfoInitPage and position 1 is a
 * UserInfoInitBookPage. Each page is given its matching entry from the activity's list when bound.
 * Recycling is off, so each position keeps the page view created for it.
 */
package com.dradenor.parent.activity.user

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dradenor.parent.activity.user.widget.UserInfoInitBookPage
import com.dradenor.parent.activity.user.widget.UserInfoInitPage
import com.dradenor.parent.widget.RecyclePagerAdapter

class UserInfoInitPageAdapter(val activity: UserInfoInitActivity, mData: ArrayList<UserInfoInitActivity.UserInfoTemp>) : RecyclePagerAdapter<UserInfoInitPageAdapter.PageHolder>() {
    val pages: List<UserInfoInitActivity.UserInfoTemp> = mData

    override fun getDataCount(): Int {
        // Fixed at two pages, whatever the size of the list.
        return 2
    }

    override fun createItem(viewType: Int, parent: ViewGroup?): PageHolder {
        // Types other than 1 fall back to the first page, so createItem never returns null.
        var child = when (viewType) {
            0 -> UserInfoInitPage(activity)
            1 -> UserInfoInitBookPage(activity)
            else -> null
        } ?: UserInfoInitPage(activity)

        // The page view serves both as the holder's root and as its layout field, which bindItem
        // casts by page type.
        return PageHolder(child).apply { layout = child }
    }

    override fun bindItem(holder: PageHolder, position: Int) {
        val pageHolder = holder
        val layout = pageHolder.layout
        // If the list is shorter than two, the extra page is still created but never receives
        // data.
        if (position >= 0 && position < pages.size){
            // The page type decides the cast, so getItemViewType and createItem must map each position
            // to the same class.
            if (getItemViewType(position) == 0) {
                (layout as UserInfoInitPage).onResume(pages[position])
            } else if (getItemViewType(position) == 1) {
                (layout as UserInfoInitBookPage).onResume(pages[position])
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            // Any position past 1 yields -1, which createItem turns into a UserInfoInitPage.
            1 -> 1
            else -> -1
        }
    }

    override fun shouldRecycle(): Boolean {
        return false
    }

    class PageHolder(view: View) : RecyclePagerAdapter.ItemHolder(view) {
        var layout: FrameLayout? = null
    }
}
