/*
 * Displays one daily study task as a card and drives its reward-claim button. setData fills the
 * texts and icon from a ParentTaskDaily.ListItem and wires two click handlers. setTaskStatus maps
 * statuses 0, 1 and 2 to an arrow only, an enabled claim button and a disabled claim button.
 * Claiming is handed to itemClickListener, whose ResultCallback answer moves the card to status 1
 * or 2.
 */
package com.dradenor.parent.activity.photograph

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentTaskDaily
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils

class StudyTaskCardView : FrameLayout, View.OnClickListener {

    private val taskIcon by id<RecyclingImageView>(R.id.task_icon)
    private val taskTitle by id<TextView>(R.id.task_title)
    private val taskSubtitle by id<TextView>(R.id.task_subtitle)
    private val tvReceiveRewards by id<TextView>(R.id.tv_receive_rewards)
    internal val receiveRewardsIcon by id<ImageView>(R.id.receive_rewards_icon)
    internal val llReceiveRewards by id<LinearLayout>(R.id.ll_task_receive_rewards)
    private val taskArrow by id<ImageView>(R.id.task_arrow)
    internal val progress by id<ProgressBar>(R.id.receive_rewards_progress)
    private val clTask by id<ConstraintLayout>(R.id.cl_task)

    /**
     * Must be set before setData's handlers fire for a claim or task click to reach the host.
     */
    var itemClickListener: ItemClickListener? = null

    public constructor(context: Context) : super(context) {
        init()
    }

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Inflating with a null parent drops the layout root's own layout_ attributes, and addView
        // then gives it this FrameLayout's default params.
        addView(LayoutInflater.from(context).inflate(R.layout.study_task_list_item_layout, null))
    }

    override fun onClick(p0: View?) {

    }

    fun setData(listItem: ParentTaskDaily.ListItem) {
        taskIcon.bind(listItem.taskIcon)
        taskTitle.text = listItem.taskName
        taskSubtitle.text = listItem.taskDesc
        setTaskStatus(listItem.taskStatus)
        // Both handlers capture this listItem, so binding the card to another item replaces them.
        llReceiveRewards.setOnClickListener {
            if (LoginUtils.getInstance().isLogin()) {
                // The button stays dimmed with the spinner showing until the callback answers; the
                // callback restores full alpha and setTaskStatus hides the spinner.
                llReceiveRewards.alpha = 0.6F
                progress.visibility = View.VISIBLE
                itemClickListener?.receiveRewards(listItem.taskId.toString(), receiveRewardsIcon, ResultCallback {
                    llReceiveRewards.alpha = 1.0F
                    // Any answer other than 1, for example 0, reverts the card to claimable status
                    // 1; only 1 marks it claimed.
                    if (it != 1) {
                        setTaskStatus(1L)
                    } else {
                        setTaskStatus(2L)
                    }
                })
            } else {
                LoginUtils.getInstance().login(context)
            }
            // Logged on every claim click, whether or not the user is logged in.
            log("PHOTOGRAPH_NEW_PAGE_STUDY_TASK_RECEIVE_REWARDS_CLICK", "taskId", listItem.taskId.toString(), "taskUrl", listItem.taskUrl)
        }
        clTask.setOnClickListener {
            // Checks the status the item was bound with, not the status setTaskStatus shows later,
            // so a card bound at status 1 never opens the task.
            if (listItem.taskStatus == 0L) {
                itemClickListener?.doTask(listItem.taskUrl)
                log("PHOTOGRAPH_NEW_PAGE_STUDY_TASK_CLICK", "taskId", listItem.taskId.toString(), "taskUrl", listItem.taskUrl)
            }
        }
    }

    /**
     * Only 0, 1 and 2 change the views; any other value leaves the card as it was. Every branch
     * hides the progress spinner.
     */
    internal fun setTaskStatus(taskStatus: Long) {
        if (taskStatus == 0L) {
            llReceiveRewards.visibility = View.GONE
            progress.visibility = View.GONE
            taskArrow.visibility = View.VISIBLE
        } else if (taskStatus == 1L) {
            progress.visibility = View.GONE
            llReceiveRewards.visibility = View.VISIBLE
            taskArrow.visibility = View.GONE
            receiveRewardsIcon.visibility = View.VISIBLE
            llReceiveRewards.isEnabled = true
            // mutate() gives this view its own drawable state, so the alpha change does not reach
            // other views that share the same background resource.
            val background = llReceiveRewards.background.mutate()
            background.alpha = 255
            tvReceiveRewards.text = "领取"
        } else if (taskStatus == 2L) {
            progress.visibility = View.GONE
            taskArrow.visibility = View.GONE
            llReceiveRewards.visibility = View.VISIBLE
            receiveRewardsIcon.visibility = View.GONE
            llReceiveRewards.isEnabled = false
            val background = llReceiveRewards.background.mutate()
            // 61 of 255 leaves the background about 24% opaque for the claimed state.
            background.alpha = 61
            tvReceiveRewards.text = "已领取"
        }
    }

    interface ItemClickListener {
        fun doTask(taskUrl: String)
        /**
         * view is the reward icon, used as the animation target; a callback answer of 1 marks the
         * card claimed, and anything else reverts it to status 1.
         */
        fun receiveRewards(taskId: String, view: View, callback: ResultCallback<Int>? = null)
    }
}
