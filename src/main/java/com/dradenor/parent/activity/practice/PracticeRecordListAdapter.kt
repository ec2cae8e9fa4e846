/*
 * Shows a list of practice exercise records, grouping consecutive items by their formatted date so
 * a date header appears only where the date changes from the row above. HolderAdapter creates a
 * ViewHolderRecord for each row and calls bindView. bindView works out the header, the timeline
 * line, the selection marker, the example image, the result text and the time text. In selection
 * mode, set through setIsClean, rows show a marker based on mChoiceList, which callers can read.
 * setIsTotalSelection fills or empties that list for all rows.
 */
package com.dradenor.parent.activity.practice

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.utils.ServerTimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradenor.parent.R
import com.dradenor.parent.activity.record.widget.RecordUtils
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeExerciselist.ExerciseListItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PracticeRecordListAdapter(context: Context, var mData: MutableList<ExerciseListItem>) : HolderAdapter<ExerciseListItem, HolderAdapter.ViewHolder>(context, R.layout.practice_record_list_item) {

    private var isClean = false

    private val format = SimpleDateFormat("y年M月d日", Locale.getDefault())
    private val today = format.format(Date(ServerTimeUtils.getServerTime()))
    private val yesterday = format.format(Date(ServerTimeUtils.getServerTime() - 86400000))

    /**
     * Selected records. Membership is tested with contains and remove, so it follows
     * ExerciseListItem equality.
     */
    val mChoiceList = mutableListOf<ExerciseListItem>()

    /**
     * Maps each image view to its pending Glide target, so a reused row can cancel the load that
     * an earlier row started.
     */
    private val imageTargets = HashMap<RecyclingImageView, CustomTarget<Bitmap>>()

    /**
     * Caches the row's child views. Each one is null when the id is missing from the inflated
     * layout.
     */
    class ViewHolderRecord(view: View?) : HolderAdapter.ViewHolder {
        var timeTitle: TextView? = view?.findViewById(R.id.time_title)
        var rlTimeTitle: View? = view?.findViewById(R.id.rl_time_title)
        var lineUp: View? = view?.findViewById(R.id.v_line_up)
        var sitSize: View? = view?.findViewById(R.id.v_sit_size)
        var sitSize2: View? = view?.findViewById(R.id.v_sit_size2)
        var rlTottomLine: View? = view?.findViewById(R.id.rl_bottom_line)
        var lineLeft: View? = view?.findViewById(R.id.v_line_left)
        var ivChoice: ImageView? = view?.findViewById(R.id.iv_choice)

        var recordTitle: TextView? = view?.findViewById(R.id.record_title)
        var recordExample: RecyclingImageView? = view?.findViewById(R.id.record_example)
        val examples: View? = view?.findViewById(R.id.ll_examples)
        var recordWrongCount: TextView? = view?.findViewById(R.id.record_wrong_count)
        var recordWrongTime: TextView? = view?.findViewById(R.id.record_wrong_time)
    }

    override fun onCreateViewHolder(view: View?, viewType: Int): HolderAdapter.ViewHolder {
        return ViewHolderRecord(view)
    }

    override fun getItem(position: Int): ExerciseListItem? {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * The earlier target for this view is cleared first, so a slow earlier load cannot draw an old
     * image into a reused row. When the bitmap is ready, the view gets the requested height and a
     * width scaled to the bitmap's aspect ratio. For example, a 200x100 bitmap with height 56 gets
     * width 112.
     */
    private fun bindUrl(url: String?, view: RecyclingImageView, height: Int) {
        imageTargets[view]?.let { Glide.with(context).clear(it) }
        imageTargets[view] = Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view.layoutParams.height = height
                        view.layoutParams.width = (resource.width.toFloat() / resource.height * height).toInt()
                        view.setImageBitmap(resource)
                        view.requestLayout()
                        view.invalidate()
                    }

                    override fun onLoadCleared(drawable: Drawable?) {
                        view.setImageDrawable(drawable)
                    }
                })
    }

    /**
     * Every visibility and margin is set on both branches, because reused rows still carry state
     * from the item they showed before.
     */
    override fun bindView(position: Int, holder: HolderAdapter.ViewHolder?, item: ExerciseListItem?) {
        if (position < 0 || mData.size <= position || holder == null || item == null) {
            return
        }
        val h = holder as ViewHolderRecord
        // The first row always shows its date header and hides the upper line.
        if (position == 0) {
            h.rlTimeTitle?.visibility = View.VISIBLE
            h.sitSize?.visibility = View.GONE
            h.sitSize2?.visibility = View.GONE
            h.timeTitle?.text = getDate(item.exerciseTime.toLong())
            h.lineUp?.visibility = View.GONE
        } else {
            val date = getDate(item.exerciseTime.toLong())
            // A row shows a header only when its date string differs from the previous item's date
            // string.
            if (getDate(mData[position - 1].exerciseTime.toLong()) == date) {
                h.rlTimeTitle?.visibility = View.GONE
                h.sitSize?.visibility = View.VISIBLE
                h.sitSize2?.visibility = View.VISIBLE
            } else {
                h.lineUp?.visibility = View.VISIBLE
                h.sitSize?.visibility = View.GONE
                h.sitSize2?.visibility = View.GONE
                h.rlTimeTitle?.visibility = View.VISIBLE
                h.timeTitle?.text = getDate(item.exerciseTime.toLong())
            }
        }

        // The last row hides the bottom line and sets a bottom margin on the left line. Other rows
        // reset that margin to 0. The cast requires the left line's parent to be a LinearLayout.
        if (position == count - 1) {
            h.rlTottomLine?.visibility = View.GONE
            (h.lineLeft?.layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        bottomMargin = com.baidu.homework.common.ui.a.ScreenMetrics.a(20)
                    }
                    .let {
                        h.lineLeft?.layoutParams = it
                    }
        }else{
            h.rlTottomLine?.visibility = View.VISIBLE
            (h.lineLeft?.layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        bottomMargin = 0
                    }
                    .let {
                        h.lineLeft?.layoutParams = it
                    }
        }
        if (isClean) {
            h.ivChoice?.visibility = View.VISIBLE
            if (mChoiceList.contains(item)) {
                h.ivChoice?.background = ContextCompat.getDrawable(context, R.drawable.already_choice_blue)
            } else {
                h.ivChoice?.background = ContextCompat.getDrawable(context, R.drawable.not_choice)
            }
        } else {
            h.ivChoice?.visibility = View.GONE
        }
        h.recordTitle?.text = item.sectionName
        //图片高度大于40时显示为28dp，否则12dp
        if (TextUtils.isEmpty(item.exampleImage?.url)) {
            h.examples?.visibility = View.GONE
        } else {
            h.examples?.visibility = View.VISIBLE
            // The existing height rule compares the image's reported height, which must be
            // non-null here, with 40.
            if (item.exampleImage?.height!! > 40) {
                h.recordExample?.apply {
                    bindUrl(item.exampleImage?.url, this, com.baidu.homework.common.ui.a.ScreenMetrics.a(28))
                }
            } else {
                h.recordExample?.apply {
                    bindUrl(item.exampleImage?.url, this, com.baidu.homework.common.ui.a.ScreenMetrics.a(12))
                }
            }
        }
        // When there are wrong answers, the text shows correctAmount out of totalAmount. Otherwise
        // it shows only totalAmount.
        if (item.wrongAmount > 0) {
            h.recordWrongCount?.visibility = View.VISIBLE
            h.recordWrongCount?.text = "答对" + item.correctAmount + "题(共" + item.totalAmount + "题)"
        } else {
            h.recordWrongCount?.visibility = View.VISIBLE
            h.recordWrongCount?.text = "全对(共" + item.totalAmount + "题)"
        }

        if (item.timeCost > 0) {
            h.recordWrongTime?.visibility = View.VISIBLE
            // For example, 45 shows seconds only. 120 becomes 2 minutes with no seconds part. 125
            // becomes 2 minutes and 5 seconds.
            if (item.timeCost < 60) {
                h.recordWrongTime?.text = "用时" + item.timeCost.toString() + "秒"
            } else {
                val minutes = item.timeCost / 60
                val seconds = item.timeCost % 60
                if (seconds == 0) {
                    h.recordWrongTime?.text = "用时" + minutes.toString() + "分"
                } else {
                    h.recordWrongTime?.text = "用时" + minutes.toString() + "分" + seconds.toString() + "秒"
                }
            }
        } else {
            h.recordWrongTime?.visibility = View.GONE
        }
    }

    /**
     * exerciseTime is multiplied by 1000 before RecordUtils.getDate formats it. Headers and
     * isDateVisible compare these strings.
     */
    private fun getDate(time: Long): String {
        val date = RecordUtils.getDate(time * 1000)
        return date
    }

    private fun initCleanState() {
        mChoiceList.clear()
    }

    /**
     * Adds each item that is not already chosen, so no duplicates are created. Removes each chosen
     * item when deselecting. An empty mData leaves the list unchanged. Both cases then redraw the
     * rows.
     */
    fun setIsTotalSelection(isTotal: Boolean) {
        if (isTotal) {
            for (i in 0..mData.size - 1) {
                if (!mChoiceList.contains(mData[i]))
                    mChoiceList.add(mData[i])
            }
        } else {
            for (i in 0..mData.size - 1) {
                if (mChoiceList.contains(mData[i]))
                    mChoiceList.remove(mData[i])
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Switching mode in either direction empties the selection. No redraw happens here, so callers
     * refresh the list to show the markers change.
     */
    fun setIsClean(isClean: Boolean) {
        this.isClean = isClean
        initCleanState()
    }

    /**
     * True when the next item has a different date string, so a header follows this row. Returns
     * false for the last position because there is no next item.
     */
    fun isDateVisible(position: Int): Boolean {
        if (mData.size > position + 1)
            return getDate(mData[position].exerciseTime.toLong()) != getDate(mData[position + 1].exerciseTime.toLong())
        else return false
    }
}
