/*
 * Decides whether to show a promotional new-activity dialog, fetches its content over the network,
 * and shows it once its main image has loaded. doTask applies the first-start gate,
 * loadCommonNewActive checks a daily quota kept in preferences, then posts the request and tells
 * the listener whether a dialog is coming. The quota is two shared preference values, the last
 * display date key and the remaining count. shouldShowCommonNewUserDialog resets them on a new
 * day, and refreshCommonNewUserDialogCondition uses one up on each display. onDestroy cancels any
 * pending request.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity
import android.app.Dialog
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.android.volley.Request
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.adx.AdxCacheUtils
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentActivityActivitylayer
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.AppClickHandler
import com.dradenor.parent.widget.RoundImageView

/**
 * 通用新活动提示弹窗
 */
class CommonNewActiveDialogTask(activity: Activity) : DialogTask(activity) {
    /**
     * Holds the in-flight request so that a repeated load or onDestroy can cancel it.
     */
    var request: Request<*>? = null
    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        // With the default onlyOnce of true, a later start reports false at once and makes no
        // network call.
        if(isOnlyOnce() && !isFirstStart){
            listener.consumerShowEvent(false)
            return
        }
        loadCommonNewActive(activity, listener)
    }

    private fun loadCommonNewActive(activity: Activity, listener: DialogTaskListener) {
        if (!shouldShowCommonNewUserDialog()) {
            listener.consumerShowEvent(false)
            return
        }
        // Cancelling first keeps a single request alive, so an earlier response cannot build a
        // second dialog.
        request?.cancel()
        val input = ParentActivityActivitylayer.Input.buildInput()
        request = Net.post(activity, input, object : Net.SuccessListener<ParentActivityActivitylayer?>() {
            override fun onResponse(response: ParentActivityActivitylayer?) {
                //数据正确之后再显示弹框
                if (response != null
                        && !TextUtils.isEmpty(response.imgPop.trim())
                        && !TextUtils.isEmpty(response.linkUrlPop.trim())) {
                    showCommonNewUserDialog(response, activity)
                    // True is reported as soon as the response data is valid. The dialog itself
                    // only appears later, after its image loads.
                    listener.consumerShowEvent(true)
                } else {
                    // Reached when the response is null or its image or link field is blank after
                    // trimming.
                    listener.consumerShowEvent(false)
                }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
                listener.consumerShowEvent(false)
            }
        })
    }

    /**
     * The count written into preferences when a new day starts.
     */
    private val COMMON_NEW_USER_DIALOG_SHOW_TIMES = 1 //默认一天一条

    /**
     * 判断是否显示弹窗：限制条件是按照天为单位的条数
     */
    private fun shouldShowCommonNewUserDialog(): Boolean {
        var result = false
        //上次记录的时间和现在的时间
        val lastActiveDate: String = PreferenceHelper.getString(CommonPreference.LAST_ACTIVE_TIME)
        // Today's date key from the cache utility; only equality with the stored date is checked.
        val requestDate: String = AdxCacheUtils.cacheOps.getDateKey()

        //剩余条数
        val remain: Int = PreferenceHelper.getInt(CommonPreference.SHOW_DIALOG_REMAIN_TIMES)

        //记录时间和当前请求时间在同一天，且剩余条数大于0->显示
        if (TextUtils.equals(lastActiveDate, requestDate) && remain > 0) {
            result = true
        } else if (!TextUtils.equals(lastActiveDate, requestDate)) {
            //记录时间和当前时间不是同一天->刷新
            PreferenceHelper.setInt(CommonPreference.SHOW_DIALOG_REMAIN_TIMES, COMMON_NEW_USER_DIALOG_SHOW_TIMES)
            result = true
        }
        return result
    }

    /**
     * 图片加载成功后显示弹框
     */
    private fun showCommonNewUserDialog(response: ParentActivityActivitylayer, activity: Activity) {
        // The network call may finish after the user has left the activity.
        if (activity.isFinishing) {
            return
        }
        // Built here but shown only from the image callback. If the image fails to load, the
        // dialog is never shown and the quota is not used.
        val commonNewActiveDialog = Dialog(activity, R.style.HomeworkUIRequireDialog)
        val view = View.inflate(activity, R.layout.dialog_common_new_active, null)
        val imageView: RoundImageView = view.findViewById(R.id.new_active_img)
        val gotoDetail: View = view.findViewById(R.id.new_active_container)
        val close: ImageView = view.findViewById(R.id.new_active_close)
        val btn = view.findViewById<RecyclingImageView>(R.id.new_active_btn)
        imageView.highQuality().bind(response.imgPop, 0, 0, null, object : RecyclingImageView.BindCallback {
            override fun onSuccess(
                    drawable: Drawable?,
                    recyclingImageView: RecyclingImageView?
            ) {
                // Checked again because the image loads asynchronously.
                if (activity.isFinishing) {
                    return
                }
                try {
                    commonNewActiveDialog.show()
                    log("RECOMMEND_NEWUSER_ACTIVE_DIALOG_DISPLAY",
                            "activeId", response.id.toString(), "detailUrl", response.linkUrlPop)
                    // The quota is used only when the dialog is really displayed.
                    refreshCommonNewUserDialogCondition()
                    // 有按钮图片时显示按钮浮层
                    if (TextUtils.isEmpty(response.buttonImage)) {
                        btn.visibility = View.GONE
                    } else {
                        btn.visibility = View.VISIBLE
                        btn.bind(response.buttonImage, 0, 0, null, object : RecyclingImageView.BindCallback {
                            override fun onSuccess(
                                    drawable: Drawable?,
                                    recyclingImageView: RecyclingImageView?
                            ) {
                                // The pulse starts only after the button image has loaded.
                                animBtn(btn)
                            }

                            override fun onError(recyclingImageView: RecyclingImageView?) {}
                        })
                    }
                } catch (e: Exception) {
                }
            }

            override fun onError(recyclingImageView: RecyclingImageView?) {}
        })
        close
                .setOnClickListener(View.OnClickListener { view ->
                    if (commonNewActiveDialog.isShowing) {
                        try {
                            commonNewActiveDialog.dismiss()
                            log("RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLOSE", "activeId", response.id.toString())
                        } catch (e: Exception) {
                        }
                    }
                })


        gotoDetail.setOnClickListener(View.OnClickListener {
            if (commonNewActiveDialog.isShowing) {
                commonNewActiveDialog.dismiss()
            }
            log("RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLICK",
                    "activeId", response.id.toString())
            activity.run {
                // For urlType 3 the URL is built from wxaJumpParams; null parameters are passed
                // through as they are.
                val url = if (response.urlType == 3) {
                    //跳转小程序类型
                    AppClickHandler.buildWxAppletUrl(response.wxaJumpParams?.oriId, response.wxaJumpParams?.path)
                } else {
                    response.linkUrlPop
                }
                AppClickHandler.handleClick(this@run, 8, url)
            }
        })
        commonNewActiveDialog.setContentView(view)
        // With both cancel paths turned off, only the close button or a container click dismisses
        // the dialog.
        commonNewActiveDialog.setCanceledOnTouchOutside(false)
        commonNewActiveDialog.setCancelable(false)
        if (commonNewActiveDialog.window != null) {
            commonNewActiveDialog.window!!.setWindowAnimations(R.style.homeModuleDialogAnim)
        }
    }

    /**
     * 刷新弹窗条件
     */
    fun refreshCommonNewUserDialogCondition() {
        // Example: remain 1 becomes 0 and today's key is stored, so later checks on the same day
        // return false.
        val remain: Int = PreferenceHelper.getInt(CommonPreference.SHOW_DIALOG_REMAIN_TIMES)
        //更新当前的时间记录和弹窗剩余次数
        PreferenceHelper.setString(CommonPreference.LAST_ACTIVE_TIME, AdxCacheUtils.cacheOps.getDateKey())
        PreferenceHelper.setInt(CommonPreference.SHOW_DIALOG_REMAIN_TIMES, remain - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放
        request?.cancel()
        request = null
    }

    private fun animBtn(imageView: ImageView) {
        // A single target value animates from the view's current scale to 0.8. Reverse mode brings
        // it back, each half taking one second, forever.
        val animator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.8f)
        animator.repeatCount = ValueAnimator.INFINITE // 无限循环
        animator.repeatMode = ValueAnimator.REVERSE // 倒序播放
        animator.duration = 1000L
        val animator2 = ObjectAnimator.ofFloat(imageView, "scaleY", 0.8f)
        animator2.repeatCount = ValueAnimator.INFINITE // 无限循环
        animator2.repeatMode = ValueAnimator.REVERSE // 倒序播放
        animator2.duration = 1000L;
        val animatorSet = AnimatorSet()
        // Both axes run together, so the button pulses evenly.
        animatorSet.playTogether(animator, animator2)
        animatorSet.start()
    }


}
