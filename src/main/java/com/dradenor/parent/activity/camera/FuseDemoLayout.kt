/*
 * Shows a camera demo overlay that inflates its layout, looks up its child views and sends taps on
 * the example area and the take-picture button to a DemoClickListener. onAdd loads and starts a
 * finger AnimationDrawable and marks the demo as shown. onRemove clears that flag, calls onDestroy
 * on the upload layout and stops the animation. goDisplayDemo swaps the step and finger hints for
 * the upload layout.
 */
package com.dradenor.parent.activity.camera

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.dradenor.parent.R

class FuseDemoLayout : FrameLayout {
    private var mFlexample: ConstraintLayout? = null
    private var mIvexample: ImageView? = null
    private var mIvTake: ImageView? = null
    var mFuseUpload: FuseUploadLayout? = null
    private var mIvStep1: ImageView? = null
    private var mIvFinger: ImageView? = null
    private var animationDrawable: AnimationDrawable? = null
    /**
     * True from onAdd until onRemove is called.
     */
    internal var isShowDemo = false
    /**
     * When null, taps on the example area and the take-picture button do nothing.
     */
    internal var mDemoClickListener: DemoClickListener ?= null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.demo_fuse_camera, this, true)
        initView()
        initListener()
        initLoadingAnim()
    }

    private fun initView() {
        mFlexample = findViewById<View>(R.id.fl_example) as ConstraintLayout
        mIvexample = findViewById<View>(R.id.iv_example) as ImageView
        mIvTake = findViewById<View>(R.id.iv_demo_take_pic) as ImageView
        mFuseUpload = findViewById<View>(R.id.fuse_upload) as FuseUploadLayout

        mIvStep1 = findViewById<View>(R.id.iv_step_1) as ImageView
        mIvFinger = findViewById<View>(R.id.iv_finger) as ImageView
        mIvStep1?.setImageResource(R.drawable.module_demo_tip_1)
    }

    private fun initListener() {
        mFlexample?.setOnClickListener {
            mDemoClickListener?.closeDemo()
        }
        // Setting a listener, even an empty one, makes the view clickable, so it takes the tap
        // itself.
        mIvexample?.setOnClickListener {
        }
        mIvTake?.setOnClickListener {
            mDemoClickListener?.takePicture()
        }
        mFuseUpload?.setOnClickListener {
        }
    }

    private fun initLoadingAnim() {
        // The safe cast gives null if the drawable is not an AnimationDrawable, and any thrown
        // error also leaves null, so onAdd tries the load again.
        animationDrawable = try {
            ContextCompat.getDrawable(context, R.drawable.fingers) as? AnimationDrawable
        } catch (throwable: Throwable) {
            null
        }
    }

    fun onAdd() {
        isShowDemo = true
        if (animationDrawable == null) {

            animationDrawable = try {
                ContextCompat.getDrawable(context, R.drawable.fingers) as? AnimationDrawable
            } catch (throwable: Throwable) {
                null
            }
        }
        // The running check means a second onAdd call does not restart an animation that is
        // already playing.
        if (animationDrawable != null && animationDrawable?.isRunning == false) {
            mIvFinger?.setImageDrawable(animationDrawable)
            animationDrawable?.start()
        }
    }

    fun onRemove() {
        isShowDemo = false
        mFuseUpload?.onDestroy()
        // The drawable is released only if it was running, and a stopped one is kept for the next
        // onAdd.
        if (animationDrawable != null && animationDrawable?.isRunning == true) {
            animationDrawable?.stop()
            animationDrawable = null
        }
    }
    fun goDisplayDemo() {
        mIvStep1?.setVisibility(View.GONE)
        mIvFinger?.setVisibility(View.GONE)
        mFuseUpload?.setVisibility(View.VISIBLE)
        // Passes null to clear any earlier photo before the loading and progress animations start.
        mFuseUpload?.setPhotoImage(null)
        mFuseUpload?.showLoadingAnim()
        mFuseUpload?.showProgressAnim()
    }

    interface DemoClickListener{
     fun closeDemo()
     fun takePicture()
    }
}
