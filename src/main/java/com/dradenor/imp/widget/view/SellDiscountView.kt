/*
 * Shows a sale module inflated from layout_sell_discount: a title, a price, a countdown, and
 * either a striped progress bar with a percentage label or a plain text line. setData reads a
 * ComponentItem and picks the mode from its showType. refreshModuleData, the ModuleDataListener
 * callback, then fills in the price, the progress value and the countdown. Because setProgress
 * does nothing until setData has turned progress mode on, setData has to run first. Child views
 * are found lazily by id, and each method first asks PatchProxy, returning early or using its
 * result when the proxy reports support.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.ModuleDataListener
import com.dradenor.parent.R
import util.dp2px
import app.util7.ViewUtils

class SellDiscountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), ModuleDataListener {
    /**
     * Set from the ComponentItem in setData; it starts out empty and is never null.
     */
    var uid = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    17937,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            field = value
        }
    /**
     * Lazy is needed because this property is declared before the init block that inflates the
     * layout, so an eager findViewById would run before the child views exist. The view is looked
     * up once and then cached; PatchProxy can supply a replacement first.
     */
    private val tiyanTitleDelegate = lazy {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            17963,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            result.result as TextView
        } else {
            val innerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17962,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (innerResult.isSupported) {
                return@lazy innerResult.result as TextView
            }
            this.findViewById<TextView>(R.id.sell_discount_tiyan_title)
        }
    }

    /**
     * Each read checks PatchProxy again before falling back to the cached lazy value.
     */
    private val tiyanTitle: TextView
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17938,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (result.isSupported) return result.result as TextView
            return tiyanTitleDelegate.value
        }

    private val priceTextDelegate = lazy {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            17955,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            result.result as TextView
        } else {
            val innerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17954,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (innerResult.isSupported) {
                return@lazy innerResult.result as TextView
            }
            this.findViewById<TextView>(R.id.sell_discount_price_text)
        }
    }
    private val priceText: TextView
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17939,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (result.isSupported) return result.result as TextView
            return priceTextDelegate.value
        }
    /**
     * The percentage label, looked up by R.id.sell_discount_loading_text; setProgress sets its
     * width and text.
     */
    private val hotTextDelegate = lazy {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            17951,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            result.result as TextView
        } else {
            val innerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17950,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (innerResult.isSupported) {
                return@lazy innerResult.result as TextView
            }
            this.findViewById<TextView>(R.id.sell_discount_loading_text)
        }
    }
    private val hotText: TextView
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17940,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (result.isSupported) return result.result as TextView
            return hotTextDelegate.value
        }
    /**
     * The striped bar image; setProgress changes its width to show the progress.
     */
    private val loadingImageViewDelegate = lazy {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            17953,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            result.result as ImageView
        } else {
            val innerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17952,
                arrayOf<Class<*>>(),
                ImageView::class.java
            )
            if (innerResult.isSupported) {
                return@lazy innerResult.result as ImageView
            }
            this.findViewById<ImageView>(R.id.imp_loading_image)
        }
    }
    private val loadingImageView: ImageView
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17941,
                arrayOf<Class<*>>(),
                ImageView::class.java
            )
            if (result.isSupported) return result.result as ImageView
            return loadingImageViewDelegate.value
        }
    /**
     * Shown only when the progress is above 90.
     */
    private val willSoldOutDelegate = lazy {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            17965,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            result.result as View
        } else {
            val innerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17964,
                arrayOf<Class<*>>(),
                View::class.java
            )
            if (innerResult.isSupported) {
                return@lazy innerResult.result as View
            }
            this.findViewById<View>(R.id.sell_discount_sold_out)
        }
    }
    private val willSoldOut: View
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17942,
                arrayOf<Class<*>>(),
                View::class.java
            )
            if (result.isSupported) return result.result as View
            return willSoldOutDelegate.value
        }

    /**
     * Started with the page data's downTime on each refresh.
     */
    private val timeCountDownDelegate = lazy {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            17961,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            result.result as ImpCountdownView
        } else {
            val innerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17960,
                arrayOf<Class<*>>(),
                ImpCountdownView::class.java
            )
            if (innerResult.isSupported) {
                return@lazy innerResult.result as ImpCountdownView
            }
            this.findViewById<ImpCountdownView>(R.id.sell_discount_timecountdown)
        }
    }
    private val timeCountDown: ImpCountdownView
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17943,
                arrayOf<Class<*>>(),
                ImpCountdownView::class.java
            )
            if (result.isSupported) return result.result as ImpCountdownView
            return timeCountDownDelegate.value
        }
    private val sellTextInputViewDelegate = lazy {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            17959,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            result.result as TextView
        } else {
            val innerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17958,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (innerResult.isSupported) {
                return@lazy innerResult.result as TextView
            }
            this.findViewById<TextView>(R.id.sell_discount_text_input)
        }
    }
    private val sellTextInputView: TextView
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17944,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (result.isSupported) return result.result as TextView
            return sellTextInputViewDelegate.value
        }

    /**
     * As a ConstraintLayout Group, it shows or hides all of its referenced views together, so a
     * single visibility call switches the whole progress block.
     */
    private val progressGroupDelegate = lazy {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            17957,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        if (result.isSupported) {
            result.result as Group
        } else {
            val innerResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17956,
                arrayOf<Class<*>>(),
                Group::class.java
            )
            if (innerResult.isSupported) {
                return@lazy innerResult.result as Group
            }
            this.findViewById<Group>(R.id.sell_discount_progress_group)
        }
    }
    private val progressGroup: Group
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                17945,
                arrayOf<Class<*>>(),
                Group::class.java
            )
            if (result.isSupported) return result.result as Group
            return progressGroupDelegate.value
        }

    /**
     * Set by setData and read by setProgress; while it is false, progress updates are ignored.
     */
    private var isProgress = false

    init {
        // Passing this as the root attaches the inflated children to this layout, which the lazy
        // findViewById lookups rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_sell_discount, this)
        // Runs after inflation because it needs loadingImageView to exist.
        initLoading()
    }

    private fun initLoading() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                17949,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        // The stripe bitmap is decoded from resources each time a view is built.
        val loaingDrawable = BitmapDrawable(
            resources,
            BitmapFactory.decodeResource(
                resources,
                com.dradenor.parent.R.drawable.stripe_progress
            )
        )
        // With REPEAT tiling, a wider bar repeats the stripe pattern instead of stretching a
        // single copy.
        loaingDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        loadingImageView?.setImageDrawable(loaingDrawable)
    }

    private fun setProgress(progress: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(progress),
                this,
                changeQuickRedirect,
                false,
                17948,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        //仅针对 progress 有效
        if (!isProgress) return
//      进度条背景宽度
        val bgWidth = context.dp2px(90f)
        // With 90dp at density 2 (180px), a progress of 40 gives 0.4 * 180 = 72px.
        val width = (progress.toFloat() / 100 * bgWidth).toInt()
        loadingImageView.layoutParams.width = width
        // Above 50 the label follows the bar width, so 60 gives a 108px label; at 50 or below it
        // spans the whole 180px background.
        if (progress > 50) hotText.layoutParams.width = width else hotText.layoutParams.width = bgWidth
        // Changing the layoutParams fields in place does not start a layout pass, so the new width
        // only takes effect after requestLayout.
        loadingImageView.requestLayout()
        // The threshold is strict: 91 shows the sold-out view, while 90 hides it.
        if (progress > 90) ViewUtils.show(willSoldOut) else ViewUtils.hide(willSoldOut)
        // A progress of 0 shows the label with no number; 75 gives "热度75%".
        val hotStr = if (progress == 0) "热度%" else "热度$progress" + "%"
        hotText.text = hotStr
    }

    override fun refreshModuleData(data: NativeData.PageData) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                17947,
                arrayOf<Class<*>>(NativeData.PageData::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // All three values on the module come from this one object taken from the page data.
        val salePlan = data.ZybNaSellAtmosphere
        priceText.text = salePlan.price.toString()
        // The value is converted with toInt and then used as the percentage; setProgress returns
        // at once unless setData chose progress mode.
        salePlan.salePlan.apply {
            this@SellDiscountView.setProgress(this.toInt())
        }
        // The countdown is started again on every refresh.
        timeCountDown.start(salePlan.downTime)

    }

    /**
     * Configures the mode and the title; it should run before refreshModuleData so that progress
     * updates are not dropped.
     */
    fun setData(componentItem: ComponentItem) {
        if (PatchProxy.proxy(
                arrayOf<Any>(componentItem),
                this,
                changeQuickRedirect,
                false,
                17946,
                arrayOf<Class<*>>(ComponentItem::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // A null uid is stored as an empty string.
        uid = componentItem.uid ?: ""
        // If propsData or desc is null, the title and the mode stay as they were before.
        componentItem.propsData?.apply {
            desc?.apply {
                tiyanTitle.text = priceTitle
                // Only the exact string "progress" selects the bar; any other showType, null
                // included, falls through to text mode.
                if (showType == "progress") {
                    isProgress = true
                    ViewUtils.show(progressGroup)
                    ViewUtils.hide(sellTextInputView)
                } else {
                    isProgress = false
                    ViewUtils.hide(progressGroup)
                    ViewUtils.show(sellTextInputView)
                    // In text mode the text line shows sellTextInput in place of the progress
                    // block.
                    sellTextInputView.text = sellTextInput
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
