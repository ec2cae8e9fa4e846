/*
 * Shows an ad exchange list item as a banner with a title, text, icon, participant count, and left
 * and right buttons; each tap target opens one of the item's two URLs. bindView must run before
 * setData because every view field is lateinit. setData fills the views and gives each of the five
 * targets its own position tag and area code. These go to the base onClick, to AdxUtils.sendPing
 * alongside the "__CLKAREA__" placeholder, and to the click log.
 */
package com.dradenor.parent.widget.banner

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.StatEventUtil
import com.dradenor.parent.widget.RoundImageView
import java.util.Random

class YkBannerModule10136 : BaseYkBannerModuleView {
    private lateinit var ykTitle: TextView
    private lateinit var ykContent: TextView
    private lateinit var ykIcon: RoundImageView
    private lateinit var ykPartakeNum: TextView
    private lateinit var ykLeftBt: TextView
    private lateinit var ykRightBt: TextView
    private lateinit var  ykIconLeftClick: View
    private lateinit var  ykIconRightClick: View
    private lateinit var clYk: ConstraintLayout

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setData(item: AdxAdExchange.ListItem, paramManager: StatEventUtil.ParamManager, isFullScreen: Boolean) {
        ykTitle.text = item.modulename
        ykContent.text = item.adtitle
        ykIcon.setScaleTypes(ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP)
        ykIcon.bind(item.img, R.drawable.topic_occupy_bitmap, R.drawable.topic_occupy_bitmap)
        ykPartakeNum.text = "已有" + item.subscribecnt + "人参与"
        ykLeftBt.text = item.lefttitle
        ykRightBt.text = item.righttitle
        // The buttons report areas 3 and 4 and the icon halves report areas 1 and 2; left targets
        // open leftadurl and right targets open rightadurl.
        ykLeftBt.setOnClickListener {
            onClick(context, item.leftadurl, item, paramManager, "10136.3")
            AdxUtils.sendPing(item.thirdclickurl, "__CLKAREA__", "3")
            "ADX_PHOTOGRAPH_YK_CLICK".log("pos", "10136.3")

        }
        ykRightBt.setOnClickListener {
            onClick(context, item.rightadurl, item, paramManager, "10136.4")
            AdxUtils.sendPing(item.thirdclickurl, "__CLKAREA__", "4")
            "ADX_PHOTOGRAPH_YK_CLICK".log("pos", "10136.4")
        }
        ykIconLeftClick.setOnClickListener {
            onClick(context, item.leftadurl, item, paramManager, "10136.1")
            AdxUtils.sendPing(item.thirdclickurl, "__CLKAREA__", "1")
            "ADX_PHOTOGRAPH_YK_CLICK".log("pos", "10136.1")
        }
        ykIconRightClick.setOnClickListener {
            onClick(context, item.rightadurl, item, paramManager, "10136.2")
            AdxUtils.sendPing(item.thirdclickurl, "__CLKAREA__", "2")
            "ADX_PHOTOGRAPH_YK_CLICK".log("pos", "10136.2")
        }
        clYk.setOnClickListener {
            // A tap elsewhere on the container picks a side at random: nextInt(100) gives 0 to 99,
            // so the 50 even values open leftadurl and the 50 odd ones open rightadurl, reported
            // as area 5.
            val url = if (Random().nextInt(100) % 2 == 0) {
                item.leftadurl
            } else {
                item.rightadurl
            }
            onClick(context, url, item, paramManager, "10136.5")
            AdxUtils.sendPing(item.thirdclickurl, "__CLKAREA__", "5")
            "ADX_PHOTOGRAPH_YK_CLICK".log("pos", "10136.5")
        }
    }

    /**
     * Looks up each child view by id; calling setData before this throws on the unset lateinit
     * fields.
     */
    override fun bindView() {
        ykTitle = findViewById(R.id.tv_yk_title)
        ykContent = findViewById(R.id.tv_yk_content)
        ykIcon = findViewById(R.id.iv_yk_icon)
        ykPartakeNum = findViewById(R.id.tv_yk_partake_num)
        ykLeftBt = findViewById(R.id.tv_yk_left_bt)
        ykRightBt = findViewById(R.id.tv_yk_right_bt)
        ykIconLeftClick = findViewById(R.id.yk_icon_left_click)
        ykIconRightClick = findViewById(R.id.yk_icon_right_click)
        clYk = findViewById(R.id.cl_yk)
    }

    override fun getLayoutResId(): Int {
        return R.layout.yk_banner_module_10136_layout
    }

    /**
     * Identifies this banner type as 10136, which matches the prefix of its click position tags.
     */
    override fun getModuleId(): String {
       return "10136"
    }
}
