package com.dradenor.parent.activity.user

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.callback.Callback2
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StatusBarUtil
import com.dradenor.parent.R
import com.dradenor.parent.activity.adx.UserItemAdProcessor
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.index.HMSLaunch
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.interlocution.InterlocutionActivity
import com.dradenor.parent.activity.share.RecommendFriendsActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.Config
import com.dradenor.parent.common.net.model.v1.Parentawardsbelongings
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.id
import com.dradenor.parent.message.MessageManager
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.IntentHelper
import com.dradenor.parent.utils.NetImgUtil
import com.dradenor.parent.utils.PerformanceUtil
import com.dradenor.parent.utils.SafeScreenUtil
import com.dradenor.parent.utils.share.WxShareUtil
import com.dradenor.parent.widget.NoDecorAvatarView
import com.dradenor.parent.widget.SecureLottieAnimationView

class UserFragment : BaseFragment(), View.OnClickListener, IndexActivity.TabReselectListener {

    private val mUnLoginLayout by id<View>(R.id.user_unlogin_layout)
    private val mLoginLayout by id<View>(R.id.user_login_layout)
    private val mUnLoginBtn by id<View>(R.id.user_unlogin_btn)
    private val mFlowerNum by id<TextView>(R.id.tv_flower_num)
    private val mRlFlower by id<RelativeLayout>(R.id.rl_flower)
    private val mRlLoginFlower by id<RelativeLayout>(R.id.rl_login_flower)
    private val mAdItemView by id<LinearLayout>(R.id.ll_item_ad)
    private val mUserAvatar by id<NoDecorAvatarView>(R.id.user_avatar)
    private val mUserName by id<TextView>(R.id.user_name)
    private val mSupprotTypeDot by id<View>(R.id.iv_dot)
    private val mSupprotNew by id<View>(R.id.user_support_new)
    private val mVipIcon by id<ImageView>(R.id.iv_vip_icon_username)
    private val mVipDes by id<TextView>(R.id.tv_vip_des)
    private val mMyNewsUnReadNum by id<TextView>(R.id.tv_my_news_unread_num)
    private val mSettingDot by id<View>(R.id.iv_setting_dot)
    private val mGrade by id<TextView>(R.id.user_tips)
    internal val mMascot by id<SecureLottieAnimationView>(R.id.slav_user_mascot)
    private val mRlUserReceiveBenefits by id<View>(R.id.rl_user_receive_benefits)
    private val mTvActiveName by id<TextView>(R.id.tv_active_name)
    private val mIvActiveDot by id<ImageView>(R.id.iv_active_dot)
    private val mCurrencyView by id<View>(R.id.user_earning_currency)
    private val mMessageTypes = arrayOf(MessageManager.MessageType.USER_SYSTEM_MESSAGE,
            MessageManager.MessageType.USER_UPDATE_MESSAGE, MessageManager.MessageType.ACTIVE_MESSAGE, MessageManager.MessageType.USER_TAB_SUPPORT_TYPE)
    private val mMsgHandler = object : MessageManager.MessageChangeListener {
        override fun onChange(type: Int, unread: Int) {
            refreshAllDot()
        }
    }

    override fun getLayoutResId() = R.layout.user_fragment_layout

    override fun onTabReselected() {
    }

    override fun onTabUnselected() {
    }

