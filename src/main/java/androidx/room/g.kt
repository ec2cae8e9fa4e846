/*
 * Runs one-argument callbacks chosen by caseIndex. Each instance holds a receiver (target) and a
 * case number that are fixed at construction. invoke(p1) casts target and p1 to the types the
 * chosen case expects, then runs that case's body. Cases 1 to 3 first call PatchProxy.proxy with
 * their own id and signature, and when the returned object reports isSupported, its result is
 * returned instead of the body. Case 0 calls a private static Room method through reflection, and
 * any caseIndex outside 0 to 5 falls to the last branch, which stores a Lottie composition on an
 * upload activity.
 */
package androidx.room

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alrato.api.reward.RewardAd2Activity
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.passport.UserPassportActivity
import com.dradenor.parent.activity.passport.UserPassportEvent
import com.dradenor.parent.activity.photo.ShowMultiIndexPictureActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.banner.PhotographBannerView
import com.dradenor.parent.activity.photograph.correct.PhotographCorrectView
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.upload.WrongQuestionUploadActivity
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.PermissionDialogHelper
import com.airbnb.lottie.LottieComposition

// Merged multi-case functions
class g(@JvmField val target: Any?, @JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // RoomConnectionManager's open-helper callback lambda (the served library's own, private
            // there: _init_$lambda$1), reached by its name.
            0 -> Class.forName("androidx.room.RoomConnectionManager").let {
                // The method is looked up by its exact name, with the RoomConnectionManager class
                // and SupportSQLiteDatabase as parameter types. isAccessible lets the private
                // method run, and the null receiver means it is static, so target and p1 become
                // its two arguments.
                it.getDeclaredMethod("_init_\$lambda\$1", it, SupportSQLiteDatabase::class.java)
                    .apply { isAccessible = true }.invoke(null, target, p1 as SupportSQLiteDatabase)
            }
            1 -> {
                val activity = target as UserPassportActivity
                val event = p1 as UserPassportEvent
                // The proxy gets the activity and event as arguments with a null receiver, and
                // declares (UserPassportActivity, UserPassportEvent) returning Unit; the same
                // pattern of proxy call plus isSupported check recurs in the later cases.
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity, event), null,
                    UserPassportActivity.changeQuickRedirect, true, 20767,
                    arrayOf<Class<*>?>(UserPassportActivity::class.java, UserPassportEvent::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit
                } else {
                    // Any event other than UserPassportErrorEvent is ignored and still yields
                    // Unit.
                    if (event is UserPassportEvent.UserPassportErrorEvent) {
                        // Patchable getter of the styled text view
                        val textViewResult = PatchProxy.proxy(
                            arrayOf<Any?>(), activity,
                            UserPassportActivity.changeQuickRedirect, false, 20751, arrayOf<Class<*>?>(),
                            TextView::class.java
                        )
                        // The text view comes from the patched getter when it reports isSupported,
                        // otherwise from styledTextViewDelegate; the protocol text uses the
                        // activity's UI config content.
                        UserManager.setProtocolText(
                            activity,
                            if (textViewResult.isSupported) textViewResult.result as TextView
                            else activity.styledTextViewDelegate.value as TextView,
                            activity.getUiConfig().content, 2131100230
                        )
                        // The error view is made visible even when the message is empty; only the
                        // text update is skipped then, so the view keeps whatever text it had.
                        activity.getErrorView().visibility = View.VISIBLE
                        val message = event.message
                        if (!TextUtils.isEmpty(message)) {
                            activity.getErrorTextView().text = message
                        }
                    }
                    Unit
                }
            }
            2 -> {
                val activity = target as ShowMultiIndexPictureActivity
                val isGranted = p1 as Boolean
                // The Boolean is passed as a byte, 1 for granted and 0 for denied, while the
                // declared parameter type is the primitive boolean.
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(activity, (if (isGranted) 1 else 0).toByte()), null,
                    ShowMultiIndexPictureActivity.changeQuickRedirect, true, 21401,
                    arrayOf<Class<*>?>(ShowMultiIndexPictureActivity::class.java, Boolean::class.javaPrimitiveType),
                    Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit
                } else {
                    // Exactly one path runs per call: granted starts downLoad, and denied shows
                    // the always-denied permission dialog with the activity as its context.
                    if (isGranted) {
                        activity.downLoad()
                    } else {
                        PermissionDialogHelper.showAlwaysDeniedDialog(activity, 1, 6, null)
                    }
                    Unit
                }
            }
            3 -> {
                val fragment = target as PhotographNewFragment
                val status = p1 as PhotographViewModel.ActivityBannerStatus
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(fragment, status), null,
                    PhotographNewFragment.changeQuickRedirect, true, 21603,
                    arrayOf<Class<*>?>(PhotographNewFragment::class.java, PhotographViewModel.ActivityBannerStatus::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    result.result as Unit
                } else {
                    // The banner may be absent, in which case the status update is dropped; the
                    // status carries the entrance and whether it was fetched (hasData).
                    val bannerView: PhotographBannerView? = fragment.getBannerView()
                    bannerView?.onResponse(status.activityEntrance, status.hasData)
                    Unit
                }
            }
            // The guide animation's load callback (PhotographCorrectView.handleGuideAnim).
            4 -> PhotographCorrectView.loadGuideComposition(target as PhotographCorrectView, "anim/guide/guidetwo", p1 as LottieComposition?)
            5 -> {
                val activity = target as RewardAd2Activity
                // The countdown's new value, seconds left until the reward.
                activity.latestValue = p1 as Long
                // onValueChanged gets the value just stored, so the field and the handler agree;
                // for example, p1 = 5L sets latestValue to 5 and passes 5.
                activity.onValueChanged(activity.latestValue)
                Unit
            }
            else -> {
                (target as WrongQuestionUploadActivity).animComposition = p1 as LottieComposition?
                Unit
            }
        }
    }
}
