/*
 * Runs one-argument callbacks chosen by caseIndex, with the receiver and case fixed at
 * construction and the argument cast per case inside invoke. Cases 2 to 6 and 8 consult
 * PatchProxy.proxy first and return its result when isSupported. The branches cover ending a Room
 * transaction, a once-only SDK initialization result passed out to AlraToKsManager's queued
 * callbacks, page selection, gallery image loading, passport UI events and state, exercise sync
 * data, a Lottie load, a storage permission result and a banner click. Most branches return Unit,
 * but case 0 and case 8's normal path return null, and case 5 returns a UserPassportUiStates
 * value.
 */
package androidx.room

import apisplash.AdBannerHolder
import android.app.Activity
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.viewpager.widget.ViewPager
import com.alrato.ks.AlraToKsManager
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity
import com.dradenor.parent.activity.camera.FusePhotographFragment
import com.dradenor.parent.activity.camera.GalleryBitmapLoader
import com.dradenor.parent.activity.passport.PassportUiEvent
import com.dradenor.parent.activity.passport.UserPassportCommonActivity
import com.dradenor.parent.activity.passport.UserPassportEvent
import com.dradenor.parent.activity.passport.UserPassportUiStates
import com.dradenor.parent.activity.passport.UserPassportViewModel
import com.dradenor.parent.activity.passport.UserPhoneBindActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.practice.main.HandWriteSettingGuideView
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.ProxyApplication
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.photo.SystemCameraActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import com.dradenor.base.ui.mvi.BaseViewModel
import app.motion.ClickMotion
import com.airbnb.lottie.LottieComposition

