/*
 * Settings screen for the parent app. onCreate inflates the layout, sets the title and calls
 * initView. initView routes the plain menu rows to onClick and wires the two switches, the logout
 * button and a hidden debug button. It also fills the update row and the account row. The update
 * row reads an unread message count and a stored version name. onClick clears that count when the
 * row is tapped, and an update check that reports 1 calls updateVersionInfo again. Most actions
 * also send a log event.
 */
package com.dradenor.parent.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.baidu.homework.callback.ResultCallback
import com.baidu.homework.base.Callback2
import com.baidu.homework.common.d.BackgroundTasks
import com.baidu.homework.common.utils.n
import com.dradenor.parent.R
import com.dradenor.parent.activity.about.AboutActivity
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.debug.DebugActivity
import com.dradenor.parent.activity.passport.UserManager
import com.dradenor.parent.activity.satisfaction.SatisfactionActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.Config
import com.dradenor.parent.ext.id
import com.dradenor.parent.message.MessageManager
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.EyeProtectOpenUtil
import com.dradenor.parent.utils.MarketUtil
import com.dradenor.parent.utils.UFOUtils
import com.dradenor.parent.utils.update.UpdateChecker
import com.dradenor.parent.widget.StateTextView
import com.dradenor.parent.widget.SwitchView

class SetUpActivity : TitleActivity(), View.OnClickListener {

    private val mUpdateVersionTv: TextView by id(R.id.setup_item_update_version)
    private val mUpdateDot: View by id(R.id.setup_item_update_dot)
    private val mLogout: StateTextView by id(R.id.uapl_logout)
    private val mAccountPrompt: TextView by id(R.id.setup_item_account_prompt)
    private val mProtectEye: SwitchView by id(R.id.setup_item_setting_protect_eye)
    private val mSoundEffects: SwitchView by id(R.id.setup_item_setting_sound_effects)

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SetUpActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated before initView, because findViewById and the bound view
        // fields look up views in it.
        setContentView(R.layout.activity_set_up)

        setTitle()