    override fun initViews() {
        initUserPerf()
        rootView().findViewById<View>(R.id.user_status_bar_view).apply {
            val lp = layoutParams
            lp?.let {
                lp.height = StatusBarUtil.getStatusBarHeight(activity)
                layoutParams = lp
            }
        }
        mUnLoginBtn.setOnClickListener(this)
        mRlFlower.setOnClickListener(this)
        mRlLoginFlower.setOnClickListener(this)
        mRlUserReceiveBenefits.setOnClickListener(this)
        mUserAvatar.setOnClickListener(this)
        mUserName.setOnClickListener(this)
        mGrade.setOnClickListener(this)
        mVipIcon.setOnClickListener(this)
        mCurrencyView.setOnClickListener(this)
        rootView().findViewById<View>(R.id.user_item_airclass_new).setOnClickListener(this)
        rootView().findViewById<View>(R.id.ll_vip_center).setOnClickListener(this)
        rootView().findViewById<View>(R.id.user_search_wrong_book_new).setOnClickListener(this)
        rootView().findViewById<View>(R.id.user_item_record_new).setOnClickListener(this)
        rootView().findViewById<View>(R.id.user_item_coupon).setOnClickListener(this)
        rootView().findViewById<View>(R.id.user_item_study_report).setOnClickListener(this)
        rootView().findViewById<View>(R.id.user_item_practice_report).setOnClickListener(this)
        rootView().findViewById<View>(R.id.user_item_support_type).setOnClickListener(this)
        rootView().findViewById<View>(R.id.user_item_recommend).setOnClickListener(this)
        rootView().findViewById<View>(R.id.rl_news).setOnClickListener(this)
        rootView().findViewById<View>(R.id.rl_interlocution).setOnClickListener(this)
        rootView().findViewById<View>(R.id.rl_bangbang_coin_mall).setOnClickListener(this)
        rootView().findViewById<View>(R.id.rl_setting).setOnClickListener(this)
        mGrade.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_lower_right, 0)
        mRlFlower.findViewById<ImageView>(R.id.iv_flower).setImageResource(R.drawable.flower)
        mRlLoginFlower.findViewById<ImageView>(R.id.iv_flower).setImageResource(R.drawable.flower)
        mVipIcon.setImageResource(R.drawable.icon_vip)
        rootView().findViewById<ImageView>(R.id.iv_ke_icon).setImageResource(R.drawable.ke)
        rootView().findViewById<ImageView>(R.id.iv_vip_icon).setImageResource(R.drawable.user_vip)
        if (activity != null) {
            if ((activity as IndexActivity).supportId != 0) {
                mSupprotNew.visibility = View.VISIBLE
            }
        }
        if (HMSLaunch.supportHMS) {
            mCurrencyView.visibility = View.GONE
        }
        setActive()
        initMascotMargin()
        requestItemAd()
    }

    private fun initMascotMargin() {
        val lp = mMascot.layoutParams as ConstraintLayout.LayoutParams
        // The bottom margin scales with screen width. For example, a 1080px-wide screen gives 1080
        // * 19 / 72 = 285px (integer division).
        lp.bottomMargin = SafeScreenUtil.getScreenWidth() * 19 / 72
        mMascot.layoutParams = lp
    }

    private fun setActive() {
        val mActiveData = (activity as? IndexActivity)?.mActiveData
        if (mActiveData != null) {
            mRlUserReceiveBenefits.visibility = View.VISIBLE
            mTvActiveName.text = mActiveData.title
            // The active dot stays unread until the stored id matches the current activity's aId.
            // The id is written when the benefits row is clicked, so a new aId brings the dot
            // back.
            val id = PreferenceUtils.getString(CommonPreference.USER_ACTIVE_ID)
            if (id != mActiveData.aId) {
                MessageManager.setUnread(MessageManager.MessageType.ACTIVE_MESSAGE, 1)
            } else {
                MessageManager.setUnread(MessageManager.MessageType.ACTIVE_MESSAGE, 0)
            }
        } else {
            mRlUserReceiveBenefits.visibility = View.GONE
            MessageManager.setUnread(MessageManager.MessageType.ACTIVE_MESSAGE, 0)
        }
    }

    /**
     * This resets the timestamp and all readiness flags. The layout, user info and ad flags are
     * set again later; onResume and updateUserInfo each call judgeAndPostUserPerfData after
     * setting theirs.
     */
    private fun initUserPerf() {
        PerformanceUtil.userStartTimestamp = System.currentTimeMillis()
        PerformanceUtil.userLayoutFlag = false
        PerformanceUtil.userInfoFlag = false
        PerformanceUtil.userAdxFlag = false
        PerformanceUtil.userPerfPostFlag = false
    }

    private fun startMascot() {
        mMascot.visibility = View.VISIBLE
        // Before the composition has loaded, playback is deferred with a post to the view's
        // message queue. Once it is loaded, the animation plays straight away.
        if (mMascot.composition == null) mMascot.post(UserFragmentStartMascotClosure(this))
        else mMascot.playAnimation()
    }

    private fun stopMascot() {
        // cancelAnimation and the frame reset are applied only if a composition exists and is
        // running. Frame 0 makes the next start begin from the first frame.
        if (mMascot.composition != null) {
            if (mMascot.isAnimating) {
                mMascot.cancelAnimation()
                mMascot.frame = 0
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? IndexActivity)?.setStatusBarMode(true)
        val loginUtils = LoginUtils.getInstance()
        // When logged in, the cached user and VIP info is shown at once, and the network refresh
        // for user info and flowers then overwrites it. When logged out, the unlogged layout and
        // the mascot are shown instead.
        if (loginUtils.isLogin) {
            mMascot.visibility = View.GONE
            stopMascot()
            refreshUserInfo(LoginUtils.getInstance().user, LoginUtils.getInstance().vipInfo)
            updateUserInfo()
            updateFlowerInfo()
        } else {
            refreshUserInfo(null, null)
            startMascot()
        }
        // The dots are redrawn before the listeners are added, so changes made while the fragment
        // was paused are still shown.
        refreshAllDot()
        // Listeners are added here and removed in onPause, so mMsgHandler is only registered while
        // the fragment is resumed. Each resume adds it once per type in mMessageTypes.
        installMessageListeners()
        PerformanceUtil.userLayoutFlag = true
        PerformanceUtil.judgeAndPostUserPerfData()
    }

    override fun onPause() {
        super.onPause()
        (activity as? IndexActivity)?.setStatusBarMode(false)
        uninstallMessageListeners()
        stopMascot()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
        //未登录
            R.id.user_unlogin_btn -> if (activity != null) {
                if (LoginUtils.getInstance().isLogin) {
                    startActivity(ZybWebActivity.createIntent(activity, LoginUtils.getUserProfile()))
                    log("USER_INFO_CLICK")
                } else {
                    LoginUtils.getInstance().login(activity, "USER_LOGIN")
                }
                // This log fires on every click of this button, whether or not the user is logged
                // in.
                log("USER_LOGIN_CLICK")
            }
        //用户头部信息
            R.id.user_avatar, R.id.user_name, R.id.user_tips, R.id.iv_vip_icon_username -> if (activity != null) {
                if (LoginUtils.getInstance().isLogin) {
                    startActivity(ZybWebActivity.createIntent(activity, LoginUtils.getUserProfile()))
                    log("USER_INFO_CLICK")
                }
            }
        //在线课程按钮
            R.id.user_item_airclass_new -> if (activity != null) {
                if (LoginUtils.getInstance().isLogin) {
                    startActivity(ZybWebActivity.createIntent(activity, "https://h5-sell.app.example/static/hy/yike-sell-app-vue/my-yike.html"))
                } else {
                    LoginUtils.getInstance().login(activity, "USER_AIRCLASS")
                }
                log("USER_AIRCLASS_CLICK")
            }
        //vip中心
            R.id.ll_vip_center -> if (activity != null) {
                // The "fr" and "current" parameters are added one at a time, with the inner
                // addParam call applied first.
                val url = ZybWebActivity.addParam(ZybWebActivity.addParam("zyb://parent-expand/page/vipCenter", "fr", "mine"), "current", "vipcenter")
                startActivity(ZybWebActivity.createNoTitleBarIntent(activity, url))
                log("VIP_CENTER_ENTRANCE_CLICK", "grade", "${LoginUtils.getInstance().user?.grade ?: 0}", "status", "${LoginUtils.getInstance().vipInfo?.status ?: 0}")
            }
        //错题熔断
            R.id.user_search_wrong_book_new -> if (activity != null) {
                startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(activity, "zyb://home/page/wrong-archive?tab=archive"))
                log("FUSE_WRONG_ENTER_CLICK", "from", "2")
            }
        //熔断记录
            R.id.user_item_record_new -> {
                if (activity != null) {
                    val url = ZybWebActivity.addParam("zyb://home/page/access-logs", "tab", "correct")
                    startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(activity, url))
                }
                log("USER_FUSE_RECORD_CLICK")
            }
        //跳转活动
            R.id.rl_user_receive_benefits -> {
                val indexActivity = (activity as? IndexActivity)
                val activeData = indexActivity?.mActiveData
                // The action depends on jumpType. Type 2 opens a mini program through WxShareUtil,
                // type 8 uses a zyb intent if one can be built, and any other type opens linkUrl
                // in the web page only when it is non-empty. After any of these, the aId is stored
                // and the dot is cleared, whether or not a page was actually opened.
                if (activeData != null && activity != null) {
                    if (activeData.jumpType == 2L) {
                        activeData.wxaJumpParams?.let { WxShareUtil().startProgram(activity, it.oriId.toString(), it.path) }
                    } else if (activeData.jumpType == 8L) {
                        val intent = IntentHelper.getZYBIntent(activity, activeData.linkUrl)
                        if (intent != null) activity?.startActivity(intent)
                    } else {
                        if (!TextUtils.isEmpty(activeData.linkUrl)) {
                            startActivity(ZybWebActivity.createIntent(activity, activeData.linkUrl))
                        }
                    }
                    PreferenceUtils.setString(CommonPreference.USER_ACTIVE_ID, activeData.aId)
                    MessageManager.setUnread(MessageManager.MessageType.ACTIVE_MESSAGE, 0)
                }
                log("RECEIVE_BENEFITS_CLICK")
            }
        //优惠券
            R.id.user_item_coupon -> if (activity != null) {
                if (LoginUtils.getInstance().isLogin)
                    startActivity(ZybWebActivity.createIntent(activity, "zyb://parent-expand/page/vipCoupon"))
                else LoginUtils.getInstance().login(activity, "USER_COUPON")

                log("COUPON_ENTRANCE_CLICK")
            }
        //学习周报
            R.id.user_item_study_report -> if (activity != null) {
                log("LEARNINGWEEKLY_ENTRANCE_CLICK")
                checkLogin(object : Callback2 {
                    override fun call() {
                        if (activity != null) {
                            val url = ZybWebActivity.addParam(ZybWebActivity.addParam("zyb://practice/page/learningWeekly", "ZybStatusBarStyle", "dark"), "fromApp", "1")
                            startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(activity, url))
                        }
                    }
                })
            }
        //成长报告
            R.id.user_item_practice_report -> if (activity != null) {
                checkLogin(object : Callback2 {
                    override fun call() {
                        if (activity != null) {
                            val url = ZybWebActivity.addParam("zyb://home/page/practiceReportList", "ZybStatusBarStyle", "light")
                            startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(activity, url))
                        }
                    }
                })
                log("USER_ITEM_PRACTICE_REPORT_CLICK")
            }
        //作业评价
            R.id.user_item_support_type -> {
                // This dot is cleared only once. The preference is set to false so it does not
                // come back.
                if (PreferenceUtils.getBoolean(CommonPreference.NEED_SHOW_DOT_SUPPORT_TYPE)) {
                    PreferenceUtils.setBoolean(CommonPreference.NEED_SHOW_DOT_SUPPORT_TYPE, false)
                    MessageManager.setUnread(MessageManager.MessageType.USER_TAB_SUPPORT_TYPE, 0)
                }
                if (activity != null) {
                    // The pending supportId is saved in SUPPORT_NEW_ID and then reset to 0, so the
                    // "new" badge stays hidden afterwards; initViews shows it only while supportId
                    // is nonzero.
                    if ((activity as IndexActivity).supportId != 0) {
                        mSupprotNew.visibility = View.GONE
                        PreferenceUtils.setInt(CommonPreference.SUPPORT_NEW_ID, (activity as IndexActivity).supportId)
                        (activity as IndexActivity).supportId = 0
                    }
                }
                if (activity != null) {
                    startActivity(ZybWebActivity.createNoTitleBarIntent(activity, "zyb://parent-expand/page/questionType400"))
                    log("USER_SUPORT_OBJECT_CLICK")
                }
            }
        //推荐应用
            R.id.user_item_recommend -> {
                if (activity != null) {
                    startActivity(RecommendFriendsActivity.createIntent(activity, 7))
                    activity?.overridePendingTransition(R.anim.progressive_activity_in, 0)
                }
                log("USER_ITEM_RECOMMEND_CLICK")
            }
        //消息
            R.id.rl_news -> {
                if (activity != null) {
                    startActivity(ZybWebActivity.createIntent(activity, "zyb://parent-expand/page/myMessage"))
                    // The unread count is cleared when the message page opens. Through the
                    // listener, this updates the badge number.
                    MessageManager.setUnread(MessageManager.MessageType.USER_SYSTEM_MESSAGE, 0)
                }
                log("USER_MESSAGE_CLICK")
            }
        //鲜花奖励(已登录)
            R.id.rl_login_flower -> if (activity != null) {
                startActivity(ZybWebActivity.createNoTitleBarIntent(activity, "zyb://parent-expand/page/flower"))
                log("FLOWER_CLICK")
            }
        //问答
            R.id.rl_interlocution -> {
                if (activity != null) {
                    startActivity(InterlocutionActivity.createIntent(activity))
                }
                log("USER_INTERLOCUTION_CLICK")
            }
        //帮帮币商城
            R.id.rl_bangbang_coin_mall -> if (activity != null) {
                checkLogin(object : Callback2 {
                    override fun call() {
                        if (activity != null) {
                            startActivity(ZybWebActivity.createNoTitleBarIntent(activity, "https://h5.app.example/plat/shop-vue/#/"))
                        }
                    }
                })
            }
        //鲜花奖励(未登录)
            R.id.rl_flower -> if (activity != null) {
                LoginUtils.getInstance().login(activity)
                log("FLOWER_CLICK")
            }
        //设置
            R.id.rl_setting -> {
                if (activity != null) {
                    startActivity(ZybWebActivity.createIntent(activity, "zyb://parent-expand/page/setup"))
                    // This runs only on the path where an activity is present.
                    HMSLaunch.huaWeiCheckUpdate()
                }
                log("USER_SETUP_CLICK")
            }
        //学币
            R.id.user_earning_currency -> if (activity != null) {
                if (LoginUtils.getInstance().isLogin)
                    startActivity(ZybWebActivity.createNoTitleBarIntent(activity,
                            Config.getWebViewUrl("/static/hy/cashier_desk/zyb_coin.html")))
                else LoginUtils.getInstance().login(activity, "USER_LEARNING_CURRENCY")

                log("LEARNING_CURRENCY_ENTRANCE_CLICK")
            }
        }
    }

    private fun refreshUserInfo(user: UserInfo.User?, vipInfo: UserInfo.VipInfo?) {
        if (user == null) {
            mUnLoginLayout.visibility = View.VISIBLE
            mLoginLayout.visibility = View.GONE
            mVipDes.setText(R.string.user_vip_des)
            // Under HMS the currency entry stays hidden while logged out. updateUserInfo shows it
            // again only when hasCoin is 1.
            if (HMSLaunch.supportHMS) {
                mCurrencyView.visibility = View.GONE
            }
        } else {
            mUnLoginLayout.visibility = View.GONE
            mLoginLayout.visibility = View.VISIBLE
            // The anticheat avatar is used only when anticheat is present and avatarStatus is 1;
            // in every other case the user's own avatar is shown. The user name on the next line
            // follows the same rule, using unameStatus.
            mUserAvatar.bind(if (user.anticheat != null && user.anticheat.avatarStatus == 1) NetImgUtil.getSmallPic(user.anticheat.avatar) else NetImgUtil.getSmallPic(user.avatar), user.sex, R.drawable.ic_def_head_big)
            mUserName.text = if (user.anticheat != null && user.anticheat.unameStatus == 1) user.anticheat.uname else user.uname
            val length = UserUtil.GENDERS.size
            // An identity outside 0 until GENDERS.size - 1 falls back to index 0, so a negative or
            // too-large value never indexes out of range.
            val sex: String = if (user.identity >= 0 && length > user.identity) getString(UserUtil.GENDERS[user.identity]) else getString(UserUtil.GENDERS[0])
            mGrade.text = UserUtil.getGradeName(user.grade) + " | " + sex
            // The name width is capped at the screen width minus 188dp, leaving room for the views
            // beside it on the same row.
            mUserName.maxWidth = SafeScreenUtil.getScreenWidth() - DensityUtils.dp2px(188)
            // Only status 0, 1 and 2 change the VIP icon and text. Statuses 0 and 2 share the
            // out-of-date icon. Any other status, or a null vipInfo, leaves the icon and text as
            // they were.
            vipInfo?.let {
                when (vipInfo.status) {
                    0 -> {
                        mVipIcon.visibility = View.VISIBLE
                        mVipIcon.setImageResource(R.drawable.icon_vip_out_of_data)
                        mVipDes.text = vipInfo.vipText
                    }
                    1 -> {
                        mVipIcon.visibility = View.VISIBLE
                        mVipIcon.setImageResource(R.drawable.icon_vip)
                        mVipDes.text = vipInfo.vipText
                    }
                    2 -> {
                        mVipIcon.visibility = View.VISIBLE
                        mVipIcon.setImageResource(R.drawable.icon_vip_out_of_data)
                        mVipDes.text = vipInfo.vipText
                    }
                }
            }
        }
    }

    private fun refreshAllDot() {
        val newsUnread = MessageManager.getUnread(MessageManager.MessageType.USER_SYSTEM_MESSAGE)
        mMyNewsUnReadNum.text = newsUnread.toString()
        mMyNewsUnReadNum.visibility = if (newsUnread > 0) View.VISIBLE else View.GONE
        val updateUnread = MessageManager.getUnread(MessageManager.MessageType.USER_UPDATE_MESSAGE)
        mSettingDot.visibility = if (updateUnread > 0) View.VISIBLE else View.GONE
        mIvActiveDot.visibility = if (MessageManager.getUnread(MessageManager.MessageType.ACTIVE_MESSAGE) > 0) View.VISIBLE else View.GONE
        // Zero or a negative count hides the support-type dot.
        if (MessageManager.getUnread(MessageManager.MessageType.USER_TAB_SUPPORT_TYPE) <= 0) {
            mSupprotTypeDot.visibility = View.GONE
        } else {
            mSupprotTypeDot.visibility = View.VISIBLE
        }
    }

    private fun installMessageListeners() {
        for (messageType in mMessageTypes) MessageManager.addMessageChangeListener(messageType, mMsgHandler)
    }

    private fun uninstallMessageListeners() {
        for (messageType in mMessageTypes) MessageManager.removeMessageChangeListener(messageType, mMsgHandler)
    }

    private fun updateUserInfo() {
        if (activity == null) return
        // The activity is checked first. The callback still updates views without checking whether
        // the fragment is attached.
        UserUtil.getUserInfo(activity, object : NetRequest.ResponseListener<UserInfo>() {
            override fun onResponse(userInfo: UserInfo?) {
                val user = userInfo?.user
                // The user and VIP info are refreshed only when both the response and its user are
                // present. The perf flag is set in all cases, so a failed response still counts
                // toward posting.
                if (userInfo != null && user != null) {
                    refreshUserInfo(user, userInfo.vipInfo)
                    log("VIP_LOGO_DISPLAY", "grade", userInfo.user.grade.toString(), "status", (userInfo.vipInfo?.status ?: 0).toString())
                }
                // The currency view is toggled only under HMS. Outside HMS its visibility is never
                // changed here.
                if (userInfo != null && HMSLaunch.supportHMS) {
                    mCurrencyView.visibility = if (userInfo.hasCoin == 1) View.VISIBLE else View.GONE
                }
                PerformanceUtil.userInfoFlag = true
                PerformanceUtil.judgeAndPostUserPerfData()
            }
        }, null)
    }

    private fun updateFlowerInfo() {
        if (activity == null) {
            return
        }
        val input = Parentawardsbelongings.Input.buildInput()
        ApiRequest.request(activity, input, object : NetRequest.ResponseListener<Parentawardsbelongings>() {
            override fun onResponse(h5GoldBelongingsGet: Parentawardsbelongings?) {
                // A null response or an empty belongings list leaves the flower count unchanged.
                if (h5GoldBelongingsGet != null && h5GoldBelongingsGet.belongings.size > 0) {
                    for (sumList in h5GoldBelongingsGet.belongings[0].sumList) {
                        // Only the entry named "总量" in the first belongings element is shown. The
                        // return stops the loop at the first match. If there is no match, or no
                        // response, the text already on screen stays.
                        if ("总量" == sumList.name) {
                            // Below 10000 the raw count is shown as is; from 10000 up it switches
                            // to the "w" form with one decimal.
                            if (sumList.sum < 10000) {
                                mFlowerNum.setText(sumList.sum.toString() + "")
                            } else {
                                // Integer division drops the last three digits before scaling, so
                                // the result is truncated, not rounded. For example, 12345 / 1000
                                // = 12, then 12 / 10f = 1.2, shown as "1.2w"; 19999 also gives
                                // "1.9w".
                                val format = ((sumList.sum / 1000).toFloat() / 10).toFloat()
                                mFlowerNum.setText("${format}w")
                            }
                            return
                        }
                    }
                }
            }
        }, UserFragmentUpdateFlowerInfoClosure2())
    }

    private fun requestItemAd() {
        if (activity != null) {
            // The ad is loaded into mAdItemView only when the fragment has an activity at
            // initViews time.
            UserItemAdProcessor().load(activity as Activity, mAdItemView)
        }
    }

}
