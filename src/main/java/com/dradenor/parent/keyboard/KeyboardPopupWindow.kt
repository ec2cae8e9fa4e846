/*
 * Places an invisible popup over a web activity to follow the soft keyboard and resize the page's
 * root view to match. Layout events from the popup's own view go to a KeyboardLayoutListener built
 * around this popup. Keyboard changes reach onKeyboardChanged, which does nothing until
 * ensureListener installs KeyboardListener. That listener either resizes the root view at once or,
 * when the orientation has changed, posts a FocusDispatchTask instead.
 */
package com.dradenor.parent.keyboard

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.sdk.player.player.FocusDispatchTask
import app.dispatch.TaskRunner
import app.keyboard.KeyboardCallback
import app.keyboard.KeyboardLayoutListener

class KeyboardPopupWindow(val activity: ZybWebActivity) : PopupWindow(activity) {
    @JvmField
    val contentFrame: FrameLayout = activity.findViewById<FrameLayout>(android.R.id.content).apply {
        // The frame's background shows wherever the shortened root view no longer covers it.
        this.setBackgroundResource(2131100713)
    }
    /**
     * This is the activity's root layout, which applyKeyboardHeight resizes; it is not the popup's
     * own view returned by getContentView().
     */
    private val contentView: View = contentFrame.getChildAt(0)

    private var listener: KeyboardCallback? = null
    @JvmField var screenHeight = 0
    @JvmField var visibleHeight = 0
    /**
     * applyKeyboardHeight changes nothing while this is 0 or less.
     */
    @JvmField var maxHeight = 0
    @JvmField var orientation = 0
    @JvmField val heightCache = HashMap<Int, Int>()
    @JvmField var previousHeight = -1

    @JvmField
    val layoutListener: KeyboardLayoutListener = KeyboardLayoutListener(this)

    init {
        setContentView(View.inflate(activity, 2131493876, null))
        // ADJUST_RESIZE makes the popup's window shrink when the keyboard opens, so its visible
        // frame follows the keyboard; zero width keeps it from covering the page.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        getContentView().viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        contentFrame.apply {
            // Posting defers the task to the frame's message queue, so it runs after construction
            // has finished.
            post(TaskRunner(this@KeyboardPopupWindow, 11))
        }
    }

    fun getVisibleBottom(): Int {
        if(getContentView() == null) return 0
        val visibleFrame = Rect();
        getContentView().getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom;
    }

    fun getOrientation():Int{
        return activity.resources.configuration.orientation
    }

    fun onKeyboardChanged(visibleBottomHeight: Int, orientation: Int) {
        listener?.onKeyboardChanged(visibleBottomHeight, orientation)
    }

    fun ensureListener(){
        if(listener == null){
            listener = KeyboardListener(this)
        }
    }

    class KeyboardListener(private val outer: KeyboardPopupWindow) : KeyboardCallback {
        override fun onKeyboardChanged(visibleBottomHeight: Int, orientation: Int) {
            // The stored orientation starts at 0, so the first callback carrying portrait (1) or
            // landscape (2) takes this deferred branch and records the new value.
            if (outer.orientation != orientation) {
                // orientation changed: the height is handed to a posted task
                outer.orientation = orientation
                outer.contentFrame.apply {
                    post(
                        FocusDispatchTask(
                            visibleBottomHeight,
                            1,
                            outer
                        )
                    )
                }
            } else {
                applyKeyboardHeight(outer, visibleBottomHeight)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    fun showIfPossible(){
        // Showing needs the frame's window token and a live activity; otherwise the call is
        // skipped, and a popup that is already showing is not shown again.
        if (!isShowing && contentFrame.windowToken != null && !activity.isFinishing && !activity.isDestroyed) {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            showAtLocation(contentFrame, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun applyKeyboardHeight(outer: KeyboardPopupWindow, visibleBottomHeight: Int) {
            outer.contentView.apply {
                if (outer.maxHeight > 0) {
                    val layoutParams = this.layoutParams
                    // With maxHeight 2000 and a passed height of 800, the root view is set to 1200
                    // pixels tall.
                    layoutParams.height = outer.maxHeight - visibleBottomHeight
                    this.layoutParams = layoutParams
                    this.requestLayout()
                }
            }
        }
    }

}
