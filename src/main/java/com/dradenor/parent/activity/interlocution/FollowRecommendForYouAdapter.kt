/*
 * Shows a list of recommended users, each with an avatar, name, optional tag label and a follow
 * button, and sends follow or unfollow requests when that button is tapped. The button's state
 * comes only from mFollowList, a local set of followed uids that starts empty. A successful
 * request changes that list and then calls notifyDataSetChanged, which binds the rows again with
 * the new label. Each request kind has a busy flag, so only one add and one delete can be pending
 * at a time.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.AppInitHelper
import com.baidu.homework.base.Callback2
import com.baidu.homework.base.HolderAdapter
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.common.net.model.v1.AddAttention
import com.dradenor.parent.common.net.model.v1.DelAttention
import com.dradenor.parent.common.net.model.v1.ExpertRecommend
import com.dradenor.parent.utils.ShapeUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.NoDecorAvatarView

class FollowRecommendForYouAdapter(context: Context, private var mData: List<ExpertRecommend.ListItem>): HolderAdapter<ExpertRecommend.ListItem, FollowRecommendForYouAdapter.ViewHolder>(context, R.layout.my_follow_user_item) {

    /**
     * Set while an add request is pending and cleared on both success and error; a second tap in
     * that time is dropped, even for a different uid.
     */
    private var isAddAttention = false
    private var isDelAttention = false
    /**
     * Uids followed through this adapter since creation or the last clearFollowList; it is not
     * filled from mData, so every row starts as "follow".
     */
    private val mFollowList = ArrayList<Int>()
    /**
     * A fixed 165 dp (82+19+10+14+30+10) turned into pixels and subtracted from the row width when
     * limiting the name width.
     */
    private val mSpace = DensityUtils.dp2px(82 + 19 + 10 + 14 + 30 + 10 )

    fun clearFollowList() {
        mFollowList.clear()
    }

    override fun getCount(): Int {
        // Count and items come from mData, the list given to the constructor.
        return mData.size
    }

    override fun getItem(i: Int): ExpertRecommend.ListItem {
        return mData[i]
    }

    override fun onCreateViewHolder(itemView: View?, i: Int): ViewHolder? {
        if(itemView != null) {
            return ViewHolder(itemView)
        }
        return null
    }

    override fun bindView(i: Int, holder: ViewHolder?, data: ExpertRecommend.ListItem?) {
        // Nothing is bound when either the holder or the item is null.
        holder?:return
        data?:return

        holder.contentView.setBackgroundResource(R.color.white)

        holder.avatarView.bind(data.avatar)

        holder.nameTv.text = data.followName

        // Whether the tag shows depends on tagInner being empty, while the text shown is
        // tagOutter.
        if (TextUtils.isEmpty(data.tagInner)) {
            holder.positionalTv.visibility = View.GONE
        } else {
            holder.positionalTv.visibility = View.VISIBLE
            holder.positionalTv.text = data.tagOutter
            ShapeUtil.setMyShapeBackground(holder.positionalTv, data.tagColor)
        }

        // Widths are read in a posted runnable because they are only known once the row has been
        // laid out. Example: row 1000 px, density 2 (mSpace 330 px), visible tag 120 px gives a
        // name max width of 550 px.
        holder.nameTv.post {
            val positionalWidth =  if(holder.positionalTv.visibility == View.VISIBLE) holder.positionalTv.width else 0
            val maxWidth = holder.contentView.width - mSpace - positionalWidth
            holder.nameTv.maxWidth = maxWidth
        }

        // The label, colour and background follow membership in mFollowList alone.
        if(mFollowList.contains(data.followUid)) {
            holder.followTv.setText(R.string.followed)
            holder.followTv.setTextColor(ContextCompat.getColor(context, R.color.p_wz_3))
            holder.followTv.setBackgroundResource(R.drawable.p_wz_4_round_bg)
        }
        else {
            holder.followTv.setText(R.string.follow)
            holder.followTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.followTv.setBackgroundResource(R.drawable.main_color_round_bg)
        }

        holder.followTv.setOnClickListener {
            // Taps do nothing unless the context is a BaseActivity; the toggle runs inside the
            // checkLogin callback and reads membership at that time, and !! throws if followUid is
            // null.
            if (context is BaseActivity) {
                (context as BaseActivity).checkLogin(Callback2 {
                    if (mFollowList.contains(data.followUid)) {
                        delAttention(data.followUid!!)
                    } else {
                        addAttention(data.followUid!!)
                    }
                })
            }
        }
    }

    //添加关注
    private fun addAttention(followUid: Int) {
        if(isAddAttention) {
            return
        }

        isAddAttention = true

        val input = AddAttention.Input.buildInput(1, followUid)

        // On success the uid is added and rows are rebound; on error only a toast is shown and
        // mFollowList stays as it was.
        ApiRequest.request(context, input, object : NetRequest.ResponseListener<AddAttention>() {
            override fun onResponse(response: AddAttention?) {
                isAddAttention = false
                mFollowList.add(followUid)
                notifyDataSetChanged()

            }
        }, object : NetRequest.ErrorListener(){
            override fun onErrorResponse(errorInfo: NetError?) {
                isAddAttention = false
                ToastUtil.showToast(AppInitHelper.getApplication(), AppInitHelper.getApplication().getString(R.string.follow_failed), 0)
            }
        })
    }

    //取消关注
    private fun delAttention(followUid: Int) {
       if(isDelAttention) {
           return
       }
        isDelAttention = true
        val input = DelAttention.Input.buildInput(1, followUid)

        // Mirrors addAttention: success removes the uid and rebinds, failure shows a toast and
        // keeps the row as followed.
        ApiRequest.request(context, input, object : NetRequest.ResponseListener<DelAttention>() {
            override fun onResponse(response: DelAttention?) {
                isDelAttention = false
                mFollowList.remove(followUid)
                notifyDataSetChanged()

            }
        }, object : NetRequest.ErrorListener(){
            override fun onErrorResponse(errorInfo: NetError?) {
                isDelAttention = false
                ToastUtil.showToast(AppInitHelper.getApplication(), AppInitHelper.getApplication().getString(R.string.follow_cancel_failed), 0)
            }
        })
    }


    /**
     * Looks up the row's child views once so bindView can reuse them.
     */
    class ViewHolder(itemView: View): HolderAdapter.ViewHolder {
        val contentView: View = itemView
        val avatarView: NoDecorAvatarView = itemView.findViewById(R.id.mfu_item_avatar)
        val nameTv: TextView = itemView.findViewById(R.id.mfu_item_name)
        val positionalTv: TextView = itemView.findViewById(R.id.mfu_item_positional_titles)
        val followTv: TextView = itemView.findViewById(R.id.mfu_item_follow)
    }
}
