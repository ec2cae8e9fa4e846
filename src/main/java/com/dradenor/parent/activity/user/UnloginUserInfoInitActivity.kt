/*
 * Collects the grade, identity, semester and textbook choices from the inherited user-info screen,
 * saves them locally through UserUtil and sends them to the server as a ParentUserSetInfoV2
 * request, with no login step. saveUserInfo is the entry point. It blocks repeat submission and
 * builds the local user. It then either posts in the background and closes at once (isGotoCheck ==
 * 1), or shows a waiting dialog and closes only when the server answers. Every exit goes through
 * jumpToIndex, which reports RESULT_OK and finishes. Each method first asks PatchProxy whether a
 * ChangeQuickRedirect handles the call and, if so, skips its own body.
 */
package com.dradenor.parent.activity.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.adx.report.EventLogUtils
import app.prefs.TimeUtils
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.ParentUserSetInfoV2
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.utils.ToastUtils

/**
 * 不登录，只写本地＋后台
 */
class UnloginUserInfoInitActivity : UserInfoInitActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val factory: IntentFactory = IntentFactory()

        /**
         * Static entry for callers. It builds the launch Intent through the shared factory unless
         * PatchProxy handles the call, in which case PatchProxy's returned Intent is used instead.
         */
        @JvmStatic
        fun createIntent(context: Context, from: String): Intent {
            var patchRedirect = changeQuickRedirect
            return if (patchRedirect != null && PatchProxy.isSupport(arrayOf<Any?>(context, from), null, patchRedirect, true, 25648, arrayOf<Class<*>?>(Context::class.java, String::class.java), Intent::class.java)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(context, from), null, patchRedirect, true, 25648, arrayOf<Class<*>?>(Context::class.java, String::class.java), Intent::class.java) as Intent
            } else factory.createIntent(context, from)
        }
    }

    class IntentFactory {
        /**
         * The launch Intent marks the screen as one the user cannot leave (INPUT_CANNOT_EXIT is
         * true) and records the caller in INPUT_FROM. from defaults to "0" when a Kotlin caller
         * omits it.
         */
        fun createIntent(context: Context, from: String = "0"): Intent {
            var patchRedirect = changeQuickRedirect
            if (patchRedirect != null && PatchProxy.isSupport(arrayOf<Any?>(context, from), this, patchRedirect, false, 25649, arrayOf<Class<*>?>(Context::class.java, String::class.java), Intent::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(context, from), this, patchRedirect, false, 25649, arrayOf<Class<*>?>(Context::class.java, String::class.java), Intent::class.java) as Intent
            }
            val intent = Intent(context, UnloginUserInfoInitActivity::class.java)
            intent.putExtra("INPUT_CANNOT_EXIT", true)
            intent.putExtra("INPUT_FROM", from)
            return intent
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Set on the first accepted saveUserInfo call and never cleared, so the activity submits at
     * most once even if confirm fires again while a request is still pending.
     */
    private var hasSubmitted = false

    override fun saveUserInfo(
        ywBook: Int, ywBookName: String, ywBookCover: String,
        mathBook: Int, mathBookName: String, mathBookCover: String,
        semester: Int,
        englishBook: Int,
        enBookName: String,
        enBookCover: String,
        isGotoCheck: Int
    ) {
        // When PatchProxy handles the call, nothing below runs, including the duplicate guard and
        // the confirm event log.
        if (PatchProxy.proxy(
                arrayOf<Any?>(ywBook, ywBookName, ywBookCover, mathBook, mathBookName, mathBookCover, semester, englishBook, enBookName, enBookCover, isGotoCheck),
                this, changeQuickRedirect, false, 25645,
                arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 防止多次提交
        if (hasSubmitted) return
        hasSubmitted = true

        // If constructing the user throws, the throwable is swallowed and u stays null. The screen
        // then just closes through the else branch without saving or posting.
        var u: UserInfo.User? = null
        try {
            u = UserInfo.User()
        } catch (ignored: Throwable) {
        }
        if (u != null) {
            val user = u
            // gradeId and identity come from the inherited screen state, while semester and the
            // book fields come from the arguments.
            user.grade = gradeId
            user.identity = identity
            user.semester = semester
            user.bookInfo.apply {
                this.ywBook = ywBook
                this.ywBookName = ywBookName
                this.ywBookCover = ywBookCover
                this.mathBook = mathBook
                this.mathBookName = mathBookName
                this.mathBookCover = mathBookCover
                this.englishBook = englishBook
                this.englishBookName = enBookName
                this.englishBookCover = enBookCover
            }

            // The local save happens before either network branch, so the choices are kept even if
            // the request later fails.
            UserUtil.saveUser(user)

            // Only the ids, semester and isGotoCheck go into the request; book names and covers
            // are stored locally only.
            val requestInput = ParentUserSetInfoV2.Input.buildInput(identity, gradeId, ywBook, mathBook, semester, englishBook, isGotoCheck)
            // With isGotoCheck 1 the request uses the application context and the static listener
            // classes, so its callbacks do not depend on this activity, which finishes right away.
            // A failure only shows a toast.
            if( isGotoCheck == 1){
                // 先保存本地，后台提交，直接跳转
                NetRequest.post(AppInitializer2.application, requestInput, SaveSuccessListener(), SaveErrorListener())

                // The grade-change time is stored as whole seconds of server time, for example
                // 5,000 ms becomes 5. In this branch it is recorded before the server replies.
                UserUtil.saveGradeChange((TimeUtils.getServerTimeMillis()/1000).toInt())
                jumpToIndex()
            }else{
                // 等待服务端返回后再跳转
                getDialogUtil().showWaitingDialog(this, getString(R.string.book_loading_tip))
                // This branch uses the activity as the request context. Both listeners dismiss the
                // dialog and then close the screen, so a failed save still exits with RESULT_OK,
                // after a toast.
                NetRequest.post(this, requestInput, object : NetRequest.ResponseListener<ParentUserSetInfoV2>() {
                    override fun onResponse(response: ParentUserSetInfoV2?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 25653, arrayOf<Class<*>?>(ParentUserSetInfoV2::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        getDialogUtil().dismissWaitingDialog()
                        // In the waiting branch, the grade-change time is recorded only when the
                        // server responds successfully.
                        UserUtil.saveGradeChange((TimeUtils.getServerTimeMillis()/1000).toInt())

                        jumpToIndex()
                    }
                }, object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 25655, arrayOf<Class<*>?>(NetError::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        getDialogUtil().dismissWaitingDialog()
                        ToastUtils.showToast("信息保存失败")
                        jumpToIndex()
                    }
                })
            }


        } else {
            jumpToIndex()
        }
        // Logged after every branch, including the null-user path, but not for repeated calls or
        // calls PatchProxy handles.
        EventLogUtils.logParams("CUID_USERINFO_PAGE_DETERMINE")
    }

    /**
     * Single exit point. It reports RESULT_OK to the caller and finishes whether or not the server
     * accepted the data.
     */
    override fun jumpToIndex() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 25647, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Error callback for the background post. It only informs the user, because the screen has
     * already closed by then.
     */
    class SaveErrorListener : NetRequest.ErrorListener() {

        override fun onErrorResponse(error: NetError?) {
            if (!PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 25652, arrayOf<Class<*>?>(NetError::class.java), Void.TYPE).isSupported) {
                ToastUtils.showToast("信息保存失败")
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Success callback for the background post. It does nothing, because the local save and the
     * navigation have already happened.
     */
    class SaveSuccessListener : NetRequest.ResponseListener<ParentUserSetInfoV2>() {
        override fun onResponse(response: ParentUserSetInfoV2?) {
            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 25651, arrayOf<Class<*>?>(Any::class.java), Void.TYPE).isSupported) {
                return
            }
            // 成功时无需处理
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Overrides the inherited page-view hook to log CUID_USERINFO_PAGE_SHOW, unless PatchProxy
     * handles the call.
     */
    override fun reportPageView() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 25646, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            EventLogUtils.logParams("CUID_USERINFO_PAGE_SHOW")
        }
    }

    /**
     * showSkipView runs only if the activity is not already finishing once super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 25644, arrayOf<Class<*>?>(Bundle::class.java), Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState)
            if (!isFinishing) {
                showSkipView()
            }
        }
    }

}
