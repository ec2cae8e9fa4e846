/*
 * A Lottie view for the subject icon that keeps the host activity and cancels its animation on
 * detach or through stopShakeAnim.
 */
package com.dradenor.parent.activity.photograph.correct

import android.app.Activity
import android.content.Context
import android.util.AttributeSet

import com.dradenor.parent.widget.SecureLottieAnimationView

class SubjectLottieViewSingleEnter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SecureLottieAnimationView(context, attrs, defStyleAttr) {

    var mActivity: Activity? = null

    /**
     * Cancels any running animation once the view leaves the window.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    fun setActivity(activity: Activity?) {
        mActivity = activity
    }

    // 科目按钮暂无动画
    fun showSubjectAnim() {
    }

    /**
     * 停止相机按钮 更多按钮动画
     * */

    fun stopShakeAnim() {
        cancelAnimation()
    }

}
