/*
 * Reacts to ViewPager2 page changes for a CylaDexFragment. The view type that the fragment's
 * chapterAdapter reports at the selected position becomes the shared CylaDexFragment.subject. When
 * that value changes, the fragment refreshes its subject selection, title style and subject title,
 * in that order.
 */
package com.dradenor.parent.activity.cyladex

import androidx.viewpager2.widget.ViewPager2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CylaDexFragmentInitListenerClosure2(val fragment: CylaDexFragment) :
    ViewPager2.OnPageChangeCallback() {

    /**
     * When PatchProxy reports isSupported, another implementation has handled the call and the
     * body here is skipped.
     */
    override fun onPageSelected(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 25108, arrayOf(
                Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Switch the current subject and refresh the header when another subject page is shown
        val subjectId: Int? = fragment.chapterAdapter?.getItemViewType(position)
        // Only types 1, 2 and 3 are acted on; a null adapter, -1 or any other value leaves the
        // state alone. Example: selecting a type-2 page while subject is 1 sets subject to 2 and
        // runs the three refreshes. Selecting a type-2 page again changes nothing.
        when (subjectId) {
            1 -> {
                if (CylaDexFragment.subject != 1) {
                    CylaDexFragment.subject = 1
                    fragment.updateSubjectSelection(false)
                    fragment.updateTitleStyle()
                    fragment.updateSubjectTitle()
                    return
                }

            }

            2 -> {
                if (CylaDexFragment.subject != 2) {
                    CylaDexFragment.subject = 2
                    fragment.updateSubjectSelection(false)
                    fragment.updateTitleStyle()
                    fragment.updateSubjectTitle()
                    return
                }
            }

            3 -> {
                if(CylaDexFragment.subject != 3){
                    CylaDexFragment.subject = 3
                    fragment.updateSubjectSelection(false)
                    fragment.updateTitleStyle()
                    fragment.updateSubjectTitle()
                    return
                }
            }
        }
    }

    /**
     * This redirect is passed into every PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
