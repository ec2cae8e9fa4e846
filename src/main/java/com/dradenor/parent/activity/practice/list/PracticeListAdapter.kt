/*
 * Shows one flat list that mixes chapter headers and practice sections, and picks each row's
 * layout from the runtime type of its entry. bindView fills in chapter titles or section rows. A
 * section row shows an optional example image sized by its height, its practice count and last
 * score, a selected mark and a last-practiced marker. Tapping a section updates exhibitionPosition
 * and selectsectionId, reports the section through PracticeClick and redraws every row. Example
 * bitmaps are cached by URL, and a full refresh after each Glide load draws them from that cache.
 */
package com.dradenor.parent.activity.practice.list

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.base.MultiTypeAdapter
import com.baidu.homework.common.ui.util.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters.ChaptersItem
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters.ChaptersItem.SubSectionsItem

/**
 * mData holds ChaptersItem and SubSectionsItem entries in display order, and every entry that is
 * not a ChaptersItem is handled as a child row.
 */
class PracticeListAdapter(context: Context, private var mData: List<Any>) : MultiTypeAdapter<Any, MultiTypeAdapter.ViewHolder?>(context, intArrayOf(TYPE_ITEM_GROUP, R.layout.practice_list_item_group), intArrayOf(TYPE_ITEM_CHILD, R.layout.practice_list_item_child)) {

    private var practiceClick: PracticeClick? = null
    /**
     * Holds the decoded example bitmaps keyed by image URL; the Glide callback in bindUrl fills it
     * and nothing here removes entries.
     */
    private val exampleImages: MutableMap<String, Bitmap> = LinkedHashMap()
    /**
     * Section id of the last practiced section; it stays empty until setlastPracticeId is called.
     */
    private var lastPracticeId = ""
    /**
     * -1 at start; a second tap on the same row sets -2; otherwise it holds a list position.
     */
    var exhibitionPosition = -1 //实现收缩 点击一次展开，再点击一次关闭
    /**
     * sectionId of the last tapped section; a row whose sectionId equals it gets the selected
     * drawable.
     */
    var selectsectionId = ""

    override fun getItem(position: Int): Any {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (mData[position] is ParentarithPracticeChapters.ChaptersItem) {
            TYPE_ITEM_GROUP
        } else {
            TYPE_ITEM_CHILD
        }
    }

    /**
     * Returns null for a missing view or an unknown view type.
     */
    override fun onCreateViewHolder(view: View?, viewType: Int): MultiTypeAdapter.ViewHolder? {
        view ?: return null
        if (viewType == TYPE_ITEM_GROUP) {
            return ChapterViewHolder(view)
        } else if (viewType == TYPE_ITEM_CHILD) {
            return MissionViewHolder(view)
        }
        return null
    }