        initView()

    }

    private fun setTitle() {
        setTitleResId(R.string.set_up)
    }

    private fun initView() {
        findViewById<View>(R.id.setup_item_account_security).setOnClickListener(this)
        findViewById<View>(R.id.user_item_contact_us).setOnClickListener(this)
        findViewById<View>(R.id.user_item_star).setOnClickListener(this)
        findViewById<View>(R.id.user_item_about).setOnClickListener(this)
        findViewById<View>(R.id.user_item_feedback).setOnClickListener(this)
        findViewById<View>(R.id.user_item_investigation).setOnClickListener(this)
        findViewById<View>(R.id.setup_item_update).setOnClickListener(this)
        findViewById<View>(R.id.user_item_permission_center).setOnClickListener(this)
        // Each switch starts from the value read under its preference key; its listener reads
        // isOpened at click time and hands that value back under the same key.
        mSoundEffects.isOpened = n.e(CommonPreference.SETTING_SOUND_EFFECTS)
        mSoundEffects.setOnClickListener {
            val isOpen = mSoundEffects.isOpened
            n.a(CommonPreference.SETTING_SOUND_EFFECTS, isOpen)
        }
        mProtectEye.isOpened = n.e(CommonPreference.SETTING_PROTECT_EYE_MODE)
        mProtectEye.setOnClickListener {
            val isOpen = mProtectEye.isOpened
            n.a(CommonPreference.SETTING_PROTECT_EYE_MODE, isOpen)
            // The eye protection change is applied at once as well as stored, and the click is
            // logged with status "1" for on and "0" for off.
            EyeProtectOpenUtil.openProtectEye(this, isOpen)
            log("SETTING_PROTECT_EYE_CLICK", "status", if (isOpen) "1" else "0")
        }
        updateLoginStatus()
        mLogout.setOnClickListener {
            // Only the right button logs out, passing true, and closes this screen; the left
            // button only dismisses the dialog.
            dialogUtil.showDialog(this@SetUpActivity, "", "取消", "确定",
                object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                    override fun OnRightButtonClick() {
                        LoginUtils.getInstance().logout(true)
                        finish()
                    }

                    override fun OnLeftButtonClick() {
                    }
                }, "确定要退出登录吗？")
        }
        updateVersionInfo()
        initDebugButton()
    }

    /**
     * The dot shows only for a positive unread count. The label is hidden when the stored name is
     * null or empty, which TextUtils.isEmpty treats the same. This method is not private because
     * the update check callback below calls it again.
     */
    fun updateVersionInfo() {
        if (MessageManager.getUnread(MessageManager.MessageType.USER_UPDATE_MESSAGE) > 0) {
            mUpdateDot.visibility = View.VISIBLE
        } else {
            mUpdateDot.visibility = View.GONE
        }
        val latestVersion = n.d(
            CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME
        )
        if (TextUtils.isEmpty(latestVersion)) {
            mUpdateVersionTv.visibility = View.GONE
        } else {
            mUpdateVersionTv.visibility = View.VISIBLE
            mUpdateVersionTv.text = "点击更新至$latestVersion"
        }
    }

    /**
     * The logout button follows the login flag. The prompt text changes only when a user object
     * exists: an empty phone shows the prompt, and any phone clears it.
     */
    private fun updateLoginStatus() {
        mLogout.visibility =
            if (UserManager.getInstance().isLogin) View.VISIBLE else View.GONE
        LoginUtils.getInstance().user?.let {
            mAccountPrompt.text = if (TextUtils.isEmpty(it.phone)) "绑定手机号" else ""
        }
    }

    override fun onClick(v: View?) {
        // A null view has a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.user_item_star -> {
                val packName: String = packageName
                MarketUtil.openAppInMarket(this, packName)
                log("MENU_STAR_CLICK")
            }
            R.id.user_item_about -> {
                startActivity(AboutActivity.createIntent(this))
                log("MENU_ABOUT_CLICK")
            }
            R.id.user_item_contact_us -> {
                log("ADD_WXGZH_CLICK")
                startActivity(
                    ZybWebActivity.createIntent(
                        this,
                        Config.getWebViewUrl("/webapp/addwx")
                    )
                )
            }
            R.id.user_item_feedback -> {
                UFOUtils.startUFO(this)
                log("MENU_FEEDBACK_CLICK")
            }
            R.id.user_item_investigation -> {
                startActivity(SatisfactionActivity.createIntent(this))
                log("SATISFACTION_SURVEY_CLICK")
            }
            R.id.setup_item_update -> {
                // Tapping update clears the unread state first. It hides the dot, zeroes the
                // count, and copies the latest version name into the last clicked version key, so
                // a later updateVersionInfo keeps the dot hidden.
                if (MessageManager.getUnread(MessageManager.MessageType.USER_UPDATE_MESSAGE) > 0) {
                    mUpdateDot.visibility = View.GONE
                    MessageManager.setUnread(MessageManager.MessageType.USER_UPDATE_MESSAGE, 0)
                    val latestNormalClickedVersionName = n.d(
                        CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME
                    )
                    n.a(
                        CommonPreference.KEY_UPDATE_LAST_NORMAL_CLICK_VERSION_NAME,
                        latestNormalClickedVersionName
                    )
                }
                // If the check reports 1 and the activity is not finishing, a worker that
                // refreshes the version row is handed to BackgroundTasks with 100. A null or any
                // other result leaves the row unchanged.
                UpdateChecker.run(this, false, false, "setup", null,
                    object : ResultCallback<Int?> {
                        override fun callback(result: Int?) {
                            if (result != null && result == 1 && !isFinishing) {
                                BackgroundTasks.a(object : com.baidu.homework.common.d.BackgroundWorker() {
                                    override fun work() {
                                        updateVersionInfo()
                                    }

                                }, 100)
                            }
                        }
                    })
                log("MENU_UPDATE_CLICK")
            }
            R.id.setup_item_account_security -> {
                checkLogin(object: Callback2 {
                    override fun call() {
                        // Refreshes the logout and prompt views before opening account security,
                        // so they match the login state that checkLogin has just confirmed.
                        updateLoginStatus()
                        startActivity(AccountSecurityActivity.createIntent(this@SetUpActivity))
                    }
                })
            }
            R.id.user_item_permission_center -> {
                startActivity(PermissionCenterActivity.createIntent(this))
            }
        }
    }

    /**
     * Hidden debug entry that counts taps in the button's tag. Each tap restarts a 300 ms timer
     * that resets the count to 0. Taps at 0, 200, 400, 600 and 800 ms reach 5 and open
     * DebugActivity, and further quick taps open it again. A pause over 300 ms starts the count
     * over.
     */
    private fun initDebugButton() {
        val button = findViewById<View>(R.id.id_bt_debug)
        val delayRunnable = Runnable { button.tag = 0 }
        button.setOnClickListener { v ->
            var timer = v.tag ?: 0
            timer = (timer as Int + 1)
            v.tag = timer
            if (timer >= 5) {
                startActivity(DebugActivity.createIntent(this))
            }
            // Removing the pending reset before posting a new one keeps only one reset scheduled,
            // measured from the latest tap.
            button.removeCallbacks(delayRunnable)

            button.postDelayed(delayRunnable, 300L)
        }
    }
}
