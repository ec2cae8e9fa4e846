/*
 * Shows the parents-pay screen, which displays a price and loads an image from a URL. Both values
 * arrive as Intent extras set by IntentFactory.createIntent. onCreate reads the extras and closes
 * the screen if either is empty; otherwise it inflates the layout and calls initTitle, which then
 * calls initViews, so the views are used only after setContentView. Each method first lets a
 * loaded Robust patch replace it.
 */
package com.dradenor.parent.common.pay.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.view.CameraViewClickListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.ext.lazyFindActivityView

class PayParentsActivity : TitleActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared factory, so callers such as PayOrderCallback build the Intent without knowing the
         * extra keys.
         */
        val intentFactory = IntentFactory()
    }

    class IntentFactory {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Puts price and url under the same keys that onCreate reads; when a patch supports the
         * call, its Intent is returned instead.
         */
        fun createIntent(context: Context, price: String, url: String): Intent {
            val patchRedirect = changeQuickRedirect
            if (patchRedirect != null) {
                val argTypes = arrayOf<Class<*>>(
                    Context::class.java,
                    String::class.java,
                    String::class.java
                )
                val points = arrayOf<Any>(context, price, url)
                val patchProxyResult = PatchProxy.proxy(
                    points,
                    this,
                    patchRedirect,
                    false,
                    29073,
                    argTypes,
                    Intent::class.java
                )
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result!! as Intent
                }
            }

            return Intent(context, PayParentsActivity::class.java).apply {
                putExtra("INPUT_PAY_PRICE", price)
                putExtra("INPUT_PAY_URL", url)
            }
        }
    }

    /**
     * Both stay empty until onCreate copies the extras in, and an empty value in either one closes
     * the screen.
     */
    private var payPrice: String = ""

    private var payUrl: String = ""

    /**
     * Read through value only in initViews, which runs after setContentView has inflated the
     * layout.
     */
    private val imageView = lazyFindActivityView<RecyclingImageView>(R.id.parent_pay_img)

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val argTypes = arrayOf<Class<*>>(Bundle::class.java)
            val points = arrayOf<Any?>(savedInstanceState)
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                patchRedirect,
                false,
                29070,
                argTypes,
                Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }

        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string through orEmpty, so the check below treats
        // missing and empty alike.
        intent?.let {
            payPrice = it.getStringExtra("INPUT_PAY_PRICE").orEmpty()
            payUrl = it.getStringExtra("INPUT_PAY_URL").orEmpty()
        }

        // finish and return come before setContentView, so no layout is inflated and initTitle
        // never runs when there is nothing to show.
        if (TextUtils.isEmpty(payPrice) || TextUtils.isEmpty(payUrl)) {
            finish()
            return
        }

        setContentView(R.layout.activity_pay_parents_layout)

        initTitle()
    }

    private fun initTitle() {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val argTypes = arrayOf<Class<*>>()
            val points = arrayOf<Any>()
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                patchRedirect,
                false,
                29071,
                argTypes,
                Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }

        setTitleText("家长代付")
        setTitleOptionEnabled(false)
        // initViews is called from here rather than from onCreate, so the title is set before the
        // image binding starts.
        initViews()
    }

    private fun initViews() {
        val patchRedirect = changeQuickRedirect
        val points = arrayOf<Any>()
        // A patch may supply the image view; otherwise the lazily found view from the layout is
        // used.
        val image = if (patchRedirect != null) {
            val argTypes = arrayOf<Class<*>>()
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                patchRedirect,
                false,
                29069,
                argTypes,
                RecyclingImageView::class.java
            )
            if (patchProxyResult.isSupported) {
                patchProxyResult.result!! as RecyclingImageView
            } else {
                imageView.value
            }
        } else {
            imageView.value
        }

        image.bind(payUrl, 0, 0, null)
        // Shown as passed in; PayOrderCallback formats the amount with formatPayAmount before
        // building the Intent.
        findViewById<TextView>(R.id.parent_pay_price).text = payPrice
        findViewById<Button>(R.id.parent_pay_btn).setOnClickListener(CameraViewClickListener(this, 6))
    }
}
