/*
 * A camera control bar that inflates its own layout, then, once inflation finishes, finds its
 * gallery, flash and flash-mask images and gives the first two their icons and click listeners.
 * Clicks go to controlButtonClickListener, and owners toggle visibility and enabled state through
 * the show and enable methods. Each method first asks PatchProxy and returns early when it reports
 * the call handled.
 */
package com.dradenor.parent.activity.camera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.widget.RotateAnimImageView

class CameraControlLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Receives the forwarded button clicks; the layout holds at most one, in
     * controlButtonClickListener.
     */
    internal interface ControlButtonClickListener {
        fun onGalleryClick()
        fun onFlashClick()
    }

    /**
     * Null until onFinishInflate assigns them, so the show and enable methods do nothing before
     * then because they use safe calls.
     */
    internal var cameraGallery: RotateAnimImageView? = null
    internal var cameraFlash: RotateAnimImageView? = null
    internal var cameraFlashMask: RotateAnimImageView? = null
    /**
     * When null, gallery and flash clicks are dropped.
     */
    internal var controlButtonClickListener: ControlButtonClickListener? = null

    private fun initImageResource() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19361, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        cameraGallery?.setImageResource(R.drawable.camera_album_icon)
        cameraFlash?.setImageResource(R.drawable.camera_flash_icon)
    }

    private fun initListener() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19362, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        cameraGallery?.setOnClickListener { view  ->
            handleGalleryClick(this, view)
        }
        cameraFlash?.setOnClickListener { view -> handleFlashClick(this, view) }
    }

    public override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19360, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.onFinishInflate()
        // The non-null casts throw if the inflated layout lacks any of these ids or holds another
        // view type there.
        cameraGallery = findViewById<View>(R.id.camera_gallery) as RotateAnimImageView
        cameraFlash = findViewById<View>(R.id.camera_flash) as RotateAnimImageView
        cameraFlashMask = findViewById<View>(R.id.camera_flash_mask) as RotateAnimImageView
        // Icons and listeners need the views found above, so these calls must come after the
        // lookups.
        initImageResource()
        initListener()
    }

    fun showGallery(isShow: Boolean) {
        // The flag is boxed as a byte, 1 or 0, for the patch check.
        if (PatchProxy.proxy(arrayOf<Any>((if (isShow) 1 else 0).toByte()), this, changeQuickRedirect, false, 19363, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) return
        // GONE rather than INVISIBLE, so a hidden button also gives up its space.
        cameraGallery?.visibility = if (isShow) VISIBLE else GONE
    }

    fun enableGallery(isEnable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isEnable) 1 else 0).toByte()), this, changeQuickRedirect, false, 19364, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) return
        cameraGallery?.isEnabled = isEnable
    }

    fun showFlash(isShow: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isShow) 1 else 0).toByte()), this, changeQuickRedirect, false, 19365, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) return
        cameraFlash?.visibility = if (isShow) VISIBLE else GONE
    }

    fun enableFlash(isEnable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isEnable) 1 else 0).toByte()), this, changeQuickRedirect, false, 19366, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) return
        cameraFlash?.isEnabled = isEnable
    }

    fun showCameraFlashMask(isShow: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isShow) 1 else 0).toByte()), this, changeQuickRedirect, false, 19367, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) return
        if (cameraFlashMask == null) {
            return
        }
        if (isShow) {
            // Already visible means nothing to do, so the mask image is set only on a
            // hidden-to-visible change; calling with true twice sets it once.
            if (cameraFlashMask!!.visibility == VISIBLE) {
                return
            }
            cameraFlashMask!!.visibility = VISIBLE
            cameraFlashMask!!.setImageResource(R.drawable.camera_flash_mask)
        } else {
            // Hiding uses GONE and leaves the image in place for the next show.
            if (cameraFlashMask!!.visibility != VISIBLE) {
                return
            }
            cameraFlashMask!!.visibility = GONE
        }
    }

    /**
     * Forwards to the listener's onGalleryClick; the companion's onLayoutClick also calls this
     * with the same instance.
     */
    private fun handleGalleryClick(instance: CameraControlLayout, view: View) {
        if (PatchProxy.proxy(arrayOf(instance, view), null, changeQuickRedirect, true, 19368, arrayOf<Class<*>>(CameraControlLayout::class.java, View::class.java), Void.TYPE).isSupported) return
        if (instance.controlButtonClickListener != null) instance.controlButtonClickListener!!.onGalleryClick()
    }

    /**
     * Same as handleGalleryClick, for onFlashClick.
     */
    private fun handleFlashClick(instance: CameraControlLayout, view: View) {
        if (PatchProxy.proxy(arrayOf(instance, view), null, changeQuickRedirect, true, 19369, arrayOf<Class<*>>(CameraControlLayout::class.java, View::class.java), Void.TYPE).isSupported) return
        if (instance.controlButtonClickListener != null) instance.controlButtonClickListener!!.onFlashClick()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** A shared click listener's entry: the gallery or flash button that [view] is runs its handler. */
        @JvmStatic
        fun onLayoutClick(instance: CameraControlLayout, view: View) {
            // Views with any other id, such as the flash mask, fall through without effect.
            when (view.id) {
                R.id.camera_gallery -> instance.handleGalleryClick(instance, view)
                R.id.camera_flash -> instance.handleFlashClick(instance, view)
            }
        }
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    init {
        // Attaching to this view makes the inflated children its own, which is where
        // onFinishInflate's findViewById calls search.
        LayoutInflater.from(context).inflate(R.layout.layout_camera_control, this, true)
    }
}
