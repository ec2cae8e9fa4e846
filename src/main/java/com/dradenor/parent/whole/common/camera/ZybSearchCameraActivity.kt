/*
 * Adjusts the search camera screen for devices where DeviceInfo.isHuaweiBlm00() is true. There,
 * the superclass's X1 is skipped, and U1 runs only after a take-photo Lottie animation has played.
 * On every other device both calls go straight to the superclass, and s1 always delegates to it.
 */
package com.dradenor.parent.whole.common.camera

import android.view.View
import android.view.ViewStub
import callback.ResultCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.camera.activity.SearchCameraSDKActivity
import com.dradenor.parent.widget.SecureLottieAnimationView
import app.device.CallbackAnimatorListener
import app.device.DeviceInfo

class ZybSearchCameraActivity : SearchCameraSDKActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun a1(): Int {
        return 2131493003
    }

    override fun s1() {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, ZybSearchCameraActivity.changeQuickRedirect, false, 31286, arrayOf(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        super.s1()
    }

    override fun U1() {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, ZybSearchCameraActivity.changeQuickRedirect, false, 31287, arrayOf(), Void.TYPE)
        if (patch.isSupported) {
            return
        } else if (!DeviceInfo.isHuaweiBlm00()) {
            super.U1()
            return
        } else {
            // Defers super.U1 into the callback handed to the animation listener, so it runs when
            // that listener invokes the callback rather than now.
            playTakePhotoAnimation(ResultCallback<String> { super.U1() })
        }
    }

    private fun playTakePhotoAnimation(callback: ResultCallback<String>) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<ResultCallback<String>?>(callback), this, ZybSearchCameraActivity.changeQuickRedirect, false, 31288, arrayOf(ResultCallback::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        val returnTipStub: ViewStub? = findViewById<ViewStub>(2131296650)
        // Making a ViewStub visible inflates it and replaces it in the hierarchy, so later calls
        // find no stub and reuse the view already inflated.
        if (returnTipStub != null) {
            returnTipStub.setVisibility(View.VISIBLE)
        }
        val returnTip: SecureLottieAnimationView = findViewById<View>(2131296628) as SecureLottieAnimationView
        returnTip.setAnimation("anim/huawei_smartscreen_takephoto/data.json")
        returnTip.setImageAssetsFolder("anim/huawei_smartscreen_takephoto/images")
        // Clears listeners from earlier plays, so one call does not trigger super.U1 once per
        // previous animation.
        returnTip.removeAllAnimatorListeners()
        returnTip.addAnimatorListener(CallbackAnimatorListener(callback))
        returnTip.playAnimation()
    }

    override fun X1() {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, ZybSearchCameraActivity.changeQuickRedirect, false, 31289, arrayOf(), Void.TYPE)
        if (patch.isSupported) {
            return
        } else {
            if (DeviceInfo.isHuaweiBlm00()) {
                // On that device the superclass step is dropped entirely, with no animation in its
                // place.
                return
            }
            super.X1()
            return
        }
    }
}
