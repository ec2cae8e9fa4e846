package com.dradenor.parent.activity.check

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.BaseLibActivity
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.IntentUtil

open class CommonCheckActivity : TitleActivity() {

    companion object {

        val BUILDER = CommonCheckIntentBuilder()
    }

    /**
     * -1 means any logged-in user is accepted; it matches the default that the builder and
     * readIntentExtras use.
     */
    private var uid = -1L
    private var indexTab = -1
    private var url: String? = null

    val contentView: View by lazyFindActivityView(R.id.content_root)


    fun isTitleBarEnabled() = false


    class CommonCheckIntentBuilder {

        /**
         * indexTab: 进入主首页时需要显示的tab
         *
         * url: 验证成功后，需要跳转的链接
         */
        fun createIntent(context: Context, uid: Long = -1L, indexTab: Int = -1, url: String = ""): Intent {
            return Intent(context, CommonCheckActivity::class.java).apply {
                putExtra("INPUT_UID", uid)
                putExtra("INPUT_INDEX_TAB", indexTab)
                putExtra("INPUT_URL", url)
            }
        }

    }


    private fun verifyUserThenOpen() {
        // A uid that doesn't match the logged-in user ends here without opening the link. finish
        // may still open the index screen.
        if (uid == -1L) {
            openTargetUrl()
        } else {
            if (UserManager.getInstance().uid == uid) {
                openTargetUrl()
            } else {
                finish()
            }
        }
    }

    /**
     * 关闭界面，不会跳转主首页
     */
    fun closeWithoutIndex() {
        // Clearing the flag first makes the finish override skip IndexActivity, because a target
        // screen was just started.
        openedFromPush = false
        finish()
    }

    override fun finish() {

        // Maps the tab for the index screen. For example, indexTab 2 is passed through as 2, while
        // the default -1 or a value such as 5 becomes 0.
        if (openedFromPush && !BaseLibActivity.sDisableAppCallback) {
            // 只有 1~3 原样传给首页，其余都用 0
            val tab: Int = when (indexTab) {
                1,
                2,
                3 -> indexTab
                else -> 0
            }
            startActivity(IndexActivity.createClearTopIntent(this, tab))
        }

        super.finish()
    }

    /**
     * Must run before verifyUserThenOpen, which reads uid and url. Open so subclasses can read
     * further extras.
     */
    open fun readIntentExtras() {
        uid = intent.getLongExtra("INPUT_UID", -1)
        indexTab = intent.getIntExtra("INPUT_INDEX_TAB", -1)
        url = intent.getStringExtra("INPUT_URL");
    }


    open fun openTargetUrl() {
        // A null url (missing extra) and an empty url both just finish.
        url?.let {
            if (it.isEmpty()) {
                finish()
                return
            }
            if (it.startsWith("app://")) {
                val intent = IntentUtil.buildIntent(this, it)
                if (intent != null) {
                    // The target screen gets INPUT_NEED_TO_INDEX so it can decide on the index
                    // route itself.
                    intent.putExtra("INPUT_NEED_TO_INDEX", true)
                    startActivity(intent)
                    closeWithoutIndex()
                } else {
                    finish()
                }
            } else {
                val intent = ZybWebActivity.createIntent(this, url)
                intent.putExtra("INPUT_NEED_TO_INDEX", true)
                startActivity(intent)
                closeWithoutIndex()
            }

        } ?: finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 601 为登录请求码
        when (requestCode) {
            // Only the login request is handled. A cancelled or failed login closes the screen,
            // and other request codes are ignored.
            601 -> when (resultCode) {
                RESULT_OK -> {
                    verifyUserThenOpen()

                }
                else -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readIntentExtras()

        setContentView(R.layout.activity_common_check_layout)

        // A user who is already logged in skips the login screen. The early return stops a second
        // login from starting.
        if (UserManager.getInstance().isLoggedIn) {
            verifyUserThenOpen();
            return;
        }
        UserManager.getInstance().login(this, 601)
    }


}
