/*
 * Drives the pad entry flow. onCreate reads the jump type and shows the privacy dialog, whose
 * mode-0 callback calls padAuthLogin to run the pad login check. When a login result comes back as
 * RESULT_OK, handleJumpType either forwards type 2 to the sync practice screen or asks the server
 * for a jump URL. While that request runs, loading, main and error views are switched through a
 * SwitchViewUtil on the content frame. A successful response opens the URL, either as a built
 * intent or as a web page, then finishes with no transition animation.
 */
package com.dradenor.parent.activity.passport.pad

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.calrevan.search.ClickPositionHandler
import com.dradenor.parent.R
import com.dradenor.parent.activity.passport.PassportResultCallback
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.ActivityTracker
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.base.PrivacyAgreement
import com.dradenor.parent.common.net.model.v1.ParentPracticePadvajra
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.ext.showToastText
import com.dradenor.parent.utils.IntentUtil
import kotlinx.coroutines.launch
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.dradenor.parent.user.UserManager
import com.meituan.robust.ChangeQuickRedirect

class PadJumpProcessorActivity : AppCompatActivity() {
    /**
     * The jump type read in onCreate and reused when a login result returns.
     */
    @JvmField
    var jumpData = 0
    private val contentFrame by lazyFindActivityView<FrameLayout>(R.id.content)
    private lateinit var mSwitchUtil: SwitchViewUtil

    /**
     * Runs in lifecycleScope, so the check is cancelled if the activity is destroyed; results go
     * to a PassportResultCallback in mode 1.
     */
    fun padAuthLogin() = lifecycleScope.launch {
        PadLoginChecker.loginIfNeeded(this@PadJumpProcessorActivity, PassportResultCallback(this@PadJumpProcessorActivity, 1))
    }

    /**
     * Type 2 needs no server lookup. Other types create mSwitchUtil here, which loadJumpData
     * relies on, so this must run before jumpTo.
     */
    fun handleJumpType(jumpType: Int) {
        if (jumpType == 2) {
            startActivity(PadJumpSyncPracticeActivity.intentCreator.createIntent(this))
            finish()
        } else {
            mSwitchUtil = SwitchViewUtil(this, contentFrame, ClickPositionHandler(this, jumpType, 1))
            loadJumpData(jumpType)
        }
    }

    private fun loadJumpData(jumpType: Int) {
        mSwitchUtil.showView(ListStateController.ListState.LOADING_VIEW)
        // The grade, the semester and the two book flags from UserUtil go into the request along
        // with the jump type.
        val grade = UserUtil.getGrade()
        val semester = UserUtil.getSemester()
        NetRequest.request(
                this,
                ParentPracticePadvajra.Input.buildInput(grade, semester, UserUtil.getYwBookFlag(), UserUtil.getMathBookFlag(), jumpType),
                object : NetRequest.ResponseListener<ParentPracticePadvajra?>() {
                    override fun onResponse(output: ParentPracticePadvajra?) {
                        mSwitchUtil.showView(ListStateController.ListState.MAIN_VIEW)
                        // A null body leaves this activity open on its main view.
                        if (output != null) {
                            val url = output.url
                            var intent: Intent? = null
                            // For jump type "8" the URL is handed to IntentUtil as is; any other
                            // value opens the URL, after ApiConfig resolves it, in a web activity.
                            if (output.jumpType == "8") {
                                intent = IntentUtil.buildIntent(this@PadJumpProcessorActivity, url)
                            } else {
                                intent = ZybWebActivity.createNoStayAppIntent(this@PadJumpProcessorActivity, ApiConfig.resolveUrl(url))
                            }
                            startActivity(intent)
                            // Zero animations make the hand-off look like a direct open, and
                            // finish removes this activity from the back stack.
                            overridePendingTransition(0, 0)
                            finish()
                        }
                    }
                },
                object : NetRequest.ErrorListener() {
                    // On failure the error view stays up, and the message, when there is one, is
                    // shown as a toast.
                    override fun onErrorResponse(netError: NetError) {
                        mSwitchUtil.showView(ListStateController.ListState.ERROR_VIEW)
                        netError.printStackTrace()
                        netError.message?.let { showToastText(it) }
                    }
                }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; a cancelled or any other result starts no jump and leaves the
        // screen as it is.
        if (resultCode == -1) {
            handleJumpType(jumpData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pad_jump_processor)
        // Falls back to 2, the sync practice jump, when the extra is absent.
        jumpData = intent.getIntExtra("JumpType", 2)
        // The login check starts from this dialog's callback, not from onCreate itself.
        PrivacyAgreement.showPrivacyDialog(this, true, PadActivityCallback(this, 0))
    }

    /** The error view's retry: loads the jump of this type again. */
    fun jumpTo(type: Int) = loadJumpData(type)

    /** Signs in again; the result comes back to onActivityResult, which goes on with the jump. */
    fun startLogin() = UserManager.getInstance().startLoginForResult(this, 1001)

    override fun onResume() {
        super.onResume()
        // Registers this activity as the current one each time it returns to the foreground.
        ActivityTracker.setCurrentActivity(this)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * A static entry point that forwards to handleJumpType for callers that hold the activity.
         */
        @JvmStatic
        fun processJump(activity: PadJumpProcessorActivity, jumpType: Int) = activity.handleJumpType(jumpType)
    }
}
