/*
 * Shows a full-screen privacy message dialog that cannot be cancelled and has tappable links. It
 * routes taps on its top area and its two buttons to listeners. onCreate sets translucent and
 * full-screen window flags, inflates the layout, requests immersive system UI and stretches the
 * window without dimming, then calls initView to bind views, fill in the message and attach
 * listeners. show does nothing while the activity is finishing, dismiss swallows exceptions, and
 * every method first lets a patch in changeQuickRedirect supply its result.
 */
package com.dradenor.parent.base

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.homework.translate.TranslateClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.view.CameraViewClickListener
import com.dradenor.parent.R
import com.dradenor.calrevan.correct.v3.legacyui.LegacyClickListener
import com.dradenor.parent.ext.bind

/**
 * A null message leaves the message view with whatever text the layout gives it.
 */
class PrivacyConfirmDialog(val activity: FragmentActivity, val message: SpannableStringBuilder?) :
    Dialog(activity, R.style.Dialog_Fullscreen) {
    private var messageText: TextView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    @JvmField
    var callback: PrivacyConfirmCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                28152,
                arrayOf<Class<*>?>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) return
        super.onCreate(savedInstanceState)

        window?.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.dialog_privacy_confirm)
        // Any Throwable from setting the system UI flags is ignored, so the dialog still opens
        // even if the bars stay visible.
        try {
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)

        } catch (e: Throwable) {
        }
        val layoutParam = window?.attributes
        layoutParam?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParam?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Full width and height with zero dim make the dialog's own layout cover the screen with
        // no grey overlay behind it.
        layoutParam?.dimAmount = 0.0f
        window?.attributes = layoutParam
        // Neither outside taps nor the back key close the dialog, so closing is left to the click
        // handlers or to callers.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                28153,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) return
        // Views are found through the decor view after setContentView has inflated the layout,
        // which is why onCreate calls initView last.
        val rootView: View? = window?.decorView
        messageText = rootView?.bind(R.id.dialog_privacy_confirm_message)
        // Runs right after messageText is bound, because initText writes into that field.
        initText(message)
        cancelButton = rootView?.bind(R.id.dialog_privacy_confirm_cancel)
        confirmButton = rootView?.bind(R.id.dialog_privacy_confirm_ok)

        val viewTop = rootView?.bind<View>(R.id.dialog_privacy_confirm_top)
        // Each listener is given this dialog, so it can act on it when tapped.
        viewTop?.setOnClickListener(TranslateClickListener(this, 7))
        cancelButton?.setOnClickListener(LegacyClickListener(this, 5))
        confirmButton?.setOnClickListener(CameraViewClickListener(this, 5))
    }

    private fun initText(text: SpannableStringBuilder?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(text),
                this,
                changeQuickRedirect,
                false,
                28154,
                arrayOf<Class<*>?>(SpannableStringBuilder::class.java),
                Void.TYPE
            ).isSupported
        ) return
        if (text != null) {
            messageText?.text = text
            // LinkMovementMethod makes clickable spans in the message respond to taps, and the
            // highlight color tints a link while it is pressed.
            messageText?.movementMethod = LinkMovementMethod.getInstance()
            messageText?.setHighlightColor(ContextCompat.getColor(activity, R.color.grey_ced2d9))
        }
    }

    override fun show() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                28155,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) return
        // A finishing activity can no longer host the dialog's window, so showing is skipped
        // instead of calling Dialog.show.
        if (activity.isFinishing) return
        super.show()
    }

    override fun dismiss() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                28156,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) return
        // Exceptions from Dialog.dismiss, such as when the window is already gone, are swallowed
        // so closing does not crash the caller.
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    companion object {
        @JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
