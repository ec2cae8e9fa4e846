package com.dradenor.parent.activity.user

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dradenor.parent.activity.user.widget.UserInfoInitBookPage
import com.dradenor.parent.activity.user.widget.UserInfoInitPage
import com.dradenor.parent.widget.RecyclePagerAdapter

/**
 * The page count is fixed at two whatever the size of the data list; a page whose position has no
 * matching entry is created but never refreshed.
 */
class UserInfoInitPageAdapter(val activity: UserInfoInitActivity, mData: ArrayList<UserInfoInitActivity.UserInfoTemp>) : RecyclePagerAdapter() {
    val pages: List<UserInfoInitActivity.UserInfoTemp> = mData

    override fun getCount(): Int {
        return 2
    }

    override fun createPage(position: Int, parent: ViewGroup?): PageHolder {
        // Positions beyond 1 fall back to the first page type, so createPage never returns null.
        var child = when (position) {
            0 -> UserInfoInitPage(activity)
            1 -> UserInfoInitBookPage(activity)
            else -> null
        } ?: UserInfoInitPage(activity)

        return PageHolder(child).apply { layout = child }
    }

    override fun bindPage(holder: RecyclePagerAdapter.ViewHolder, position: Int) {
        val pageHolder = holder as PageHolder
        val layout = pageHolder.layout
        // The bounds check guards against a data list shorter than the fixed page count.
        if (position >= 0 && position < pages.size){
            // The page type decides the cast, so getPageType and createPage must map each position
            // to the same class.
            if (getPageType(position) == 0) {
                (layout as UserInfoInitPage).onResume(pages[position])
            } else if (getPageType(position) == 1) {
                (layout as UserInfoInitBookPage).onResume(pages[position])
            }
        }
    }

    override fun destroyPage(holder: RecyclePagerAdapter.ViewHolder, position: Int) {
        val pageHolder = holder as PageHolder
    }

    override fun getPageType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            else -> -1
        }
    }

    override fun isFromObject(): Boolean {
        return false
    }

    class PageHolder : RecyclePagerAdapter.ViewHolder {
        var layout: FrameLayout? = null

        constructor(view: View) : super(view)
    }
}
