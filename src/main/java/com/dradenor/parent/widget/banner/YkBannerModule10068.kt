/*
 * Renders banner module "10068" as a single rounded image, loaded from item.img, that opens
 * item.adurl when tapped. bindView must run before setData because bigImg is lateinit. The load
 * callback clears the view's background once the picture arrives. The tap reports position "1" to
 * onClick and the log, and it pings thirdclickurl without the "__CLKAREA__" area argument that
 * module 10042 passes.
 */
package com.dradenor.parent.widget.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView

class YkBannerModule10068 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseYkBannerModuleView(context, attrs, defStyleAttr) {
    private lateinit var bigImg: RoundImageView
    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10068_layout
    }

    override fun getModuleId(): String {
        return "10068"
    }

    override fun bindView() {
        bigImg = findViewById(R.id.iv_big)
    }

    override fun setData(item: AdxAdExchange.ListItem, paramManager: StatEventUtil.ParamManager?, isNet:Boolean) {
        bigImg.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.FIT_XY)
        bigImg.bind(
            item.img,
            R.drawable.topic_occupy_bitmap,
            R.drawable.topic_occupy_bitmap,
            null,
            object : RecyclingImageView.a {
                @SuppressLint("NewApi")
                override fun onSuccess(drawable: Drawable, view: RecyclingImageView) {
                    //加载成功后去掉背景
                    bigImg.background = null
                }

                // On failure nothing runs, so the view keeps its background.
                override fun onError(view: RecyclingImageView) {
                }
            }
        )
        // This module has only one tap area, so its position is the plain "1" rather than a "2.x"
        // code.
        bigImg.setOnClickListener {
            onClick(context, item.adurl, item,paramManager,"1")
            AdxUtils.sendPing(item.thirdclickurl)
            log("ADX_PHOTOGRAPH_YK_CLICK", "pos", "1")
        }

    }

}
