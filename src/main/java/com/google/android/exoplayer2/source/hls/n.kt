/*
 * Runs one of fifteen deferred UI, camera, SDK or payment steps on the thread that executes it.
 * Each instance holds a target object and an integer kind, and run() switches on the kind, casts
 * the target to the type that kind expects, and runs that step. Most branches first hand the call
 * to PatchProxy.proxy and run their own body only when the result is not marked supported. No
 * state is shared between instances, but branches write fields of their targets and the static
 * CameraGuideHelper.guideDialog.
 */
package com.google.android.exoplayer2.source.hls

import android.app.Dialog
import android.content.Intent
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.WindowManager

import analytics.Analytics
import android.view.ViewGroup
import app.crop.AiSdkSession
import app.crop.CropManager
import app.prefs.GuideViewHelper
import json.JsonParser2
import oaid.DefaultOaidInfo
import oaid.OaidListener
import app.adx.report.EventLogUtils
import com.baidu.homework.common.ui.list.core.ListStateController
import com.homework.searchai.ui.CropImageActivity
import com.meituan.robust.PatchProxy
import com.syronix.ai.ZybAISDK
import com.syronix.camel.cameraview.CameraView
import com.syronix.hybrid.util.TaskHelper
import com.dradenor.calrevan.search.FuseNewResultView
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.imp.module.DialogMiddleModule
import com.dradenor.oaid.impl.OaidProviderProxy
import com.dradenor.parent.activity.camera.CameraPreOpener
import com.dradenor.parent.activity.classes.ClassFunctionIntroduceActivity
import com.dradenor.parent.activity.classes.dialog.SwitchClassesDialog
import com.dradenor.parent.activity.photograph.CameraGuideHelper
import com.dradenor.parent.activity.photograph.CameraGuideDismissListener
import com.dradenor.parent.activity.photograph.PhotographGuideCallback
import com.dradenor.parent.activity.photograph.PhotographGuideView
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.practice.main.PracticeKnowledgeActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.user.widget.VipCardLayout
import com.dradenor.parent.common.pay.support.PlatformPayActivity
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.ModifiedFragmentTabHost

import java.nio.ByteBuffer

/**
 * 按 e0 分发执行的 Runnable，f0 为对应分支的目标对象。
 */
