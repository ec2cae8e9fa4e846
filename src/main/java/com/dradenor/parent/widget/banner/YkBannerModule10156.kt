/*
 * Renders a single large image ad that fills its view and opens the ad when tapped. It also sends
 * the third-party click ping and logs position 10156.1. bindView must run before setData, because
 * setData uses the lateinit image view. The image load result is passed to bindFinishListener,
 * which must be set before setData for the callback to be received.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.img.transition.FadeInTransition
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView

class YkBannerModule10156 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseYkBannerModuleView(context, attrs, defStyle) {
    private lateinit var bigImg: RoundImageView
    /**
     * Told true when the image loads and false when it fails. Stays silent if null.
     */
    var bindFinishListener: BindFinishListener? = null

    override fun getModuleId(): String {
        return "10156"
    }

    override fun setData(
        item: AdxAdExchange.ListItem,
        paramManager: StatEventUtil.ParamManager?,
        isNeedFadeIn: Boolean
    ) {
        // The third scale type, FIT_XY, stretches the loaded image to the view's bounds, ignoring
        // its aspect ratio.
        bigImg.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.FIT_XY)
        bigImg.bind(item.img, 0, 0, null, object : RecyclingImageView.BindCallback {
            override fun onSuccess(drawable: Drawable, imageView: RecyclingImageView) {
                bindFinishListener?.bindFinish(true)
            }

            override fun onError(imageView: RecyclingImageView) {
                bindFinishListener?.bindFinish(false)
            }

        })
        if (isNeedFadeIn) {
            bigImg.netImg?.setTransition(FadeInTransition.withDuration(300))
        }
        bigImg.setOnClickListener {
            onClick(context, item.adurl, item, paramManager, "10156.1")
            AdxUtils.sendPing(item.thirdclickurl)
            log("ADX_PHOTOGRAPH_YK_CLICK", "pos", "10156.1")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10156_layout
    }

    override fun bindView() {
        bigImg = findViewById(R.id.iv_big)
    }

    /**
     * Lets the owner react to the outcome, for example by showing the banner only after its image
     * has loaded.
     */
    interface BindFinishListener {
        fun bindFinish(success: Boolean)
    }
}
