/*
 * Runs the loading screen for a listening-arithmetic practice session. It reads the session
 * parameters from the launching intent and makes sure the record-audio permission is granted,
 * either directly, through a rationale dialog, or through the always-denied dialog with an inline
 * hint. It then requests the questions over the network while two Lottie animations play. If the
 * response has questions, it starts PracticeTingsuanMainActivity with the converted models and
 * finishes. If the response is empty or the request fails, finishWithMessage shows the error view,
 * stops the animations, toasts and finishes. The pendingRefresh flag, set by the retry action,
 * lets onStart or onResume rerun the permission flow.
 */
package com.dradenor.parent.activity.practice.tingsuan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.practice.main.PracticePageHelper
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeQuestions
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.utils.PermissionChecker
import com.dradenor.parent.utils.PermissionDialogHelper
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.SecureLottieAnimationView


import app.prefs.DeviceUtils2
import app.prefs.PreferenceHelper

import com.baidu.homework.common.ui.util.SwitchViewUtil

class PracticeTingsuanLoadingActivity : TitleActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null


        /** The intent builder under the name the web actions use (the companion itself). */
        val factory: Companion get() = this

        /**
         * Each argument goes into an extra whose key must match what onCreate or loadQuestions
         * reads back. questionAmount has no default, so callers must pass it. Null strings for
         * isClear, startTime and endTime become "" when onCreate reads them.
         */
        @JvmStatic
        fun createIntent(
                context: Context,
                moduleId: String = "",
                sectionId: String = "",
                sectionName: String = "",
                questionAmount: String,
                from: Int = 1,
                isClear: String? = "",
                startTime: String? = "",
                endTime: String? = "",
                typeArithBookReport: Long = 0L,
                typeArithBookReportId: Long = 0L,
                showResultRank: Boolean = false,
                moduleId_4Dadian : Int = 0
        ): Intent {
            val intent = Intent(context, PracticeTingsuanLoadingActivity::class.java)
            intent.putExtra("INPUT_MODULEID" , moduleId)
            intent.putExtra("INPUT_SECTIONID" , sectionId)
            intent.putExtra("INPUT_QUESTIONAMOUNT" , questionAmount)
            intent.putExtra("INPUT_SECTIONNAME" , sectionName)
            intent.putExtra("INPUT_FROM" , from)
            intent.putExtra("isClear" , isClear)
            intent.putExtra("startTime" , startTime)
            intent.putExtra("endTime" , endTime)
            intent.putExtra("INPUT_TYPEARITHBOOKREPORT" , typeArithBookReport)
            intent.putExtra("INPUT_TYPEARITHBOOKREPORTID" , typeArithBookReportId)
            intent.putExtra("INPUT_SHOW_RESULT_RANK" , showResultRank)
            intent.putExtra("INPUT_DADIAN_moduleId_from" , moduleId_4Dadian)
            return intent
        }

        /**
         * 结束 Activity 并 toast 错误信息
         */
        private fun PracticeTingsuanLoadingActivity.finishWithMessage(message: String) {
            // Shows the error state first, then stops whichever animations are running, toasts the
            // message and closes with no transition. It is a private extension inside the
            // companion, so it can still reach the activity's private views and loadingDialog.
            loadingDialog?.showView(ListStateController.ListState.ERROR_VIEW)

            // 停止进度动画
            if (loadingAnimView.composition != null) {
                // composition is null until loadCompositionFromAsset has finished, so a view that
                // never loaded is left alone. A running animation is cancelled and rewound to
                // frame 0.
                if (loadingAnimView.isAnimating) {
                    loadingAnimView.cancelAnimation()
                    loadingAnimView.setFrame(0)
                }
            }
            if (spotAnimationView.composition != null) {
                if (spotAnimationView.isAnimating) {
                    spotAnimationView.cancelAnimation()
                    spotAnimationView.setFrame(0)
                }
            }
            ToastUtils.showToast(message)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    /**
     * Lazily looked up by id, so it must not be touched before setContentView in onCreate.
     */
    val loadingAnimView by lazyFindActivityView<SecureLottieAnimationView>(R.id.anim_view)
    private val spotAnimationView by lazyFindActivityView<SecureLottieAnimationView>(R.id.spot)
    fun getAnimationView(): SecureLottieAnimationView = spotAnimationView
    private val volumeHintView by lazyFindActivityView<TextView>(R.id.volume_hint)
    private val hintContainer by lazyFindActivityView<View>(R.id.hint_container)

    /**
     * Stays null until setUpEmptyView runs, which is why every use goes through a safe call.
     */
    private var loadingDialog: SwitchViewUtil? = null
    /**
     * Set by the retry action and cleared by whichever of onStart or onResume sees it first.
     */
    var pendingRefresh: Boolean = false

    private var sectionId : String = ""
    private var sectionName : String = ""
    private var questionAmount : String = ""
    private var fromSource : Int = 1
    private var isClear : String = ""
    private var startTime : String = ""
    private var endTime : String = ""
    private var typeArithBookReport:Long = 0
    private var typeArithBookReportId: Long = 0

    private var showResultRank : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to the same defaults that createIntent and the fields use: 1
        // for the source, "" for strings, 0 for the report ids and false for the rank flag.
        fromSource = intent.getIntExtra("INPUT_FROM",1)
        isClear = intent.getStringExtra("isClear") ?: ""
        PracticePageHelper.setCurrentUrl(isClear)
        startTime = intent.getStringExtra("startTime")?:""
        endTime = intent.getStringExtra("endTime")?:""

        sectionId = intent.getStringExtra("INPUT_SECTIONID") ?: ""
        questionAmount = intent.getStringExtra("INPUT_QUESTIONAMOUNT") ?: ""
        sectionName = intent.getStringExtra("INPUT_SECTIONNAME") ?: ""

        typeArithBookReport = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORT", 0L)
        typeArithBookReportId = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORTID", 0L)

        showResultRank = intent.getBooleanExtra("INPUT_SHOW_RESULT_RANK", false)

        // Must come before setUpEmptyView, which wraps contentView, and before setupLoadingView,
        // which looks up the lazy views.
        setContentView(R.layout.activity_practice_tingsuan_loading)

        setTitleVisible(false)
        setSwipeBackEnable(false)
        setUpEmptyView()
        setupLoadingView()

        requestPermissionAndLoad()
    }

    private fun setUpEmptyView() {
        // The lambda is the retry action of the error view. It flags pendingRefresh, restarts both
        // animations and runs the permission flow again.
        loadingDialog = SwitchViewUtil(
                this,
                contentView) {
            pendingRefresh = true
            loadingAnimView.playAnimation()
            spotAnimationView.playAnimation()
            requestPermissionAndLoad()
        }
        loadingDialog?.setContentBackground(R.color.color_EF9B4D)
    }

    private fun setupLoadingView() {
        // Top margin is 32% of the screen height. For example, a 2000 px display gives 640.0,
        // which is truncated to a 640 px margin.
        val height = DeviceUtils2.getDisplayMetrics(this).heightPixels * 0.32

        // 修改进度小人视图位置
        val animParams = loadingAnimView.layoutParams  as LinearLayout.LayoutParams
        animParams.setMargins(0, height.toInt(), 0, 0)
        loadingAnimView.layoutParams = animParams
    }
    /**
     * 请求录音权限并加载题目
     * 流程：
     * 1. 检查权限是否已有 → 有则直接加载
     * 2. 无权限 + 永久拒绝过 → 显示内联提示
     * 3. 无权限 + 未永久拒绝 → 显示权限弹窗
     */
    fun requestPermissionAndLoad() {
        if (PermissionChecker.hasPermissions(this, PermissionDialogHelper.RECORD_AUDIO_PERMISSIONS)) {
            // 已有权限，直接加载
            loadQuestions()
        } else if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_RECORD_VIDEO_ALWAYS_DENY)) {
            // 已经永久拒绝过，不再弹权限弹窗，显示内联提示
            requestRecordPermission()
        } else {
            // 首次或非永久拒绝，显示权限弹窗
            PermissionDialogHelper.showPermissionRationale(this, 3, 1) {
                // The dialog can close without a grant, so the permission is checked again before
                // loading.
                if (PermissionChecker.hasPermissions(this, PermissionDialogHelper.RECORD_AUDIO_PERMISSIONS)) {
                    loadQuestions()
                } else {
                    requestRecordPermission()
                }
            }
        }
    }

    /**
     * 请求录音权限
     * 获得录音权限再请求题目
     */
    fun requestRecordPermission() {
        // The inline hint stays visible until the dialog's callback hides it.
        hintContainer.visibility = View.VISIBLE

        // This callback loads the questions without checking the permission again.
        PermissionDialogHelper.showAlwaysDeniedDialog(this, 3, 1) {
            hintContainer.visibility = View.GONE
            loadQuestions()
        }
    }

    fun loadQuestions() {
        // 提示开启音量后继续
        volumeHintView.setText("打开音量才能听见读题哦")
        hintContainer.visibility = View.GONE
        // Read here instead of in onCreate, with a default of 0. It goes to the request as a
        // string, so 0 becomes "0", and is also forwarded to the main screen as an int.
        val parentModuleFrom = intent.getIntExtra("INPUT_DADIAN_moduleId_from" , 0)

        // Switches to the main view and starts the animations before the request goes out.
        showLoading()

        NetRequest.request(this , ParentarithPracticeQuestions.Input.buildInput(sectionId , questionAmount , isClear , startTime , endTime,parentModuleFrom.toString()), object : NetRequest.ResponseListener<ParentarithPracticeQuestions?>(){
            override fun onResponse(response: ParentarithPracticeQuestions?) {

                // Finishes only when both questionList and shushiList are null or empty. For
                // example, an empty questionList with two shushi items fails the inner check, so
                // the flow continues.
                if (response == null || response.questionList == null || response!!.questionList.isEmpty()) {
                    if(response == null || response.shushiList == null || response.shushiList!!.isEmpty()) {
                        finishWithMessage("题目数 0")
                        return
                    }
                }

                // Either list can still be null or empty here, because only one of them needs
                // items.
                val questionModels = PracticePageHelper.toQuestionModels(response.questionList)
                val shuShiModels = PracticePageHelper.toShuShiModels(response.shushiList)

                startActivity(PracticeTingsuanMainActivity.createQuestionIntent(
                        this@PracticeTingsuanLoadingActivity,
                        intent.getStringExtra("INPUT_MODULEID") ?: "",
                        sectionId,
                        sectionName,
                        questionAmount,
                        questionModels ,
                        shuShiModels,
                        fromSource,
                        typeArithBookReport,
                        typeArithBookReportId,
                        showResultRank,
                        parentModuleFrom
                ))
                // Leaves without a transition, so the loading screen drops off the back stack and
                // the main screen appears directly.
                overridePendingTransition(0, 0)
                finish()
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                // Every network error ends the screen with the same message.
                finishWithMessage("网络不给力哦~")
            }
        })
    }

    private fun showLoading() {
        // Switches back from the error view when loading restarts.
        loadingDialog?.showMainView()

        // Each animation starts playing only in the callback that runs after its asset composition
        // has loaded.
        loadingAnimView.loadCompositionFromAsset("anim/practice/loading/data.json") { loadingAnimView.playAnimation() }
        spotAnimationView.loadCompositionFromAsset("anim/practice/spot/data.json") { spotAnimationView.playAnimation() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 有录音权限则直接加载题目；没有则显示内联提示
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores requestCode and resultCode and looks only at the current RECORD_AUDIO state.
        // With no grant, the hint and the always-denied dialog are shown again.
        if (PermissionChecker.hasPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO))) {
            loadQuestions()
        } else {
            requestRecordPermission()
        }
    }

    override fun onStart() {
        super.onStart()
        // 如果标记了需要刷新，重新走权限检测流程
        if (pendingRefresh) {
            pendingRefresh = false
            requestPermissionAndLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the onStart check so the flow also reruns when the activity resumes without
        // restarting; the flag is already false if onStart handled it.
        if (pendingRefresh) {
            pendingRefresh = false
            requestPermissionAndLoad()
        }
    }

    override fun onDestroy() {
        // 停止进度动画
        loadingAnimView.cancelAnimation()
        // Cancels both animations and clears their drawables before super.onDestroy.
        loadingAnimView.setImageDrawable(null)
        spotAnimationView.cancelAnimation()
        spotAnimationView.setImageDrawable(null)
        super.onDestroy()
    }
}
