/*
 * A big-image banner module: bind loads the item's image URL into one rounded image. It reports
 * success or failure to the listener returned by getLoadListener, when there is one. It can
 * cross-fade the image in and routes a click to onItemClick, which labels the banner position as
 * "10806." followed by position + 1.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.img.transition.ImageTransitions
import com.dradenor.parent.R
import com.dradenor.parent.activity.banner.BannerInfo
import com.dradenor.parent.adx.splash.AdxReporter
import com.dradenor.parent.statistics.StatisticsLogger
import com.dradenor.parent.utils.JumpUtils
import com.dradenor.parent.widget.RoundImageView

/**
 * banner样式：大图样式10806
 */
class YkBannerModule10806(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseYkBannerModuleView(context, attrs, defStyleAttr) {

    private lateinit var bigImg: RoundImageView

    private var loadListener:ImageLoadListener? = null

    fun getLoadListener(): ImageLoadListener? {
        return loadListener
    }
    override fun initViews() {
        bigImg = findViewById(R.id.iv_big)
    }

    /**
     * 大图加载结果回调
     */
    interface ImageLoadListener {
        fun onLoadResult(success:Boolean)
    }


    /**
     * Each call resets the scale types, starts a new load and replaces the click listener. An
     * exception from loadImage is only printed, so the click listener is still set.
     */
    override fun bind(position: Int, item: BannerInfo, handler: JumpUtils.JumpHandler?, animate: Boolean) {
        bigImg.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.FIT_XY)
        try{
            bigImg.loadImage(item.imageUrl, 0, 0, null, object : RecyclingImageView.BindCallback{
                override fun onSuccess(drawable: Drawable?, view: RecyclingImageView?) {
                    getLoadListener()?.onLoadResult(true)
                }

                override fun onError(view: RecyclingImageView?) {
                    getLoadListener()?.onLoadResult(false)
                }

            })
        }catch (e:Exception){
            e.printStackTrace()
        }
        if (animate) {
            // The transition is put on the request from the load just started, and only when
            // getImageRequest returns one.
            bigImg.getImageRequest()?.transition(ImageTransitions.crossFade(300))
        }
        // The listener captures this call's item, handler and position, so a rebound view reports
        // its latest data.
        bigImg.setOnClickListener {
            onItemClick(this,item, handler, position ,it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.yk_banner_module_10806_layout
    }

    companion object {
        /**
         * Navigates first, then reports the ad click, then logs the event. Position 0 yields the
         * label "10806.1", and the same label goes to both onBannerClick and the statistics event.
         */
        private fun onItemClick(module: YkBannerModule10806, item: BannerInfo, handler: JumpUtils.JumpHandler?, position: Int, view: View) {
            module.onBannerClick(module.getContext(), item.jumpUrl, item, handler, "10806." + (position + 1))
            AdxReporter.reportClick(item.adxInfo)
            StatisticsLogger.logEvent("ADX_PHOTOGRAPH_YK_CLICK",
                    "pos", "10806." + (position + 1))
        }
    }
}
