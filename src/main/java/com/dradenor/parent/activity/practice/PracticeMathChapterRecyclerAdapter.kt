/*
 * Shows a list of math subsections as expandable card rows in a RecyclerView and forwards the
 * cards' clicks to an outside listener. An ExpandController and its toggler hold the expansion
 * state. Each bind restores a row's state, and the expand click toggles it while recording the
 * open section id in selectSectionId. updateData collapses everything, re-expands rows whose
 * sectionId matches selectSectionId, then rebinds all rows. The view holder names its bottom
 * layout as the part that expands and rotates the arrow icon as its own animation.
 */
package com.dradenor.parent.activity.practice

import android.animation.ValueAnimator
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.widget.PracticeMathChapterCardView
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder
import app.animation.ExpandController

/**
 * 数学知识点Adapter
 */
class PracticeMathChapterRecyclerAdapter(var context: Context
                                         ,var moduleId: Int
                                         ,var moduleType: Int
                                         ,var selectSectionId: String
                                         ,var mChapterData: List<ParentarithPracticeChapters.ChaptersItem.SubSectionsItem>
                                         ,var mLastSectionId: String)
    : RecyclerView.Adapter<PracticeMathChapterRecyclerAdapter.PracticeChapterViewHolder>() {

    var onItemClickListener: PracticeMathChapterCardView.OnItemClickListener? = null
    var recyclerView: RecyclerView? = null

    var expandableViewHoldersUtil: ExpandController? = null
    var keepOne: ExpandController.Toggler? = null

    init {
        expandableViewHoldersUtil = ExpandController()
        expandableViewHoldersUtil?.positionOffset = 1

        // Positions the controller reports are refreshed only when they fall inside the list. For
        // example, with 5 items a reported pos of 5 or -1 is dropped instead of notifying a row
        // that does not exist.
        expandableViewHoldersUtil?.positionListener = object: ExpandController.PositionListener {
            override fun onPositionChanged(pos: Int) {
                if (pos >= 0 && mChapterData.size > pos) {
                    notifyItemChanged(pos)
                }
            }
        }
        // The toggler comes from the same controller, so restoreState and toggle in
        // onBindViewHolder share the state that updateData resets.
        keepOne = expandableViewHoldersUtil?.createToggler()
    }

    /**
     * Every index whose sectionId equals selectSectionId is expanded, so duplicates would all
     * open. notifyDataSetChanged makes each visible row rebind, which lets restoreState apply the
     * new state.
     */
    fun updateData(lastSectionId: String) {
        this.mLastSectionId = lastSectionId
        expandableViewHoldersUtil?.collapseAll()

        for (i in 0 until mChapterData.size) {
            if (mChapterData[i].sectionId == selectSectionId) {
                expandableViewHoldersUtil?.setExpanded(i, true)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PracticeChapterViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.practice_math_chapter_list_item_layout,
                parent, false)
        return PracticeChapterViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mChapterData.size
    }

    override fun onBindViewHolder(holder: PracticeChapterViewHolder, position: Int) {
        // Positions outside the list are skipped, so a stale bind after the list shrinks does
        // nothing.
        if (mChapterData.size <= position || position < 0) return

        val sectionItem = mChapterData[position]
        val chapterView = holder.getChapterView()
        val chapterName = sectionItem.sectionName
        chapterView.setTitle(chapterName, sectionItem.sectionId, moduleId, moduleType, sectionItem.exerciseInfo,
            sectionItem.exampleImage, sectionItem.rankInfo, 0)
        holder.getChapterView().setLastPractice(mLastSectionId)

        val amountOptions = sectionItem.amountOptions.values
        val amount = sectionItem.amountOptions.currentValue
        holder.getChapterView().setQuestionCount(amountOptions, amount)

        // Computed before any click can change selectSectionId, so it reflects the selection at
        // bind time.
        val needAnim = sectionItem.sectionId == this.selectSectionId

        // Needed on every bind because holders are recycled. Without it, a reused holder could
        // keep the expansion of the row it showed before.
        keepOne?.restoreState(holder, position)

        // Replaced on each bind so the closures below capture this holder rather than a previous
        // one.
        holder.getChapterView().mOnItemClickListener = object: PracticeMathChapterCardView.OnItemClickListener {
            override fun onPrintClick(position: Int, sectionId: String, amountOption: Int, sectionName: String) {
                onItemClickListener?.onPrintClick(position, sectionId, amountOption, sectionName)
            }

            override fun startPracticeClick(position: Int, sectionId: String, amountOption: Int,
                                            sectionName:String, lastSectionId: Int) {
                if (onItemClickListener != null) {
                    onItemClickListener?.startPracticeClick(position, sectionId, amountOption, sectionName, lastSectionId)
                }
            }

            override fun onExpandClick(index: Int, sectionId: String) {
                onItemClickListener?.onExpandClick(index, sectionId)
                // isOpen and isClose keep selectSectionId matching the open card, so a later
                // updateData re-expands that section. recyclerView is passed as-is and stays null
                // unless a caller assigns it.
                keepOne?.toggle(holder, object: ExpandController.ExpandListener {
                    override fun onToggle() {
                        holder.getChapterView().onOpen(recyclerView)
                    }

                    override fun isOpen() {
                        selectSectionId = sectionId
                    }

                    override fun isClose() {
                        selectSectionId = ""
                    }
                })
            }
        }

        // The flag starts true and is cleared the first time this plays, so only the first bind of
        // the selected section shows the thumb animation. Later rebinds skip it.
        if (needAnim && mShowThumbAnimator) {
            mShowThumbAnimator = false
            holder.getChapterView().showThumbAnimator()
        }
    }

    /**
     * One-shot flag read by onBindViewHolder; nothing shown here sets it back to true.
     */
    private var mShowThumbAnimator = true

    class PracticeChapterViewHolder(itemView: View): ExpandableViewHolder(itemView) {

        private val cardTitle: ConstraintLayout = itemView.findViewById(R.id.practice_math_chapter_card_title)
        private val practiceMathChapterItem: PracticeMathChapterCardView = itemView.findViewById(R.id.practice_math_chapter_item)
        private val cardBottom: LinearLayout = itemView.findViewById(R.id.practice_math_chapter_card_bottom_layout)
        private val cardExpand: ImageView = itemView.findViewById(R.id.practice_math_chapter_card_expand)

        fun getChapterView() = practiceMathChapterItem

        fun getCardTitle() = cardTitle

        /**
         * The controller shows or hides this bottom layout when the card expands or collapses.
         */
        override fun getExpandView(): View {
            return cardBottom
        }

        /**
         * Opening turns the arrow from 180 to 0 degrees and closing turns it from 0 back to 180.
         * So a closed card's arrow rests at 180.
         */
        override fun doCustomAnim(open: Boolean) {
            if (open) rotateExpandIcon(cardExpand, 180f, 0f)
            else rotateExpandIcon(cardExpand,0f, 180f)
        }

        /**
         * A new animator is made on each call and uses its default duration. Each frame copies the
         * decelerated value into the icon's rotation.
         */
        private fun rotateExpandIcon(imageView: ImageView, from: Float, to: Float) {
            val valueAnimator = ValueAnimator.ofFloat(from, to)
            valueAnimator.setInterpolator(DecelerateInterpolator())
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    val value = valueAnimator.getAnimatedValue() as Float
                    imageView.setRotation(value)
                }
            })
            valueAnimator.start()
        }

    }




}