    /**
     * Nothing is bound when holder or entity is null, or when the holder class does not match the
     * entity class.
     */
    override fun bindView(position: Int, holder: MultiTypeAdapter.ViewHolder?, entity: Any?) {
        holder ?: return
        entity ?: return
        if (entity is ChaptersItem) {
            if (holder is ChapterViewHolder) {
                holder.groupTitle.text = entity.chapterName
            }
        } else if (entity is SubSectionsItem) {
            if (holder is MissionViewHolder) {
                holder.item = entity
                holder.title.text = entity.sectionName
                if (TextUtils.isEmpty(entity.exampleImage?.url)) {
                    holder.examples.visibility = View.GONE
                } else {
                    holder.examples.visibility = View.VISIBLE
                    // An image taller than 40 is drawn 28dp high, otherwise 12dp high; bindUrl
                    // derives the width from the bitmap's aspect ratio.
                    if (entity.exampleImage?.height!! > 40) {
                        bindUrl(entity.exampleImage, holder.pencilExamples, DensityUtils.dp2px(28))
                    } else {
                        bindUrl(entity.exampleImage, holder.pencilExamples, DensityUtils.dp2px(12))
                    }
                }
                // Stats appear only when amount is above 0; for example amount 3 and score 90 show
                // 已练3次 and 上次90分.
                if (!TextUtils.isEmpty(entity.exerciseInfo?.amount?.toString()) && entity.exerciseInfo?.amount!! > 0) {
                    holder.alreadyPractice.visibility = View.VISIBLE
                    holder.timesTv.text = "已练" + entity.exerciseInfo?.amount + "次"
                    holder.scoreTv.text = "上次" + entity.exerciseInfo?.score + "分"
                } else {
                    holder.alreadyPractice.visibility = View.GONE
                }
                // The listener is rebuilt on each bind and captures this row's position, so
                // tapping the same row twice in a row gives -2.
                holder.container.setOnClickListener {
                    exhibitionPosition = if (exhibitionPosition == position) {
                        -2
                    } else {
                        position
                    }
                    selectsectionId = holder.item.sectionId ?: ""
                    practiceClick?.onPractice(holder.item, false)
                    // A full refresh is needed because the selected drawable on every other row
                    // may change too.
                    notifyDataSetChanged()
                }


                // While lastPracticeId is empty, each bound section row writes its position, so
                // exhibitionPosition ends up as the last bound section's position.
                if (lastPracticeId == "") {
                    exhibitionPosition = position
                    lastPracticeId = ""
                }

                if (entity.sectionId == selectsectionId) {
                    holder.selectIcon.setBackgroundResource(R.drawable.practice_list_item_selected)
                } else {
                    holder.selectIcon.setBackgroundResource(R.drawable.practice_list_item_unselected)
                }
                // If this is the last practiced section and exhibitionPosition is still -1 or 0,
                // it moves to the next child. For example, with the section at 4 and a chapter at
                // 5, it becomes 6; at the end of the list it stays at this row.
                if (entity.sectionId == lastPracticeId) {
                    if (exhibitionPosition == -1 || exhibitionPosition == 0) {
                        val exhibitionPosition = position + 1 //主要是得到下一个数据的类型
                        if (exhibitionPosition < mData.size && getItemViewType(exhibitionPosition) == TYPE_ITEM_CHILD) {
                            this.exhibitionPosition = exhibitionPosition
                        } else if (exhibitionPosition < mData.size && getItemViewType(exhibitionPosition) == TYPE_ITEM_GROUP) {
                            this.exhibitionPosition = exhibitionPosition + 1
                        } else {
                            this.exhibitionPosition = position
                        }
                    }
                    holder.lastTv.visibility = View.VISIBLE
                } else {
                    holder.lastTv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * dst is the target height in pixels. On a cache miss the view is left untouched and a Glide
     * load starts. The refresh after loading binds the row again, and that bind takes the cached
     * path.
     */
    private fun bindUrl(exampleImage: SubSectionsItem.ExampleImage?, view: ImageView, dst: Int) {
        exampleImage ?: return
        val bitmap = exampleImages[exampleImage.url]
        if (bitmap == null) {
            Glide.with(context).asBitmap().load(exampleImage.url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    exampleImages.put(exampleImage.url, resource)
                    notifyDataSetChanged()
                }

                // Empty because the cached bitmap stays in exampleImages after the target is
                // cleared.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        } else {
            view.layoutParams.height = dst
            // Keeps the aspect ratio: a 200x100 bitmap with dst 84 gets width 168.
            view.layoutParams.width = (bitmap.width.toFloat() / bitmap.height * dst).toInt()
            view.setImageBitmap(bitmap)
            view.requestLayout()
            view.invalidate()
        }
    }

    fun setPracticeClickL(practiceClick: PracticeClick) {
        this.practiceClick = practiceClick
    }

    /**
     * Rows read this during binding, so it must be set before the list draws for the
     * last-practiced marker to show.
     */
    fun setlastPracticeId(last: String) {
        lastPracticeId = last
    }

    /**
     * Looks up its view once at construction; a missing id throws TypeCastException.
     */
    class ChapterViewHolder(view: View) : MultiTypeAdapter.ViewHolder {
        val groupTitle: TextView = view.findViewById(R.id.practice_item_group_title)
            ?: throw TypeCastException("null cannot be cast to non-null type T")

    }

    /**
     * Holds the section row's views, each looked up once, with the same throw for a missing id.
     */
    class MissionViewHolder(view: View) : MultiTypeAdapter.ViewHolder {
        val container: View = view.findViewById(R.id.practice_item_container)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val containerline: View = view.findViewById(R.id.practice_item_line)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val title: TextView = view.findViewById(R.id.practice_item_title)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val pencilExamples: ImageView = view.findViewById(R.id.practice_item_examples)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val timesTv: TextView = view.findViewById(R.id.practice_times)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val scoreTv: TextView = view.findViewById(R.id.practice_item_score)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val lastTv: View = view.findViewById(R.id.tv_last)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val examples: View = view.findViewById(R.id.practice_item_examples_layout)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val alreadyPractice: LinearLayout = view.findViewById(R.id.ll_already_practice)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        val selectIcon: ImageView = view.findViewById(R.id.tv_selected)
            ?: throw TypeCastException("null cannot be cast to non-null type T")
        /**
         * bindView sets this before the click listener can read it.
         */
        lateinit var item: SubSectionsItem
    }

    interface PracticeClick {
        /**
         * The adapter always passes false for isCreate.
         */
        fun onPractice(item: SubSectionsItem?, isCreate: Boolean)
    }

    companion object {
        /**
         * View-type constants compared in getItemViewType and onCreateViewHolder.
         */
        const val TYPE_ITEM_GROUP = 0
        const val TYPE_ITEM_CHILD = 1

    }

}
