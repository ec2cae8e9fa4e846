/*
 * A LottieAnimationView that loads asset compositions through a per-view cache of weak references
 * and swallows failures from setImageResource, onDraw and pauseAnimation. loadCompositionFromAsset
 * checks the cache first and otherwise falls back to LottieCompositionFactory, storing each
 * successful result. A composition is therefore reused only while something else still holds it
 * strongly. Drawing errors of any kind are dropped, while setImageResource and pauseAnimation drop
 * only Exception and let an Error propagate.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference
import kotlin.jvm.functions.Function1

open class SecureLottieAnimationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        LottieAnimationView(
                context, attrs, defStyleAttr
        ) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /** 持有动画资源缓存 **/
    private val mAssetWeakRefCache = hashMapOf<String, WeakReference<LottieComposition>>()

    /**
     * Callback receives null when there is no context or loading throws.
     */
    fun loadCompositionFromAsset(asset: String, cb: (LottieComposition?) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(asset, cb), this, changeQuickRedirect, false, 32542, arrayOf<Class<*>>(String::class.java, Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        // A key whose composition was collected is treated as missing and the asset is reloaded.
        val cached = mAssetWeakRefCache[asset]?.get()
        // On a cache hit the callback runs synchronously on the caller's thread, before this
        // method returns.
        if (cached != null) {
            cb(cached)
        } else {
            context ?: run {
                cb(null)
                return
            }
            try {
                // Each success replaces the cache entry for this asset and then hands the
                // composition to cb. Only an exception thrown while starting the task reaches the
                // catch below, which reports null.
                LottieCompositionFactory.fromAsset(context, asset).addListener { composition ->
                    mAssetWeakRefCache[asset] = WeakReference(composition)
                    cb(composition)
                }
            } catch (t: Throwable) {
                cb(null)
            }
        }

    }

    override fun setImageResource(resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(resId)), this, changeQuickRedirect, false, 32545, arrayOf<Class<*>>(Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        // Only Exception is swallowed here, so an Error raised while loading the image still
        // propagates.
        try {
            super.setImageResource(resId)
        } catch (t: Exception) {
        }
    }

    /**
     * 绘制时抛出的异常直接catch掉Throwable
     */
    public override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 32543, arrayOf<Class<*>>(Canvas::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        // Throwable is caught, so even an Error raised while rendering skips that frame instead of
        // ending the draw pass with a crash.
        try {
            super.onDraw(canvas)
        } catch (t: Throwable) {
        }
    }

    override fun pauseAnimation() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32544, arrayOf<Class<*>>(), java.lang.Void.TYPE).isSupported) {
            return
        }
        // As in setImageResource, only Exception is caught here.
        try {
            super.pauseAnimation()
        } catch (t: Exception) {
        }
    }

}
