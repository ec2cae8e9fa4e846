/*
 * Runs a first-time profile setup page that always ends by moving to the index screen. The
 * inherited page collects the choices, and saveUserInfo stores identity and grade locally, sends
 * them to the server and leaves once the request ends. jumpToIndex leaves without saving. Every
 * exit goes through goIndex and logs a page event.
 */
package com.dradenor.parent.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.common.net.model.v1.ParentUserCuiduserinfoset
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil

class InitUserInfoActivity : UserInfoInitActivity() {


    companion object{
        @JvmStatic
        fun createIntent(context: Context, from: String = "3"): Intent {
            return Intent(context, InitUserInfoActivity::class.java).apply {
                putExtra("INPUT_CANNOT_EXIT", true)
                putExtra("INPUT_FROM", from)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent onCreate may already have called finish, so the skip view is shown only on a
        // page that stays open.
        if (isFinishing) {
            return
        }
        showSkipView()
    }

    // The skip button leaves through jumpToIndex.
    override fun jumpToIndex() {
        goIndex()
        log("CUID_USERINFO_PAGE_CLOSE")
    }

    override fun saveUserInfo(
        yuwenId: Int, yuWenName: String, ywCover: String,
        mathId: Int, mathName: String, mathCover: String,
        semesterId: Int, englishId: Int,
        englishName: String,
        enCover: String,
        isTeacher: Int
    ) {
        var user: UserInfo.User? = null
        // If building the user object throws, nothing is stored or sent; the page goes straight to
        // the index and still logs the confirm event.
        try {
            user = UserInfo.User()
        } catch (e: Throwable) {
        }
        if (user == null) {
            goIndex()
            log("CUID_USERINFO_PAGE_DETERMINE")
            return
        }
        // Only identity and grade are copied from the page's own state into the stored user.
        user.run {
            identity = this@InitUserInfoActivity.identity
            grade = gradeId
        }
        UserUtil.setInitUserInfo(user)
        val input = ParentUserCuiduserinfoset.Input.buildInput(gradeId, identity)
        dialogUtil.showWaitingDialog(this, getString(R.string.common_loading))
        // Both listeners dismiss the waiting dialog and then leave, so the page exits whether or
        // not the server accepted the data; a failure only adds a toast.
        ApiRequest.request(
            this,
            input,
            object : NetRequest.ResponseListener<ParentUserCuiduserinfoset>() {
                override fun onResponse(response: ParentUserCuiduserinfoset?) {
                    dialogUtil.dismissWaitingDialog()
                    goIndex()
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    dialogUtil.dismissWaitingDialog()
                    ToastUtil.showToast(getString(R.string.common_load_fail))
                    goIndex()
                }
            }
        )
        // Logged as soon as the request is sent, before either listener runs.
        log("CUID_USERINFO_PAGE_DETERMINE")
    }

    override fun reportPageView() {
        log("CUID_USERINFO_PAGE_SHOW")
    }

    private fun goIndex() {
        val intent = IndexActivity.createClearTopIntent(this)
        startActivity(intent)
        finish()
    }
}
