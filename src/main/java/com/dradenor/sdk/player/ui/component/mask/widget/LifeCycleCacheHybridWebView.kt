/*
 * Cached hybrid WebView that follows the lifecycle of its host FragmentActivity. It registers as
 * an observer in init. On destroy it releases itself. On pause and resume it calls the page's
 * optional hooks through javascript: URLs, and on resume it also records the current URL. If the
 * context is not a FragmentActivity, nothing is registered, none of these callbacks run, and
 * release is not triggered here.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.activity.base.ZybBaseActivity
import com.syronix.widget.CacheHybridWebView
import com.baidu.homework.common.utils.PageUrlRecorder
import im.HybridActionSwitch

class LifeCycleCacheHybridWebView @JvmOverloads constructor(
    context: Context,
    attrRes: AttributeSet,
    defStyleAttr: Int = 0
) : CacheHybridWebView(context, attrRes, defStyleAttr), DefaultLifecycleObserver {

    init {
        // Follow the hosting activity's lifecycle
        if (context is FragmentActivity) context.lifecycle.addObserver(this)
    }

    override fun initWebView() {
        super.initWebView()
        // HybridActionSwitch is applied only after the base setup, so it works on a fully set-up
        // view.
        HybridActionSwitch.configureWebView(this, 1)
    }

    override fun onActivityResult(
        activity: ZybBaseActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Let the page know it went to the background
        loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The URL is recorded before the resume hook runs, so it is the page shown when the
        // activity comes back.
        PageUrlRecorder.record(url)
        // Let the page know it is visible again
        loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
    }
}
