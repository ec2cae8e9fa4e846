/*
 * Shows image options in a grid where each cell has a title, a rounded image and a selection
 * indicator. setData replaces the items, the selected item and an enabled flag without notifying,
 * so rows show the new state only on their next bind. The holder splits the screen width into
 * three columns, and createViewHolder sets the image height from that width. In bindItem the flag
 * decides whether the container is enabled, and only an enabled container can show the selected
 * indicator.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import base.AppContextHolder
import AppHolder.BaseListAdapter
import com.baidu.homework.common.net.RecyclingImageView
import com.homework.fastad.util.AnimCompleteAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo.PracticeDialogTextInfo
import com.dradenor.parent.ext.bind
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundedTransformation
import com.dradenor.parent.widget.StateTextView
import java.util.LinkedList
import util.DensityUtils

/**
 * Grid adapter of image options; selection is matched by title, and the whole grid is enabled or
 * disabled by a single flag.
 */
class ImageChoiceAdapter(context: Context, @JvmField var selectedItem: PracticeDialogTextInfo?) : BaseListAdapter<PracticeDialogTextInfo, ImageChoiceAdapter.ImageHolder>(context, R.layout.item_practice_dialog_image_choice) {

    /**
     * Built lazily on the first bind and then reused for every image, cast to the transformation
     * that is passed to the image loader.
     */
    private val imageOptions: Lazy<Any?> = lazy(AnimCompleteAction(context, 10))
    /**
     * Only the exact string "1" enables the grid; null or any other value disables every cell.
     */
    private var enabledFlag: String? = "1"

    private val items: MutableList<PracticeDialogTextInfo> = LinkedList()

    private val selectedColor: Int
    private val unselectedColor: Int

    init {
        selectedColor = ContextCompat.getColor(context, R.color.bbBrand)
        unselectedColor = ContextCompat.getColor(context, R.color.v2_main_gray_100)
    }

    // 切换数据
    fun setData(data: ArrayList<PracticeDialogTextInfo>, selectedItem: PracticeDialogTextInfo?, enabledFlag: String?) {
        // Contents are replaced in place and no notify is sent here, so rows that are already
        // bound keep their old look until they are rebound.
        items.clear()
        items.addAll(data)
        this.selectedItem = selectedItem
        this.enabledFlag = enabledFlag
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): PracticeDialogTextInfo {
        return getItemAt(position)
    }

    /**
     * Public form of getItem for callers; a position outside 0 until count throws.
     */
    fun getItemAt(position: Int): PracticeDialogTextInfo {
        return items[position]
    }

    override fun createViewHolder(position: Int, itemView: View): ImageHolder {
        return ImageHolder(itemView).apply {
            // 仅首次按 96:135 的比例设置图片尺寸
            if (!laidOut) {
                laidOut = true
                image.run {
                    layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        width = itemWidth
                        // Worked example: an itemWidth of 296 px gives 296 / 96 * 135 = 416.25,
                        // which is truncated to 416 px high.
                        height = (itemWidth / 96f * 135).toInt()
                    }
                }
            }
        }
    }

    override fun bindItem(position: Int, holder: ImageHolder, item: PracticeDialogTextInfo) {
        holder.title.text = item.title
        holder.image.bind(item.content, R.drawable.practice_dialog_image_placeholder,
                R.drawable.practice_dialog_image_placeholder, imageOptions.value as RoundedTransformation)
        // The container's enabled state, set here, decides below whether the selection is shown.
        holder.root.isEnabled = ("1" == enabledFlag)
        if (holder.root.isEnabled) {
            // Compared by title, so items sharing a title all show as selected, and a null selection
            // matches none.
            if (selectedItem?.title == item.title) {
                holder.indicator.background = ContextCompat.getDrawable(context, R.drawable.practice_dialog_union_selected)
            } else {
                holder.indicator.background = ContextCompat.getDrawable(context, R.drawable.practice_dialog_union_unselect)
            }
        } else {
            // A disabled grid shows every cell as unselected, even the selected item.
            holder.indicator.background = ContextCompat.getDrawable(context, R.drawable.practice_dialog_union_unselect)
        }
    }

    class ImageHolder : BaseListAdapter.ItemHolder {
        val root: ConstraintLayout
        val title: StateTextView
        val image: RecyclingImageView
        val indicator: ImageView
        /**
         * Set on first sizing, so the image layout params are written once per holder.
         */
        var laidOut: Boolean = false
        val itemWidth: Int

        /**
         * Looks up the four child views once per cell and fixes itemWidth at construction.
         * Example: on a 1080 px screen where 64dp converts to 192 px, integer division gives (1080
         * - 192) / 3 = 296 px per column.
         */
        constructor(view: View) {
            root = view.bind(R.id.image_container)
            title = view.bind(R.id.state_text_text)
            image = view.bind(R.id.image_image)
            indicator = view.bind(R.id.image_indicator)
            // 三列等宽，扣除 64dp 的间距
            itemWidth = (ScreenUtil.getAppScreenWidth() - DensityUtils.dp2px(AppContextHolder.context, 64)) / 3
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
