/*
 * Renders one ad item as an image inside a native container and turns a share of its height into a
 * click target. bindView replaces the container's children with an inflated layout, loads the
 * image and logs a show, then after layout sizes the click area from the item's columnclick
 * percentage. A click routes the item's adurl, logs the click and reports success to the optional
 * callback. Subclasses can override bindView or onItemViewClick.
 */
package com.dradenor.imp.module.ad

import com.dradenor.imp.R
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.baidu.homework.common.utils.NumberUtils
import com.bumptech.glide.Glide
import util.dp2px
import com.dradenor.imp.implog.IMPLogUtil
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.infra.commoncore.InitApplication

/**
 * 虚拟化View绑定协议
 */
open class BaseVirtualViewHolder (val mContext:Activity,private val nativeContainerView : FrameLayout?,val iJumpCallback:AdUrlJumpCallback?) {


    /**
     * Inflated once per holder with no parent, then attached to the container in bindView.
     */
    val parentView: View? = LayoutInflater.from(mContext).inflate(R.layout.impimgad_dialog_layout_image_view_imp, null)

    private val ivAdPic: ImageView? by lazy {parentView?.findViewById(R.id.iv_ad_pic)}

    private val viewClickArea: View? by lazy {parentView?.findViewById(R.id.view_click_area)}


    open fun bindView(item : AdxAdExchange2.ListItem){

        // With no container nothing is shown, logged or made clickable.
        nativeContainerView?.let {
            //先移除最开始添加的内容
            it.removeAllViews()
            it.addView(parentView)

            ivAdPic?.let {
                // The show is logged only when the image view exists, right after the load starts.
                Glide.with(mContext).load(item.img).transform(RoundedCorners(dp2px(8))).into(it)
                IMPLogUtil.logShow(item)
            }

            // Captured so the click listener calls the overridable onItemViewClick, letting
            // subclasses change click handling.
            val holder = this

            // Posted so it runs after the current layout pass, when parent.height has a measured
            // value; while the height is still 0 the click area keeps its layout height.
            it.post(Runnable {
                //可点击区域(转化为比例)颜色
                var rate: Float = NumberUtils.parseFloat(item.columnclick).div(100)
                // columnclick is a percentage: "40" gives 0.4, so a 1000px-tall parent gets a
                // 400px click area. A result of 0 means the whole height is clickable.
                if (rate == 0f) rate = 1f
                parentView?.let { parent ->
                    if (parent.height > 0) {
                        viewClickArea?.layoutParams?.let { it.height = (parent.height * rate).toInt()  }
                    }
                    // Yellow background shows the click area in QA or debug builds.
                    if (InitApplication.isQaOrDebug()) {
                        viewClickArea?.setBackgroundColor(Color.YELLOW)
                    }
                }
                viewClickArea?.setOnClickListener{
                    holder.onItemViewClick(item)
                }
            })

        }

    }


    //item 点击处理
    open fun onItemViewClick(item : AdxAdExchange2.ListItem) {
        val jumpUrl = item.adurl
        ImpRouter.processZybIntent(mContext, jumpUrl)
        IMPLogUtil.logClick(item)
        // Always reports true after routing, so the dialog callback closes the dialog on every
        // click.
        iJumpCallback?.onJumpResult(true,jumpUrl)
    }

}
