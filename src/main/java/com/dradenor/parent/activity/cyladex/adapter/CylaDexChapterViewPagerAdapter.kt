/*
 * Maps each subject code in the list to a ViewPager2 page fragment. Codes 1 and 2 give
 * CylaDexChapterFragment built with that code, and 3 gives CylaDexEnFragment. Any other code falls
 * back to newInstance(1). For example, [2, 3] yields a code-2 chapter page and then an English
 * page.
 */
package com.dradenor.parent.activity.cyladex.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradenor.parent.activity.cyladex.CylaDexChapterFragment
import com.dradenor.parent.activity.cyladex.CylaDexEnFragment
import com.dradenor.parent.activity.cyladex.CylaDexFragment

class CylaDexChapterViewPagerAdapter(fragment: CylaDexFragment, mSubjects: ArrayList<Int>) : FragmentStateAdapter(fragment) {
    /**
     * This holds the caller's list reference and makes no copy.
     */
    val subjects: List<Int> = mSubjects

    override fun createFragment(position: Int): Fragment {
        return when (subjects[position]) {
            1 -> {
                CylaDexChapterFragment.newInstance(1)
            }
            2 -> {
                CylaDexChapterFragment.newInstance(2)
            }
            3 -> {
                CylaDexEnFragment()
            }
            else -> CylaDexChapterFragment.newInstance(1)
        }
    }

    override fun getItemCount(): Int {
        return subjects.size
    }
}
