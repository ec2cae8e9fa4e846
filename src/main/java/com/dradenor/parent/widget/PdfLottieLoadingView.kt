/*
 * Shows a loading view built from two Lottie animations and reports back through
 * onAnimCompleteListener. startLoading posts a message to a ViewHandler that holds the view only
 * weakly; 100 ms later the handler runs showAnim. showAnim loads both compositions from assets and
 * attaches the end and cancel listener. Each loaded composition goes to playLoadingAnim or
 * playSpotAnim, which set it up and start it. Only the loading animation drives completion: its
 * end, its cancel, a null composition or an exception in showAnim all fire the listener.
 */
package com.dradenor.parent.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.RenderMode
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.ext.lazyFindView
import java.lang.ref.WeakReference

class PdfLottieLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val printLoadingViewDelegate = lazyFindView<SecureLottieAnimationView>(R.id.printLoadingView, this)
    private val printLoadingView: SecureLottieAnimationView
        get() {
            // A registered hot patch can supply the view instead; otherwise the delegate's value
            // is returned.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32468, arrayOf<Class<*>>(), SecureLottieAnimationView::class.java)
            if (result.isSupported) {
                return result.result as SecureLottieAnimationView
            }
            return printLoadingViewDelegate.value
        }
    private val printSpotViewDelegate = lazyFindView<SecureLottieAnimationView>(R.id.printSpotView, this)
    private val printSpotView: SecureLottieAnimationView
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32469, arrayOf<Class<*>>(), SecureLottieAnimationView::class.java)
            if (result.isSupported) {
                return result.result as SecureLottieAnimationView
            }
            return printSpotViewDelegate.value
        }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so its
     * messages run on that thread.
     */
    private var mHandle: Handler? = ViewHandler(this)

    init {
        // Inflating into this layout supplies the children whose ids the two view delegates use.
        LayoutInflater.from(context).inflate(R.layout.layout_view_pdf_lottie_loading, this, true)
    }

    private fun showAnim() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32471, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The callback passes the loaded composition on, together with the images folder that sits
        // beside the same JSON path.
        printLoadingView.loadCompositionFromAsset("anim/practice/loading/data.json") { composition ->
            playLoadingAnim("anim/practice/loading/images", composition)
        }

        // Completion is reported on both end and cancel, so a stopped animation still signals the
        // caller.
        printLoadingView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 32476, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onAnimationEnd(animation)
                onAnimCompleteListener?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 32477, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onAnimationCancel(animation)
                onAnimCompleteListener?.invoke()
            }
        })

        // The spot animation gets no listener, so its outcome never reaches
        // onAnimCompleteListener.
        printSpotView.loadCompositionFromAsset("anim/practice/spot/data.json") { composition ->
            playSpotAnim("anim/practice/spot/images", composition)
        }
    }


    fun startLoading() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32470, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        mHandle?.run {
            // The message targets this handler and is matched against SHOW_LOADING_ANIM in
            // handleMessage after a 100 ms delay.
            this.sendMessageDelayed(Message.obtain(this, SHOW_LOADING_ANIM), 100)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every touch that reaches this view is consumed, so it does not pass through to views
        // beneath it.
        return true
    }


    /**
     * 动画播放完成回调
     */
    var onAnimCompleteListener: (() -> Unit)? = null

    /**
     * Holds the view through a WeakReference so a pending message does not keep the view alive; if
     * the view has been collected, the message is dropped.
     */
    class ViewHandler(view: PdfLottieLoadingView) : Handler() {
        @JvmField
        val viewRef = WeakReference(view)

        override fun handleMessage(msg: Message) {
            if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 32475, arrayOf(Message::class.java), Void.TYPE).isSupported) {
                return
            }
            val printLoadingView = viewRef.get() ?: return
            when (msg.what) {
                SHOW_LOADING_ANIM -> {
                    // Any exception from showAnim becomes a completion call, so a caller waiting
                    // on the listener is not left hanging.
                    runCatching {
                        printLoadingView.showAnim()
                    }.exceptionOrNull()?.let {
                        printLoadingView.onAnimCompleteListener?.invoke()
                    }
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val SHOW_LOADING_ANIM = 101

        /** The loaded loading composition plays (app.dispatch.CallbackAdapter's kind 7). */
        @JvmStatic
        fun showLoadingAnim(view: PdfLottieLoadingView, composition: LottieComposition?) {
            // Uses the same images folder as the callback in showAnim, so both entry points set up
            // the view the same way.
            view.playLoadingAnim("anim/practice/loading/images", composition)
        }

        /** The loaded spot composition plays (com.alrato.ks.IndexVajraAction's kind 5). */
        @JvmStatic
        fun onCompositionLoaded(view: PdfLottieLoadingView, composition: LottieComposition?) {
            view.playSpotAnim("anim/practice/spot/images", composition)
        }
    }

    private fun playLoadingAnim(folderName: String, composition: LottieComposition?) {
        if (PatchProxy.proxy(arrayOf(folderName, composition), this, changeQuickRedirect, false, 32472, arrayOf(String::class.java, LottieComposition::class.java), Void.TYPE).isSupported) {
            return
        }
        // Inside the run block, this is the composition; a null one skips setup and reports
        // completion immediately.
        composition?.run {
            // Rendering mode, composition and images folder are all set before playAnimation
            // starts.
            printLoadingView.setRenderMode(RenderMode.HARDWARE)
            printLoadingView.setComposition(this)
            printLoadingView.imageAssetsFolder = folderName
            // An animation that is already running is left as it is rather than restarted.
            if (!printLoadingView.isAnimating) {
                printLoadingView.playAnimation()
            }
        } ?: run {
            onAnimCompleteListener?.invoke()
        }
    }

    private fun playSpotAnim(folderName: String, composition: LottieComposition?) {
        if (PatchProxy.proxy(arrayOf(folderName, composition), this, changeQuickRedirect, false, 32473, arrayOf(String::class.java, LottieComposition::class.java), Void.TYPE).isSupported) {
            return
        }
        // Unlike the loading animation, a null composition here is ignored without any callback.
        composition?.run {
            printSpotView.setRenderMode(RenderMode.HARDWARE)
            printSpotView.setComposition(this)
            printSpotView.imageAssetsFolder = folderName
            if (!printSpotView.isAnimating) {
                printSpotView.playAnimation()
            }
        }
    }

}
