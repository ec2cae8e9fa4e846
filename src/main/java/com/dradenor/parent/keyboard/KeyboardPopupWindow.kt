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
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.sdk.player.player.FocusDispatchTask
import app.dispatch.TaskRunner
import app.keyboard.KeyboardCallback
import app.keyboard.KeyboardLayoutListener

/**
 * Zero-width popup that follows window resizes from the soft keyboard and resizes the activity's
 * first content child to match.
 */
class KeyboardPopupWindow(val activity: ZybWebActivity) : PopupWindow(activity) {
    private val contentFrame = activity.findViewById<FrameLayout>(android.R.id.content).apply {
        this.setBackgroundResource(2131100713)
    }
    /**
     * Captured once at construction; the activity's layout must already be set.
     */
    private val contentView: View = contentFrame.getChildAt(0)

    private var listener: KeyboardCallback? = null
    private var screenHeight = 0
    private var visibleHeight = 0
    private var maxHeight = 0
    private var orientation = 0
    private val heightCache = HashMap<Int, Int>()
    private var previousHeight = -1

    private val layoutListener: KeyboardLayoutListener = KeyboardLayoutListener(this)

    init {
        setContentView(View.inflate(activity, 2131493876, null))
        // ADJUST_RESIZE makes the popup window shrink when the keyboard opens, which is what the
        // visible frame measures.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Width 0 keeps the popup invisible and out of touch handling while still being full
        // height.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        getContentView().viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        contentFrame.apply {
            // Deferred to a post so the popup is shown only after the content frame is attached.
            post(TaskRunner(this@KeyboardPopupWindow, 11))
        }
    }

    fun getVisibleBottom(): Int {
        // Returns 0 before a content view exists.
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

    /**
     * Creates the callback once; repeated calls keep the first instance.
     */
    fun ensureListener(){
        if(listener == null){
            listener = object : KeyboardCallback {
                override fun onKeyboardChanged(visibleBottomHeight: Int, orientation: Int) {
                    val outer = this@KeyboardPopupWindow
                    // Only a change from the stored orientation takes this path, so the first
                    // event always does, since orientation starts at 0.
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
            }
        }
    }

    fun showIfPossible(){
        // Showing without a window token or on a finishing activity would throw.
        if (!isShowing && contentFrame.windowToken != null && !activity.isFinishing && !activity.isDestroyed) {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            showAtLocation(contentFrame, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    companion object {
        private fun applyKeyboardHeight(outer: KeyboardPopupWindow, visibleBottomHeight: Int) {
            outer.contentView.apply {
                // Skipped until maxHeight is positive, so nothing resizes before it is known.
                if (outer.maxHeight > 0) {
                    val layoutParams = this.layoutParams
                    layoutParams.height = outer.maxHeight - visibleBottomHeight
                    this.layoutParams = layoutParams
                    this.requestLayout()
                }
            }
        }
    }

}
