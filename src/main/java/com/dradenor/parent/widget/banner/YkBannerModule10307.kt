/*
 * Shows a single large image ad that reports whether its image loaded and opens the ad when
 * tapped. bindView must run before setData, which binds the image, optionally adds a fade
 * transition and installs the click handler. The outcome of the image load is passed to
 * bindFinishListener, if one is set.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.img.transition.ImageTransitions
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView

class YkBannerModule10307 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseYkBannerModuleView(context, attrs, defStyleAttr) {

    /** 大图 */
    private lateinit var bigImg : RoundImageView
    /** 绑定完成 */
    var bindFinishListener: BindFinishListener? = null

    /** 绑定视图 */
    public override fun bindView() {
        bigImg = findViewById(R.id.iv_big)
    }

    /**
     * 数据绑定
     * @param item AdxAdExchange.ListItem 对象
     * @param paramManager ParamManager
     * @param isAnim 是不是执行动画
     */
    override fun setData(item: AdxAdExchange.ListItem,
                         paramManager: StatEventUtil.ParamManager?,
                         isAnim: Boolean) {
        bigImg.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.FIT_XY)
        // Each load result goes to bindFinishListener, true on success and false on error; when no
        // listener is set, the result is dropped.
        bigImg.bind(item.img,0,0,null,object : RecyclingImageView.BindCallback{
            override fun onSuccess(resource: Drawable?, masterView: RecyclingImageView?) {
                bindFinishListener?.bindFinish(true)
            }

            override fun onError(masterView: RecyclingImageView?) {
                bindFinishListener?.bindFinish(false)
            }

        })
        // The 300 ms transition is configured only when isAnim is true, and it is set after bind()
        // has been called.
        if (isAnim) {
            bigImg.netImg?.setTransition(ImageTransitions.withDuration(300))
        }
        // Tapping the image opens the ad URL through the base onClick with position 10156.1, pings
        // the third-party click URL and logs the click under that position.
        bigImg.setOnClickListener {
            onClick(context, item.adurl, item, paramManager, "10156.1")
            AdxUtils.sendPing(item.thirdclickurl)
            log("ADX_PHOTOGRAPH_YK_CLICK","pos","10156.1")
        }
    }

    /**
     * 回调
     */
    interface BindFinishListener {
        /**
         * @param isLoadSuccess Boolean 是否加载成功
         */
        fun bindFinish(isLoadSuccess : Boolean)
    }

    /**
     * 模块ID
     * @return String
     */
    override fun getModuleId(): String {
        return "10307"
    }

    /**
     * 布局ID
     * @return Int
     */
    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10307_layout
    }

}
