/*
 * Builds a chapter list from items. getItemViewType returns each SectionItem's type,
 * onCreateViewHolder maps type 1 to a title holder and every other type to a card holder, and
 * onBindViewHolder fills either one. Expansion is run by an ExpandController created with the
 * adapter; its toggler, expandListener, restores each card's open state on bind and is driven by
 * ChapterCardListener on clicks. mSelectSectionId is the shared state: ExpandStateCallback writes
 * it when a card opens or closes, and binding reads it to draw the matching card as open.
 * sectionListener and recyclerView are public and start as null until assigned from outside.
 */
package com.dradenor.parent.activity.practice.adapter

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ad.splash.DelegatingAdapterCallback

import app.animation.ExpandController
import app.chapter.SectionItem
import app.practice.chapter.CardRotationListener

import com.baidu.homework.common.ui.list.CustomRecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.PracticeNewModelActivity
import com.dradenor.parent.activity.practice.widget.PracticeMathNewChapterCardView
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder

/**
 * Adapter for a chapter list that mixes title rows and expandable section cards; items is
 * read live, so callers change it and then notify the adapter.
 */
class PracticeMathNewChapterRecyclerAdapter(
    private val activity: PracticeNewModelActivity?,
    private var grade: Int,
    private var semester: Int,
    private var mSelectSectionId: String,
    @JvmField val items: ArrayList<SectionItem>,
    private var lastPractice: String?,
    private val chapterType: Int
) : RecyclerView.Adapter<ExpandableViewHolder>() {

    /**
     * Receives the start, card-click and print events that ChapterCardListener forwards; while it
     * is null, those events go nowhere.
     */
    var sectionListener: PracticeNewModelActivity? = null
    /**
     * ExpandStateCallback passes this to the card's onOpen, so it should be set before cards are
     * toggled.
     */
    var recyclerView: CustomRecyclerView? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Read only once, in init, so the controller's positionOffset is 0, and later changes to this
     * field do not reach it.
     */
    private var expandedIndex: Int = 0
    /**
     * One-shot flag: the first bind of the selected card plays its thumb animation and clears the
     * flag, so rebinds never replay it.
     */
    private var thumbAnimationPending: Boolean = true

    val expandHelper = ExpandController()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the controller is
     * configured here before createToggler runs for expandListener below.
     */
    init {
        expandHelper.positionOffset = expandedIndex
        expandHelper.positionListener = DelegatingAdapterCallback(this)
    }

    val expandListener = expandHelper.createToggler()

    /**
     * Only stores the id without notifying the adapter, so rows reflect it on their next bind.
     */
    fun setSelectSectionId(selectSectionId: String) {
        if (PatchProxy.proxy(
                arrayOf(selectSectionId),
                this,
                changeQuickRedirect,
                false,
                22552,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.mSelectSectionId = selectSectionId
    }

    override fun getItemCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22559, arrayOf(), Int::class.javaPrimitiveType)
        // When PatchProxy handles the call its result is returned; otherwise the live size of
        // items is returned.
        return if (proxy.isSupported) {
            proxy.result as Int
        } else items.size
    }

    override fun getItemViewType(i: Int): Int {
        val proxy =
            PatchProxy.proxy(arrayOf(i), this, changeQuickRedirect, false, 22557, arrayOf(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else {
            // An out-of-range position yields -1; for example, i = 5 with five items.
            // onCreateViewHolder then falls to its default branch and builds a card holder.
            if (i < 0 || i >= items.size) {
                return -1
            }
            val chapterItem = items[i]
            return chapterItem.type
        }
    }

    override fun onBindViewHolder(viewHolder: ExpandableViewHolder, i: Int) {
        if (PatchProxy.proxy(
                arrayOf(viewHolder, i),
                this,
                changeQuickRedirect,
                false,
                22560,
                arrayOf(ExpandableViewHolder::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Guards against a position that no longer exists in items, for example after the
        // list shrinks before a rebind.
        if (i < 0 || i >= items.size) {
            return
        }
        val itemData = items[i]
        // A holder of any other type is left unbound.
        when (viewHolder) {
            is PracticeNewChapterCardHolder -> {
                ViewBinder(viewHolder).bindChapterCardView(
                    itemData, i
                )
            }

            is PracticeNewChapterTitleHolder -> {
                // Title rows use only the item's chapterName.
                viewHolder.titleView.text = itemData.chapterName
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ExpandableViewHolder {
        val proxy = PatchProxy.proxy(
            arrayOf(viewGroup, i),
            this,
            changeQuickRedirect,
            false,
            22558,
            arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType),
            ExpandableViewHolder::class.java
        )
        return if (proxy.isSupported) {
            proxy.result as ExpandableViewHolder
        } else when (i) {
            1 -> {
                PracticeNewChapterTitleHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_new_chapter_title, viewGroup, false))
            }
            2 -> {
                PracticeNewChapterCardHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_new_chapter_card, viewGroup, false))
            }
            else -> PracticeNewChapterCardHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_new_chapter_card, viewGroup, false))
        }
    }

    /**
     * Holds one card row. getContentView exposes the card's bottom layout to ExpandableViewHolder,
     * and onExpandStateChanged switches the title background and the arrow between the two states
     * that bindChapterCardView also draws.
     */
    class PracticeNewChapterCardHolder(view: View) : ExpandableViewHolder(view) {
        val cardView: PracticeMathNewChapterCardView
        val titleView: TextView

        override fun getContentView(): View {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22564, arrayOf(), View::class.java)
            return if (proxy.isSupported) {
                proxy.result as View
            } else cardView.mBottomLayout
        }

        override fun onExpandStateChanged(z: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any>((if (z) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    22565,
                    arrayOf(Boolean::class.javaPrimitiveType),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Expanded hides the title background and turns the icon from 180 to 0 degrees;
            // collapsed shows the background and turns it from 0 back to 180.
            if (z) {
                this.cardView.mChapterCardTitleBg.visibility = View.GONE
                animateExpandIcon(this.cardView.mCardExpandIcon, 180.0f, 0.0f)
            } else {
                this.cardView.mChapterCardTitleBg.visibility = View.VISIBLE
                animateExpandIcon(this.cardView.mCardExpandIcon, 0.0f, 180.0f)
            }
        }

        /**
         * The casts throw if the inflated layout's views with these ids are not of these types.
         */
        init {
            cardView = view.findViewById<View>(R.id.item_card_view) as PracticeMathNewChapterCardView
            titleView = view.findViewById<View>(R.id.item_title_view) as TextView
        }

        /**
         * Animates a float from f to f2 with a decelerating curve, handing each update to a
         * CardRotationListener built for imageView and this animator.
         */
        private fun animateExpandIcon(imageView: ImageView, f: Float, f2: Float) {
            if (PatchProxy.proxy(
                    arrayOf(imageView, f, f2),
                    this,
                    changeQuickRedirect,
                    false,
                    22566,
                    arrayOf(ImageView::class.java, Float::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val animator = ValueAnimator.ofFloat(f, f2)
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener(CardRotationListener(imageView, animator))
            animator.start()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class PracticeNewChapterTitleHolder(view: View) : ExpandableViewHolder(view) {
        /**
         * Title rows carry no expandable content; only the chapter name is bound into this view.
         */
        val titleView: TextView = view.findViewById<View>(R.id.item_chapter_title) as TextView

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Inner so it can read mSelectSectionId, grade, semester, lastPractice and chapterType; a new
     * binder is created for every card bind.
     */
    inner class ViewBinder(private val mHolder: PracticeNewChapterCardHolder) {
        fun bindChapterCardView(
            item: SectionItem,
            index: Int
        ) {
            // Content is filled before the open state is applied, so the expand visuals below are
            // not overwritten by the content setters.
            val initCard = initCard(item)
            val isSelected = item.sectionId == mSelectSectionId
            // Lets the controller reapply its stored open state for this position, since holders
            // are reused across rows.
            expandListener?.restoreState(this.mHolder, index)
            // A fresh listener per bind ties clicks to the holder now showing this row, not to
            // whatever row the recycled view showed before.
            initCard.mOnItemClickListener = ChapterCardListener(
                this@PracticeMathNewChapterRecyclerAdapter, mHolder)
            // For example, if the selected card is bound twice, only the first bind shows the
            // thumb animation.
            if (isSelected && thumbAnimationPending) {
                thumbAnimationPending = false
                initCard.showThumbAnimator()
            }
            // The selected (open) card shows no title background and an icon at 0 degrees; unselected
            // cards show 180 degrees with the background. onExpandStateChanged uses the same two states.
            if (isSelected) {
                initCard.mChapterCardTitleBg.visibility = View.GONE
                initCard.mCardExpandIcon.rotation = 0.0f
            } else {
                initCard.mCardExpandIcon.rotation = 180.0f
                initCard.mChapterCardTitleBg.visibility = View.VISIBLE
            }
        }

        private fun initCard(item: SectionItem): PracticeMathNewChapterCardView {
            val cardView = mHolder.cardView
            // Grade, semester and chapterType come from the adapter and are the same for every
            // card.
            cardView.setTitle(item.sectionName, item.sectionId, grade, semester,
                item.exerciseInfo, item.exampleImage, item.rankInfo, chapterType)
            // lastPractice is passed as is, null included.
            cardView.setLastPractice(lastPractice)
            val amountOptions = item.amountOptions
            // The question-count options are set only when the item has amountOptions; otherwise
            // the call is skipped.
            if (amountOptions != null) {
                cardView.setQuestionCount(amountOptions.values, amountOptions.currentValue)
            }
            return cardView
        }
    }
}