class n(@JvmField val f0: Any, @JvmField val e0: Int) :
    Runnable {

    /**
     * Does nothing until executed, so whoever posts the instance decides the thread and timing.
     * The result depends only on e0 and f0, and the same instance can run again. Each branch casts
     * f0 without checking its type, so a mismatched pair of kind and target throws
     * ClassCastException instead of being skipped.
     */
    override fun run() {
        // Kinds 0 to 14 are matched one by one. Any other value, including a negative one, falls
        // to the VipCardLayout branch at the end.
        when (e0) {
            // ExoPlayer HLS's own posted step (method C of its sample stream wrapper, class o; the
            // HLS module isn't in this build and no app code posts this kind): called by its name.
            0 -> f0.javaClass.getDeclaredMethod("C").apply { isAccessible = true }.invoke(f0)
            1 -> {
                // 根据旋转角度计算初始裁剪区域，再交给 AI SDK 识别框选区域
                val activity = f0 as CropImageActivity
                val changeQuickRedirect = CropImageActivity.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(CropImageActivity::class.java)
                // PatchProxy.proxy is given the arguments, the receiver (null for a static
                // method), the class's changeQuickRedirect, a static flag, a method index, the
                // parameter types and the return type. When the returned object reports
                // isSupported, a patch has already handled the call and the body below is skipped
                // in full. The same guard recurs in most branches below.
                if (!PatchProxy.proxy(
                        arrayOf<Any>(activity),
                        null,
                        changeQuickRedirect,
                        true,
                        5230,
                        clsArr,
                        Void.TYPE
                    ).isSupported
                ) {
                    val takePictureClickTime = activity.takePictureTime
                    // A null or -1 takePictureTime means no capture start was recorded, so the
                    // elapsed time is neither reported nor logged in that case.
                    if (takePictureClickTime != null && takePictureClickTime.toLong() != -1L) {
                        // Built as alternating key and value strings and spread into logEvent as
                        // varargs. cost_time_1 is the milliseconds from the capture click to now.
                        val params = arrayOf(
                            "cost_time_1",
                            (System.currentTimeMillis() - takePictureClickTime.toLong()).toString(),
                            "FMQID",
                            activity.picPid,
                            "pic_pid_source",
                            activity.picPidSource
                        )
                        val eventId = "FMQ_006"
                        Analytics.logEvent(eventId, 100, *params)
                        activity.logger.log("takePictureClickTime:" + (System.currentTimeMillis() - takePictureClickTime.toLong()))
                    }
                    val bitmap = activity.bitmap
                    val width: Int
                    val height: Int
                    var byteArr: ByteArray? = null
                    // The bitmap's raw pixels are copied in its own pixel layout.
                    // ByteBuffer.allocate gives a heap buffer, so array() returns the same bytes
                    // that copyPixelsToBuffer filled. With no bitmap, byteArr stays null and width
                    // and height are 0, so the crop rectangle below collapses to all zeros.
                    if (bitmap != null) {
                        val allocate =
                            ByteBuffer.allocate(bitmap.byteCount)
                        bitmap.copyPixelsToBuffer(allocate)
                        byteArr = allocate.array()
                        width = bitmap.width
                        height = bitmap.height
                    } else {
                        width = 0
                        height = 0
                    }
                    // Each axis starts with a 35% inset, and the rotation branch clears the inset
                    // on one axis or on both.
                    var paddingRatioX = 0.35f
                    var paddingRatioY = 0.35f
                    val rotation = activity.rotation
                    // 传给 getChaiti 的方向参数
                    val cropMode: Int
                    // Rotation 0 or 180 keeps only the vertical inset; cropMode is 4 for 0 and 13
                    // for 180. Rotation 90 or 270 keeps only the horizontal inset; cropMode is 12
                    // for 90 and 14 for 270. Any other angle clears both insets and uses 4.
                    if (rotation != 0 && rotation != 180) {
                        if (rotation != 90 && rotation != 270) {
                            paddingRatioX = 0.0f
                            paddingRatioY = 0.0f
                            cropMode = 4
                        } else {
                            paddingRatioY = 0.0f
                            cropMode = when (rotation) {
                                90 -> 12
                                270 -> 14
                                else -> 4
                            }
                        }
                    } else {
                        val verticalMode = when (rotation) {
                            180 -> 13
                            else -> 4
                        }
                        paddingRatioX = 0.0f
                        cropMode = verticalMode
                    }
                    val rect = RectF()
                    activity.cropRect = rect
                    // The rectangle is symmetric about the image centre. At rotation 0 with a 1000
                    // by 2000 bitmap, left = 0 and top = 0.35 × 2000 = 700, so right = 1000 and
                    // bottom = 2000 − 700 = 1300. At rotation 90 with the same size, it is (350,
                    // 0, 650, 2000).
                    rect.left = paddingRatioX * width.toFloat()
                    rect.top = paddingRatioY * height.toFloat()
                    rect.left = rect.left
                    rect.top = rect.top
                    rect.right = width - rect.left
                    rect.bottom = height - rect.top
                    // Stored as left, top, right, bottom, the order passed to getChaiti below.
                    activity.cropArray =
                        floatArrayOf(
                            rect.left,
                            rect.top,
                            rect.right,
                            rect.bottom
                        )
                    val aiSdkSession = CropManager.getEngine()
                    val changeQuickRedirect2 = AiSdkSession.changeQuickRedirect
                    val clsArr4 = emptyArray<Class<*>>()
                    val cls4 = Integer.TYPE
                    val proxy5 =
                        PatchProxy.proxy(arrayOfNulls<Any>(0), aiSdkSession, changeQuickRedirect2, false, 5183, clsArr4, cls4)
                    // The AI detection runs only when the init status is 0. That status comes from
                    // the patch result when a patch handles the call, otherwise from
                    // ZybAISDK.getInitStatus(). With any other status, rectArray and extraInfo are
                    // left as they were.
                    if ((if (proxy5.isSupported) proxy5.result as Int else ZybAISDK.getInitStatus()) == 0) {
                        // The same ZybExtraInformation object goes into getChaiti, and its
                        // extraInformation is read back afterwards. Whatever the SDK writes into
                        // it during the call becomes activity.extraInfo.
                        val zybExtraInformation = ZybAISDK.getZybExtraInformation()
                        val aiSdkSession2 = CropManager.getEngine()
                        val floatArr = activity.cropArray
                        val changeQuickRedirect3 = AiSdkSession.changeQuickRedirect
                        val clsArr5 = arrayOf<Class<*>>(
                            ByteArray::class.java,
                            cls4,
                            cls4,
                            cls4,
                            FloatArray::class.java,
                            String::class.java,
                            ZybAISDK.ZybExtraInformation::class.java,
                            cls4
                        )
                        val proxy6 = PatchProxy.proxy(
                            arrayOf<Any?>(byteArr, width, height, 4, floatArr, "", zybExtraInformation, cropMode),
                            aiSdkSession2,
                            changeQuickRedirect3,
                            false,
                            5184,
                            clsArr5,
                            Array<FloatArray>::class.java
                        )
                        // Either the patch's result or the SDK's rectangles are stored, and either
                        // may be null.
                        activity.rectArray =
                            if (proxy6.isSupported) proxy6.result as Array<FloatArray>? else ZybAISDK.getChaiti(
                                byteArr,
                                width,
                                height,
                                4,
                                floatArr,
                                "",
                                zybExtraInformation,
                                cropMode
                            )
                        activity.extraInfo = zybExtraInformation.extraInformation
                        activity.logger
                            .log("extra information:" + activity.extraInfo)
                        // A failure to serialise the rectangles for the log is swallowed, so
                        // logging never stops the clamping below.
                        try {
                            activity.logger
                                .log("rectArry:" + JsonParser2.toJson(activity.rectArray))
                        } catch (ignore: Exception) {
                        }
                        val rectArray = activity.rectArray
                        // Each returned rectangle is clamped in place to the bitmap bounds, in the
                        // same order: left, top, right, bottom. Only the lower bound of left and
                        // top and the upper bound of right and bottom are checked. Example: with
                        // width 1000, [-5, 10, 1200, 900] becomes [0, 10, 1000, 900].
                        if (rectArray != null && rectArray.isNotEmpty()) {
                            activity.rectArray?.forEach {
                                if (it[0] < 0.0f) {
                                    it[0] = 0.0f
                                }
                                if (it[1] < 0.0f) {
                                    it[1] = 0.0f
                                }
                                if (it[2] > width.toFloat()) {
                                    it[2] = width.toFloat()
                                }
                                if (it[3] > height.toFloat()) {
                                    it[3] = height.toFloat()
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val task = f0 as CameraView.InnerTask
                if (!PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        task,
                        CameraView.InnerTask.changeQuickRedirect,
                        false,
                        6733,
                        emptyArray<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    // The work is forwarded to the outer CameraView held in this$0 through its
                    // static access$300 method.
                    CameraView.`access$300`(task.`this$0`)
                }
            }
            3 -> {
                // The TaskHelper target runs its own pending task; this branch adds no patch guard
                // of its own.
                TaskHelper.runPendingTask(f0 as TaskHelper<*>)
            }
            4 -> {
                val fuseNewResultView = f0 as FuseNewResultView
                val changeQuickRedirect = FuseNewResultView.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(FuseNewResultView::class.java)
                if (!PatchProxy.proxy(
                        arrayOf<Any>(fuseNewResultView),
                        null,
                        changeQuickRedirect,
                        true,
                        15089,
                        clsArr,
                        Void.TYPE
                    ).isSupported
                ) {
                    // When the bottom sheet behaviour has not been set, nothing happens.
                    fuseNewResultView.bottomSheetBehavior?.setState(6)
                }
            }
            5 -> {
                // Starts the report collapse on the FuseResultPage target, with no patch guard
                // here.
                FuseResultPage.startReportCollapse(f0 as FuseResultPage)
            }
            6 -> {
                // the relayout that DialogMiddleModule.setContentMaxHeight posts
                (f0 as DialogMiddleModule).requestLayout()
            }
            7 -> {
                val oaidResultCallback = f0 as OaidListener
                val changeQuickRedirect = OaidProviderProxy.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(OaidListener::class.java)
                if (!PatchProxy.proxy(
                        arrayOf<Any>(oaidResultCallback),
                        null,
                        changeQuickRedirect,
                        true,
                        18946,
                        clsArr,
                        Void.TYPE
                    ).isSupported
                ) {
                    // The listener receives a fresh, empty OaidInfo instead of a looked-up
                    // value.
                    oaidResultCallback.onOaidResult(DefaultOaidInfo())
                }
            }
            8 -> {
                val cameraPreOpener = f0 as CameraPreOpener
                val changeQuickRedirect = CameraPreOpener.changeQuickRedirect
                val clsArr = emptyArray<Class<*>>()
                val cls = Void.TYPE
                if (!PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        cameraPreOpener,
                        changeQuickRedirect,
                        false,
                        19376,
                        clsArr,
                        cls
                    ).isSupported
                ) {
                    // openLock serialises this release against other code that locks on it while
                    // it reads pending, opened and cachedCamera. While pending is true, nothing is
                    // changed, so a camera still being opened is not released here.
                    synchronized(cameraPreOpener.openLock) {
                        val pending = cameraPreOpener.pending
                        if (!pending) {
                            cameraPreOpener.opened = false
                            // The camera is released only when the inner patch check does not take
                            // over. cachedCamera is cleared in both cases.
                            if (cameraPreOpener.cachedCamera != null) {
                                val cachedCamera = cameraPreOpener.cachedCamera
                                val changeQuickRedirect2 = CameraPreOpener.CameraOpenResult.changeQuickRedirect
                                val clsArr4 = emptyArray<Class<*>>()
                                if (!PatchProxy.proxy(arrayOfNulls<Any>(0), cachedCamera, changeQuickRedirect2, false, 19380, clsArr4, cls).isSupported) {
                                    val camera = cachedCamera.camera
                                    if (camera != null) {
                                        // A throw from release is printed and swallowed, so the
                                        // camera field and cachedCamera are still cleared
                                        // afterwards.
                                        try {
                                            camera.release()
                                        } catch (th: Throwable) {
                                            th.printStackTrace()
                                        }
                                        cachedCamera.camera = null
                                    }
                                }
                            }
                            cameraPreOpener.cachedCamera = null
                        }
                    }
                }
            }
            9 -> {
                val classFunctionIntroduceActivity = f0 as ClassFunctionIntroduceActivity
                val changeQuickRedirect = ClassFunctionIntroduceActivity.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(ClassFunctionIntroduceActivity::class.java)
                if (!PatchProxy.proxy(
                        arrayOf<Any>(classFunctionIntroduceActivity),
                        null,
                        changeQuickRedirect,
                        true,
                        19814,
                        clsArr,
                        Void.TYPE
                    ).isSupported
                ) {
                    // Switches the image loader's state controller to its main content view.
                    classFunctionIntroduceActivity.imageLoader.showView(
                        ListStateController.ListState.MAIN_VIEW
                    )
                }
            }
            10 -> {
                val photographNewFragment = f0 as PhotographNewFragment
                val changeQuickRedirect = PhotographNewFragment.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(PhotographNewFragment::class.java)
                val cls = Void.TYPE
                if (!PatchProxy.proxy(
                        arrayOf<Any>(photographNewFragment),
                        null,
                        changeQuickRedirect,
                        true,
                        21585,
                        clsArr,
                        cls
                    ).isSupported
                ) {
                    val guideHelper = CameraGuideHelper.INSTANCE
                    val changeQuickRedirect2 = CameraGuideHelper.changeQuickRedirect
                    val clsArr4 = arrayOf<Class<*>>(PhotographNewFragment::class.java)
                    // The guide is built only when neither patch takes over and the fragment is
                    // attached to an activity. The check below also skips an activity that is
                    // finishing.
                    if (!PatchProxy.proxy(
                            arrayOf<Any>(photographNewFragment),
                            guideHelper,
                            changeQuickRedirect2,
                            false,
                            21507,
                            clsArr4,
                            cls
                        ).isSupported && photographNewFragment.activity != null
                    ) {
                        val currentActivity = photographNewFragment.activity
                        if (currentActivity == null || !currentActivity.isFinishing) {
                            val viewActivity = photographNewFragment.activity
                            var view: PhotographGuideView? = null
                            if (viewActivity != null) {
                                view = PhotographGuideView(viewActivity)
                            }
                            view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            if (!PatchProxy.proxy(
                                    arrayOf<Any?>(photographNewFragment, view),
                                    guideHelper,
                                    changeQuickRedirect2,
                                    false,
                                    21508,
                                    arrayOf<Class<*>>(PhotographNewFragment::class.java, PhotographGuideView::class.java),
                                    cls
                                ).isSupported
                            ) {
                                // Both views are looked up in the fragment's root view. If either
                                // id is absent, a NullPointerException is thrown and no dialog is
                                // created.
                                val holeView = photographNewFragment.requireView().findViewById<View>(2131298763)
                                    ?: throw NullPointerException("null cannot be cast to non-null type T of com.dradenor.parent.ext.CommonKt.bind")
                                val tipView = photographNewFragment.requireView().findViewById<View>(2131298837)
                                    ?: throw NullPointerException("null cannot be cast to non-null type T of com.dradenor.parent.ext.CommonKt.bind")
                                if (view != null) {
                                    // The callback gets both the guide view and the fragment.
                                    view.setHoleArea(holeView, tipView, PhotographGuideCallback(view, photographNewFragment))
                                }
                            }
                            val dialogActivity = photographNewFragment.activity
                            // The dialog is kept in the static CameraGuideHelper.guideDialog, so a
                            // later dismissal or lookup can reach it after this branch returns. It
                            // is null when the fragment has lost its activity by this point.
                            CameraGuideHelper.guideDialog = if (dialogActivity != null) {
                                Dialog(dialogActivity, com.dradenor.parent.R.style.camera_guide_dialog)
                            } else {
                                null
                            }
                            GuideViewHelper.prepare(view)
                            if (view != null) {
                                CameraGuideHelper.guideDialog?.setContentView(view)
                            }
                            // The dialog cannot be cancelled by back or by an outside touch, so
                            // only code that dismisses it can close it. CameraGuideDismissListener
                            // then runs.
                            CameraGuideHelper.guideDialog?.setCanceledOnTouchOutside(false)
                            CameraGuideHelper.guideDialog?.setCancelable(false)
                            CameraGuideHelper.guideDialog?.setOnDismissListener(CameraGuideDismissListener())
                            val window = CameraGuideHelper.guideDialog?.getWindow()
                            val decorView = window?.getDecorView()
                            // The decor view's system UI flags are set before showing.
                            decorView?.setSystemUiVisibility(2822)
                            // layoutInDisplayCutoutMode exists from API 28 only, hence the version
                            // check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                val attributes = window?.getAttributes()
                                if (attributes != null) {
                                    // androidx's API 28 helper (shrunk there to a_2.d): the guide draws into the cutout
                                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                                }
                                window?.setAttributes(attributes)
                            }
                            // The window is stretched to match its parent in both dimensions after
                            // the cutout mode is set, and the same attributes object is written
                            // back.
                            var layoutParams: WindowManager.LayoutParams? = null
                            if (window != null) {
                                layoutParams = window.getAttributes()
                            }
                            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                            window?.setAttributes(layoutParams)
                            // Any exception from show is ignored. The show event below is logged
                            // whether or not the dialog actually appeared.
                            try {
                                CameraGuideHelper.guideDialog?.show()
                            } catch (ignore: Exception) {
                            }
                            EventLogUtils.logParams("PHOTOGRAPH_CAMERA_GUIDE_SHOW")
                        }
                    }
                }
            }
            11 -> {
                val practiceKnowledgeActivity = f0 as PracticeKnowledgeActivity
                val changeQuickRedirect = PracticeKnowledgeActivity.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(PracticeKnowledgeActivity::class.java)
                if (!PatchProxy.proxy(
                        arrayOf<Any>(practiceKnowledgeActivity),
                        null,
                        changeQuickRedirect,
                        true,
                        22927,
                        clsArr,
                        Void.TYPE
                    ).isSupported
                ) {
                    // The ready-go overlay is removed from the content container only in practice
                    // mode 1. readyGoShowing is cleared in every mode.
                    if (practiceKnowledgeActivity.practiceMode == 1) {
                        val readyGoView = practiceKnowledgeActivity.readyGoView
                        if (readyGoView != null) {
                            practiceKnowledgeActivity.contentContainer.removeView(readyGoView)
                            practiceKnowledgeActivity.readyGoView = null
                        }
                    }
                    practiceKnowledgeActivity.readyGoShowing = false
                }
            }
            12 -> {
                val modifiedFragmentTabHost =
                    f0 as ModifiedFragmentTabHost
                // The guard uses the redirect of the nested AttachTask class while passing the tab
                // host itself as the argument.
                val changeQuickRedirect = ModifiedFragmentTabHost.AttachTask.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(ModifiedFragmentTabHost::class.java)
                if (!PatchProxy.proxy(
                        arrayOf<Any>(modifiedFragmentTabHost),
                        null,
                        changeQuickRedirect,
                        true,
                        32438,
                        clsArr,
                        Void.TYPE
                    ).isSupported
                ) {
                    // Runs the tab host's attach step through its static access$innerAttach
                    // method.
                    ModifiedFragmentTabHost.`access$innerAttach`(modifiedFragmentTabHost)
                }
            }
            13 -> {
                val platformPayActivity = f0 as PlatformPayActivity
                val changeQuickRedirect = PlatformPayActivity.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(PlatformPayActivity::class.java)
                if (!PatchProxy.proxy(
                        arrayOf<Any>(platformPayActivity),
                        null,
                        changeQuickRedirect,
                        true,
                        29116,
                        clsArr,
                        Void.TYPE
                    ).isSupported
                ) {
                    // This finishes a successful payment in order: dismiss the loading dialog,
                    // log, show a toast, set the result, then finish.
                    platformPayActivity.getDialogUtil().dismissDialog()
                    val vipInfo = UserManager.getInstance().getVipInfo()
                    // With no VIP info, status is reported as 0.
                    val status = vipInfo?.status ?: 0
                    EventLogUtils.logParams("PAY_VIP_SUCCESS", "grade", UserUtil.getGrade().toString(), "from", platformPayActivity.payFrom, "status", status.toString(), "serverId", platformPayActivity.payServerId.toString(), "itemId", platformPayActivity.payItemId.toString(), "orderPrice", platformPayActivity.payAmount.toString())
                    ToastUtils.showToast("支付成功")
                    val intent = Intent()
                    intent.putExtra("OUTPUT_RESULT_ORDER_ID", platformPayActivity.orderId)
                    intent.putExtra("PAY_ITEM_ID", platformPayActivity.payItemId)
                    // -1 is Activity.RESULT_OK. The calling screen receives the order id and item
                    // id in the result intent.
                    platformPayActivity.setResult(-1, intent)
                    platformPayActivity.finish()
                }
            }
            14 -> {
                val switchClassesDialog = f0 as SwitchClassesDialog
                val changeQuickRedirect = SwitchClassesDialog.changeQuickRedirect
                val clsArr = arrayOf<Class<*>>(SwitchClassesDialog::class.java)
                if (!PatchProxy.proxy(
                        arrayOf<Any>(switchClassesDialog),
                        null,
                        changeQuickRedirect,
                        true,
                        20059,
                        clsArr,
                        Void.TYPE
                    ).isSupported
                ) {
                    // Scrolls to the selected class only when both the pull view and its inner
                    // list view exist; otherwise it does nothing.
                    val multiListView = switchClassesDialog.pullView
                    if (multiListView != null) {
                        val listView = multiListView.getListView()
                        if (listView != null) {
                            listView.smoothScrollToPosition(switchClassesDialog.selectedPosition)
                        }
                    }
                }
            }
            else -> {
                // This catch-all needs f0 to be a VipCardLayout, which it advances by one marquee
                // step. For any other target, the cast throws.
                VipCardLayout.advanceMarquee(f0 as VipCardLayout)
            }
        }
    }
}
