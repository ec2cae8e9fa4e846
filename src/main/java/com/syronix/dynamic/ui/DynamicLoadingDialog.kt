/*
 * Shows a full-window, undimmed loading dialog over an activity, with a progress bar that callers
 * drive either by animation or directly. The dialog can be cancelled by the back key, by an
 * outside tap or by a tap on a close view. onCreate must run before the progress methods can reach
 * the bar, since that is where the bar is found; until then they leave it untouched. show and
 * dismiss swallow exceptions, and each overridden method first offers the call to the class's
 * patch redirect.
 */
package com.syronix.dynamic.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DynamicLoadingDialog(activity: Activity) : Dialog(activity) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                8568,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // MATCH_PARENT on both axes with dimAmount 0 makes the dialog cover the whole window
        // without darkening the activity behind it.
        super.onCreate(savedInstanceState)
        setContentView(2131493138)
        val window: Window? = getWindow()
        val layoutParams: WindowManager.LayoutParams? = window?.getAttributes()
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (layoutParams != null) {
            layoutParams.dimAmount = 0.0f
        }
        getWindow()?.setAttributes(layoutParams)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // View lookup sits in its own redirect block, so a patch can replace just this part while
        // the window setup above still runs.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8569, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            val decorView: View? = getWindow()?.getDecorView()
            val clickableView: View? = decorView?.findViewById(2131296983)
            val messageView: TextView? = decorView?.findViewById(2131296981)
            // Assigning here works even though the field is declared below, because property
            // initializers run during construction, long before onCreate.
            progressBar = decorView?.findViewById(2131296980)
            // A tap on the close view cancels the dialog (the shared click handler's code 5 for it).
            clickableView?.setOnClickListener {
                if (!PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 8576, arrayOf<Class<*>>(DynamicLoadingDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                    cancel()
                }
            }
        }
    }

    /**
     * Stays null until onCreate finds it. While it is null, animProgress returns early and
     * directProgress sets nothing.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Holds the one running animation, so that a new animation or a direct set can cancel it and
     * the two never both write the bar.
     */
    private var progressAnimator: ValueAnimator? = null

    /** Moves the progress bar from where it stands to [progress] over [duration] milliseconds. */
    fun animProgress(progress: Int, duration: Long) {
        val bar = progressBar ?: return
        // Each animation starts from the bar's current value, so a cancelled one hands over from
        // where it stopped. Example: at 30 with target 80 and duration 500, the bar climbs from 30
        // to 80 over 500 ms.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(bar.progress, progress).also { animator ->
            animator.duration = duration
            animator.addUpdateListener { bar.progress = it.animatedValue as Int }
            animator.start()
        }
    }

    /** Sets the progress bar to [progress] at once, stopping a running animation. */
    fun directProgress(progress: Int) {
        progressAnimator?.cancel()
        progressBar?.progress = progress
    }

    /** Dismisses on the window's thread, from whatever thread the caller is on. */
    fun postDismiss() {
        val decorView = window?.decorView
        if (decorView != null) {
            // View.post queues dismiss on the decor view's UI thread. Without a decor view,
            // dismiss is called straight away on the current thread.
            decorView.post { dismiss() }
        } else {
            dismiss()
        }
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8570, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A finishing activity makes show() throw; the loading dialog is then just not shown.
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8571, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            // Dismisses only while showing. Any exception is printed and not rethrown, so late or
            // repeated calls do not propagate errors.
            if (isShowing()) {
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
