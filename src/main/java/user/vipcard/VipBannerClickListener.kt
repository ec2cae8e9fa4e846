/*
 * Click handler for one VIP card banner. It opens the banner's URL, tagged through
 * vipCardLayout.appendFrom with a fixed source string, in a web page without a title bar. It then
 * logs the click with the banner's position. The patch check uses VipCardLayout's
 * changeQuickRedirect with a null receiver and passes all four constructor values plus the view.
 */
package user.vipcard

import android.view.View
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.user.widget.VipCardLayout
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ParentUserMypage

class VipBannerClickListener(
    val bannerItem: ParentUserMypage.VipCard.BannerContentsItem?,
    val callback: VipCardLayout.BannerAdapter,
    val vipCardLayout: VipCardLayout,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(
                arrayOf(
                    bannerItem, callback, vipCardLayout, index, v
                ),
                null,
                VipCardLayout.changeQuickRedirect,
                true,
                26216,
                arrayOf(
                    ParentUserMypage.VipCard.BannerContentsItem::class.java,
                    VipCardLayout.BannerAdapter::class.java,
                    VipCardLayout::class.java,
                    Int::class.javaPrimitiveType,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null item or an empty bannerUrl skips only the navigation; the click log below still
        // runs.
        bannerItem?.let {
            if (!it.bannerUrl.isNullOrEmpty()) {
                callback.context.startActivity(
                    ZybWebActivity.createNoTitleBarIntent(
                        callback.context,
                        vipCardLayout.appendFrom(
                            it.bannerUrl,
                            "mycardvipjxhlower_viponcepage"
                        )
                    )
                )
            }
        }
        // The position is logged as index plus one, so index 0 is sent as "1".
        vipCardLayout.clickLog("H1J003", "", "3", (index + 1).toString())
    }

}
