/*
 * Shows the signed-in user's header card: avatar, name, grade and identity, a VIP badge and a
 * flower count. It also routes taps on the card to web pages or to the login flow. The host calls
 * onCreate with an Activity first, which stores the activity and attaches the click listeners;
 * every navigation and the flower request depend on that activity being set. refreshUserInfo fills
 * the card from user data the caller supplies, while onResume fetches the flower total over the
 * network and writes it into the count view.
 */
package com.dradenor.parent.activity.user.tab

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import appholder.AppContextHolder
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.Parentawardsbelongings
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ImageUrlUtils
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.NoDecorAvatarView
import display.DensityUtils
import app.adx.report.EventLogUtils

/**
 * Acts as its own click listener for all five tappable child views.
 */
class UFLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Held so clicks and network requests have an Activity. It stays null until onCreate or
     * setActivity runs; until then, clicks do nothing and no flower request is sent.
     */
    private var mActivity: Activity? = null
    /**
     * Each child view is looked up lazily, so it is only touched after init has inflated the
     * layout into this frame.
     */
    private val mUserAvatar: NoDecorAvatarView by lazyFindView<NoDecorAvatarView>(R.id.login_user_info_avatar, this)
    private val mUserName: TextView by lazyFindView<TextView>(R.id.login_user_name, this)
    private val mGrade: TextView by lazyFindView<TextView>(R.id.login_user_grade, this)
    private val mVipIcon: ImageView by lazyFindView<ImageView>(R.id.login_user_vip, this)
    private val mRlLoginFlower: RelativeLayout by lazyFindView<RelativeLayout>(R.id.rl_login_flower, this)
    private val mFlowerNum: TextView by lazyFindView<TextView>(R.id.flower_num, this)

    init {
        // Inflates with attachToRoot true, which makes the layout's root a child of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.uf_login_view, this, true)
    }

    private fun initView() {

    }

    /**
     * Must run after setActivity, since onClick needs the activity; onCreate keeps that order.
     */
    private fun initListener() {
        mGrade.setOnClickListener(this)
        mUserAvatar.setOnClickListener(this)
        mUserName.setOnClickListener(this)
        mVipIcon.setOnClickListener(this)
        mRlLoginFlower.setOnClickListener(this)
    }

    /**
     * Returns the name view's on-screen visible bounds; the rect stays empty if the view is not
     * visible.
     */
    fun getTargetLocation(): Rect {
        val rect = Rect()
        mUserName.getGlobalVisibleRect(rect)
        return rect
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login_user_grade, R.id.login_user_info_avatar,
            R.id.login_user_name, R.id.login_user_vip -> {
                // Logged-in users open the profile page and others are sent to login; the status
                // param records which path was taken, 0 or 1.
                if (mActivity != null) {
                    if (UserManager.getInstance().isLogin()) {
                        if (mActivity != null) {
                            mActivity?.startActivity(
                                ZybWebActivity.createIntent(
                                    mActivity,
                                    "zyb://parent-expand/page/profile"
                                )
                            )
                        }
                        EventLogUtils.logParams("USER_INFO_CLICK", "status", "0")
                    } else {
                        UserManager.getInstance().launchLogin(mActivity, "USER_LOGIN")
                        EventLogUtils.logParams("USER_INFO_CLICK", "status", "1")
                    }
                    // Logged for both branches, after the branch-specific event.
                    EventLogUtils.logParams("USER_LOGIN_CLICK")
                }
            }
            R.id.rl_login_flower -> {
                // Opens the flower page without a title bar, and logs only when an activity
                // exists.
                mActivity?.let {
                    it.startActivity(ZybWebActivity.createNoTitleBarIntent(it, "zyb://parent-expand/page/flower"))
                    EventLogUtils.logParams("FLOWER_CLICK")
                }

            }
        }
    }

    fun onCreate(activity: Activity) {
        setActivity(activity)
        initListener()
        initView()
    }

    /**
     * Refreshes the flower count each time the host resumes.
     */
    fun onResume() {
        updateFlowerInfo()

    }

    fun onPause() {

    }

    /**
     * Detaching from the window is treated like a pause.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onPause()
    }

    fun setActivity(activity: Activity) {
        mActivity = activity
    }

    /**
     * The anticheat copy of the avatar or name wins only when its status is 1; otherwise the plain
     * user fields are shown.
     */
    fun refreshUserInfo(user: UserInfo.User, vipInfo: UserInfo.VipInfo?) {
        if (user.anticheat != null && user.anticheat.avatarStatus == 1) {
            mUserAvatar.bind(
                ImageUrlUtils.getImageUrl(user.anticheat.avatar),
                user.sex,
                R.drawable.user_avatar_boy
            )
        } else {
            mUserAvatar.bind(
                ImageUrlUtils.getImageUrl(user.avatar),
                user.sex,
                R.drawable.user_avatar_boy
            )
        }
        if (user.anticheat != null && user.anticheat.unameStatus == 1) {
            val uname = user.anticheat.uname
            // A null or empty reviewed name is shown as a single space.
            mUserName.text = if (uname.isNullOrEmpty()) " " else uname
        } else {
            mUserName.text = user.uname
        }

        // Caps the name width at the app screen width minus 188 dp; on a 1080 px screen at density
        // 3 the cap is 1080 - 564 = 516 px.
        mUserName.setMaxWidth(ScreenUtil.getAppScreenWidth() - DensityUtils.dp2px(AppContextHolder.context, 188))

        //设置用户年级数
        // An identity that UserUtil doesn't know falls back to its first entry instead of throwing.
        val identityName: String = UserUtil.identityList.firstOrNull { it.identityId == user.identity }?.name
            ?: UserUtil.identityList[0].name
        // The text reads as the grade name, a bar, then the identity name.
        mGrade.text = UserUtil.getGradeName(user.grade) + " | " + identityName
        // A null vipInfo, or a status other than 0, 1 or 2, leaves the badge's visibility and
        // image as they were; statuses 0 and 2 share the same icon.
        if (vipInfo != null) {
            when (vipInfo.status) {
                0 -> {
                    mVipIcon.visibility = View.VISIBLE
                    mVipIcon.setImageResource(R.drawable.zyb_vip_icon)
                }
                1 -> {
                    mVipIcon.visibility = View.VISIBLE
                    mVipIcon.setImageResource(R.drawable.vip_red_icon)
                }
                2 -> {
                    mVipIcon.visibility = View.VISIBLE
                    mVipIcon.setImageResource(R.drawable.zyb_vip_icon)
                }
            }
        }
    }

    private fun updateFlowerInfo() {
        if (mActivity == null) {
            return
        }
        val input = Parentawardsbelongings.Input.buildInput()
        // Results arrive through the listener, and errors are ignored, so the last shown count
        // stays.
        NetRequest.post(mActivity, input, object : NetRequest.ResponseListener<Parentawardsbelongings>() {
            override fun onResponse(response: Parentawardsbelongings?) {
                if (response == null) {
                    return
                }
                // Only the first belongings entry is read, and only the sumList item whose name
                // matches the literal label.
                if (response.belongings.size > 0) {
                    for (sumList in response.belongings[0].sumList) {
                        if (sumList.name == "总量") {
                            if (sumList.sum < 10000) {
                                mFlowerNum.setText(sumList.sum.toString())
                            } else {
                                // Values of 10000 or more are shown in units of ten thousand with
                                // one truncated decimal: with integer division, 12345 becomes 12,
                                // then 1.2, shown as "1.2w".
                                mFlowerNum.setText("" + ((sumList.sum / 1000) / 10F).toString() + "w")
                            }
                            break
                        }
                    }
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {

            }
        })
    }
}
