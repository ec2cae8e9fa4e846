/*
 * Connects MNormalFragment's back-image and purchase callbacks to MultipleSpeedVideoActivity. It
 * shows or hides linearTop, and it routes buy, VIP and login taps through the activity's
 * doDelayClick. After login, a VIP status of 1 unlocks the video.
 */
package com.dradenor.parent.common.video

import android.view.View
import com.baidu.homework.base.ResultCallback
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.user.LoginUtils

class MultipleSpeedBackImageListener(private val activity: MultipleSpeedVideoActivity) : MNormalFragment.BackImageControlListener {
    override fun showBackImg() {
        // With hasBuy 0 the bar stays invisible but keeps its layout space, whereas dismissBackImg
        // removes it with GONE.
        if(activity.videoBean.hasBuy == 0){
            activity.linearTop.visibility = View.INVISIBLE
        } else{
            activity.linearTop.visibility = View.VISIBLE
        }

    }

    override fun dismissBackImg() {
        activity.linearTop.visibility = View.GONE
    }

    override fun showBuyPop() {
        activity.handleVipState(true)
    }

    override fun openVipClick() {
        activity.doDelayClick(ResultCallback<Any> {
            // These flags and jumpToVipType are set before leaving, so the activity can tell why
            // it opened the VIP page.
            activity.isJumpToVip = true
            activity.isJumpToBuy = false
            activity.jumpToVipType = "free_tips"
            activity.startActivity(ZybWebActivity.createIntent(activity, activity.videoBean.payVipUrl))
        })
    }

    override fun loginClick() {
        activity.doDelayClick(ResultCallback<Any> {
            activity.checkLogin {
                val vipInfo = LoginUtils.getInstance().vipInfo
                // A VIP status of 1 sets hasBuy to 1 and freeTime to 0 and pushes hasBuy to the
                // fragment. Any other state, including no vipInfo, shows the free tips instead.
                if(vipInfo != null && vipInfo.status == 1){
                    activity.videoBean.hasBuy = 1
                    activity.videoBean.freeTime = 0
                    activity.fragment?.setHasBuy(activity.videoBean.hasBuy)
                } else{
                    activity.fragment?.showFreeTips(true)

                }
            }
        })
    }
}
