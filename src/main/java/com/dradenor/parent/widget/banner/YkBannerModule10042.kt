/*
 * Renders banner module "10042", built from one AdxAdExchange.ListItem: a module title, a left
 * picture with a caption, and a right panel with two text lines and a picture. The base view must
 * call bindView before setData, because every view field is lateinit and reading one before it is
 * assigned throws. setData fills the views and then wires three tap regions. Each tap runs the
 * inherited onClick with that region's URL and position code, fires the item's thirdclickurl ping
 * tagged with the region number, and logs the same position.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView

class YkBannerModule10042 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseYkBannerModuleView(context, attrs, defStyleAttr) {
    /**
     * Each of these fields is assigned only in bindView, from ids in the layout that
     * getLayoutResId returns.
     */
    private lateinit var ykTitle: TextView
    private lateinit var leftImg: RoundImageView
    private lateinit var leftTitle: TextView
    private lateinit var rightCl: ConstraintLayout
    private lateinit var rightTitle: TextView
    private lateinit var rightTitle2: TextView
    private lateinit var rightImg: RecyclingImageView
    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10042_layout
    }

    override fun getModuleId(): String {
        return "10042"
    }

    override fun bindView() {
        ykTitle = findViewById(R.id.tv_yk_title)
        leftImg = findViewById(R.id.iv_left_pic)
        leftTitle = findViewById(R.id.tv_left_title)
        rightCl = findViewById(R.id.cl_right)
        rightTitle = findViewById(R.id.tv_title)
        rightTitle2 = findViewById(R.id.tv_title2)
        rightImg = findViewById(R.id.iv_right_pic)
    }

    override fun setData(item: AdxAdExchange.ListItem, paramManager: StatEventUtil.ParamManager?, isNet:Boolean) {
        ykTitle.text = item.modulename
        leftImg.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)
        leftImg.bind(item.leftimg, R.drawable.topic_occupy_bitmap, R.drawable.topic_occupy_bitmap)
        leftTitle.text = item.lefttitle
        rightImg.bind(item.rightimg)
        rightTitle.text=item.righttitle
        rightTitle2.text=item.righttitle2
        // The three listeners differ only in URL, position code and area number: the title uses
        // adurl with "2.1" and 1, the left image uses leftadurl with "2.2" and 2, and the right
        // panel uses rightadurl with "2.3" and 3.
        ykTitle.setOnClickListener {
            onClick(context, item.adurl, item,paramManager,"2.1")
            AdxUtils.sendPing(item.thirdclickurl, "__CLKAREA__", "1")
            log("ADX_PHOTOGRAPH_YK_CLICK", "pos", "2.1")
        }
        leftImg.setOnClickListener {
            onClick(context, item.leftadurl, item,paramManager,"2.2")
            AdxUtils.sendPing(item.thirdclickurl, "__CLKAREA__", "2")
            log("ADX_PHOTOGRAPH_YK_CLICK", "pos", "2.2")
        }
        rightCl.setOnClickListener {
            onClick(context, item.rightadurl, item,paramManager,"2.3")
            AdxUtils.sendPing(item.thirdclickurl, "__CLKAREA__", "3")
            log("ADX_PHOTOGRAPH_YK_CLICK", "pos", "2.3")

        }
        // Overwrites item.img with the left picture URL, so any later code that reads img from
        // this same item gets the left image.
        item.img = item.leftimg
    }


}
