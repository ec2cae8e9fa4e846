package com.dradenor.parent.activity.cyladex.holder

import app.practice.BaseSection
import app.practice.ChineseSection
import app.practice.MathSection
import com.dradenor.parent.activity.cyladex.adapter.CylaDexChapterAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.widget.CylaDexChapterGroupView
import com.dradenor.parent.ext.bind
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder
import animation.RotationAnimatorListener
import app.animation.ExpandController
import com.dradenor.parent.user.UserManager

/**
 * Holder for a chapter group row. The group view's content child is the part that expands, and its
 * right arrow rotates on each expand or collapse.
 */
class CylaDexChapterGroupHolder(context:Context, val groupLevel: Int, root: View): ExpandableViewHolder(root) {
    val groupView: CylaDexChapterGroupView = root.bind(R.id.syn_practice_layout_chapter_group)

    override fun getContentView(): View {
        // If a Robust patch handles this call, its view is returned instead of the group content.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 25291, arrayOfNulls<Class<*>>(0), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // This view is the region that expands and collapses for the group.
        return groupView.mChapterGroupContent
    }

    override fun onExpandStateChanged(isExpand: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isExpand) 1 else 0).toByte()), this, changeQuickRedirect, false, 25292, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Expanding animates the arrow from 180 to 0 degrees and collapsing from 0 to 180. Each
        // animation therefore ends where the other one starts.
        if (isExpand) {
            rotateArrow(groupView.mRightIcon, 180f, 0f)
        } else {
            rotateArrow(groupView.mRightIcon, 0f, 180f)
        }
    }

    /**
     * Shows the chapter group and its sections, open or closed as the list last left it. A tap on
     * its title opens or closes it; a tap on a section asks a signed-out user to sign in, else
     * selects the group's row and the section in the chapter fragment and shows the section's sheet.
     */
    fun initData(section: BaseSection, position: Int, adapter: CylaDexChapterAdapter) {
        groupView.setData(subjectGroup(section))
        adapter.toggler?.restoreState(this, position)
        groupView.mOnClickListener = object : CylaDexChapterGroupView.ChapterGroupListener {
            override fun onTitleClick() {
                adapter.toggler?.toggle(this@CylaDexChapterGroupHolder, object : ExpandController.ExpandListener {
                    override fun isClose() {}
                    override fun isOpen() {}
                    override fun onToggle() = groupView.onOpen(adapter.recyclerView)
                })
            }

            override fun onSectionClick(index: Int) {
                val fragment = adapter.chapterFragment
                val context = fragment.activity ?: return
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().login(context)
                    return
                }
                val child = section.children?.getOrNull(index) ?: return
                fragment.selectedIndex = position
                fragment.selectedChildIndex = index
                fragment.showReadyDialog(child)
            }
        }
    }

    /**
     * The group as the group view reads it: the view tells maths from Chinese by type (1, 2), where the list keeps
     * the row's kind (3 for a group, by which the chapter fragment finds the current chapter's group).
     */
    private fun subjectGroup(group: BaseSection): BaseSection = when (group) {
        is MathSection -> MathSection().also { it.type = 1; it.chapterName = group.chapterName; it.textItems = group.textItems }
        is ChineseSection -> ChineseSection().also { it.type = 2; it.partName = group.partName; it.textItems = group.textItems }
        else -> group
    }

    fun rotateArrow(imageView: ImageView, start: Float, end: Float) {
        if (!PatchProxy.proxy(arrayOf<Any>(imageView, java.lang.Float.valueOf(start), java.lang.Float.valueOf(end)), this, changeQuickRedirect, false, 25293, arrayOf<Class<*>>(ImageView::class.java, java.lang.Float.TYPE, java.lang.Float.TYPE), Void.TYPE).isSupported) {
            // Uses the default duration with deceleration. The listener applies the animated value
            // to the image's rotation on each frame.
            val valueAnimator = ValueAnimator.ofFloat(start, end)
            valueAnimator.setInterpolator(DecelerateInterpolator())
            valueAnimator.addUpdateListener(RotationAnimatorListener(imageView, valueAnimator))
            valueAnimator.start()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