// Merged multi-case handlers
class i(@JvmField val target: Any?, @JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Room's end-of-transaction step (m_2 branch 0 is the begin step).
                (target as RoomDatabase).endTransaction()
                // p1 is ignored in this case, and null is returned rather than Unit.
                return null
            }
            1 -> {
                val initialized = target as AtomicBoolean
                val isSuccess = p1 as Boolean

                // The AtomicBoolean makes only the first result count. Any later call, success or
                // failure, returns at once without touching initState or the callbacks.
                if (initialized.get()) {
                    return Unit
                }
                initialized.set(true)

                // Success sets initState to 1 and calls success on each non-null callback. Failure
                // sets it to 0 and calls onError with code -1 and a fixed message.
                if (isSuccess) {
                    AlraToKsManager.initState = 1
                    AlraToKsManager.initCallbacks.forEach { callback ->
                        callback?.let {
                            // runCatching stops one callback's exception from aborting the loop,
                            // so the remaining callbacks are still notified.
                            runCatching { it.success() }
                        }
                    }
                } else {
                    AlraToKsManager.initState = 0
                    AlraToKsManager.initCallbacks.forEach { callback ->
                        callback?.let {
                            runCatching { it.onError(-1, "\u521d\u59cb\u5316\u5931\u8d25") }
                        }
                    }
                }
                // The list is cleared after the loop, so each queued callback hears the result
                // once.
                AlraToKsManager.initCallbacks.clear()
                return Unit
            }
            2 -> {
                val activity = target as V3CorrectResultActivity
                val position = p1 as Int
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity, position), null,
                    V3CorrectResultActivity.changeQuickRedirect, true, 14484,
                    arrayOf<Class<*>?>(V3CorrectResultActivity::class.java, Int::class.javaPrimitiveType),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                val viewPager: ViewPager? = activity.viewPager
                // A null viewPager drops the selection; the false argument switches pages without
                // a smooth scroll.
                viewPager?.setCurrentItem(position, false)
                return Unit
            }
            3 -> {
                val fragment = target as FusePhotographFragment
                val uri = p1 as Uri?
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(fragment, uri), null,
                    FusePhotographFragment.changeQuickRedirect, true, 19552,
                    arrayOf<Class<*>?>(FusePhotographFragment::class.java, Uri::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                // A null Uri launches nothing. Otherwise GalleryBitmapLoader runs as a coroutine
                // in the fragment's lifecycleScope, which is cancelled when the fragment's
                // lifecycle is destroyed.
                if (uri != null) {
                    fragment.lifecycleScope.launch(block = GalleryBitmapLoader(fragment, uri))
                }
                return Unit
            }
            4 -> {
                val activity = target as UserPassportCommonActivity
                val uiEvent = p1 as PassportUiEvent
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity, uiEvent), null,
                    UserPassportCommonActivity.changeQuickRedirect, true, 20819,
                    arrayOf<Class<*>?>(UserPassportCommonActivity::class.java, PassportUiEvent::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                // Each listed PassportUiEvent subtype maps to one UI action, and any other subtype
                // does nothing here.
                when (uiEvent) {
                    is PassportUiEvent.ShowToast -> ToastUtils.showToast(uiEvent.msg)
                    is PassportUiEvent.ShowWaitingDialog -> activity.getDialogUtil().showWaitingDialog(activity, uiEvent.msg)
                    is PassportUiEvent.PassportUiEventIdle -> activity.getDialogUtil().dismissWaitingDialog()
                    is PassportUiEvent.UserPhoneBind -> {
                        // The phone-bind screen gets the event's avatar, name, code, login type,
                        // sex type, skip flag and a trailing 1. This activity then finishes so it
                        // leaves the back stack.
                        activity.startActivity(
                            UserPhoneBindActivity.Companion.createIntent(
                                activity,
                                uiEvent.avatar,
                                uiEvent.userName,
                                uiEvent.code,
                                uiEvent.loginType,
                                uiEvent.sexType,
                                uiEvent.skipBtn,
                                1
                            )
                        )
                        activity.finish()
                    }
                    is PassportUiEvent.LoginFinal -> {
                        val userInfo = uiEvent.user
                        // A second proxy call, with the activity as receiver and the user as
                        // argument, can replace the whole login-final handling.
                        if (!PatchProxy.proxy(
                                arrayOf<Any?>(userInfo), activity, UserPassportCommonActivity.changeQuickRedirect,
                                false, 20805, arrayOf<Class<*>?>(UserInfo.User::class.java), Void.TYPE
                            ).isSupported
                        ) {
                            // Only a non-null user whose info is incomplete is sent to
                            // UserInfoInitActivity, with the intent built from the application.
                            // Every other path still sets result -1 (Activity.RESULT_OK) and
                            // finishes.
                            if (userInfo != null && UserUtil.isInfoIncomplete(userInfo)) {
                                val application: ProxyApplication = AppInitializer2.getApplication()
                                activity.startActivity(
                                    UserInfoInitActivity.Companion.createIntent(
                                        application,
                                        true,
                                        false,
                                        "1",
                                        null
                                    )
                                )
                            }
                            activity.setResult(-1)
                            activity.finish()
                        }
                    }
                }
                return Unit
            }
            5 -> {
                val viewModel = target as UserPassportViewModel
                val uiState = p1 as UserPassportUiStates
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(viewModel, uiState), null, BaseViewModel.changeQuickRedirect,
                    true, 21051, arrayOf<Class<*>?>(UserPassportViewModel::class.java, UserPassportUiStates::class.java),
                    UserPassportUiStates::class.java
                )
                return if (result.isSupported) {
                    result.result as UserPassportUiStates?
                } else {
                    // The fallback returns a copy of uiState whose first copied property is a
                    // UserPassportErrorEvent carrying the view model's current error message;
                    // uiState itself is not modified.
                    uiState.copy(UserPassportEvent.UserPassportErrorEvent(viewModel.getErrorMessage()))
                }
            }
            6 -> {
                val fragment = target as PhotographNewFragment
                val gradeData = p1 as PhotographViewModel.SyncAllExerciserStatus
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(fragment, gradeData), null,
                    PhotographNewFragment.changeQuickRedirect, true, 21605,
                    arrayOf<Class<*>?>(PhotographNewFragment::class.java, PhotographViewModel.SyncAllExerciserStatus::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                // Skipped when syncExecView is null; otherwise it loads the status's allLoaded
                // flag and exerciseInfo.
                fragment.syncExecView?.loadGradeData(gradeData.allLoaded, gradeData.exerciseInfo)
                return Unit
            }
            7 -> return HandWriteSettingGuideView.onCompositionLoaded(target as HandWriteSettingGuideView, p1 as LottieComposition?)
            8 -> {
                val activity = target as SystemCameraActivity
                val permissionGranted = p1 as Boolean?
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(permissionGranted), activity,
                    SystemCameraActivity.changeQuickRedirect, false, 30589,
                    arrayOf<Class<*>?>(Boolean::class.javaObjectType), Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit?
                }
                // The !! throws NullPointerException when the argument is null. true opens the
                // gallery, false shows the storage permission dialog, and both paths return null.
                if (permissionGranted!!) {
                    activity.openGallery()
                } else {
                    activity.showStoragePermissionDialog()
                }
                return null
            }
            else -> {
                val holder = target as AdBannerHolder
                val motion = p1 as ClickMotion
                val activity: Activity = holder.activity
                // handleClick gets the holder, its activity and the ClickMotion together with
                // fixed numeric arguments; this branch handles every caseIndex outside 0 to 8.
                AdBannerHolder.handleClick(holder, activity, 1, 1, motion, null, 6, 16)
                return Unit
            }
        }
    }
}
