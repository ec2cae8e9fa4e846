/*
 * Holds one banner entry with its creative id, image, ad flags and source item. initParams fills
 * in an AdClickParams builder for it.
 */
package com.dradenor.parent.activity.adx

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.AdClickParams

data class PhotographBannerData(
    var creativeid: String = "",
    var img: String = "",
    var isAd: Boolean = false,
    var needShowAd: Boolean = false,
    var itemInfo: AdxListItem = AdxListItem(),
    var params: AdClickParams.Builder? = null,
    var originItemInfo: AdxAdExchange.ListItem? = null
) {
    fun initParams(index: Int) {
        // With the Robust hot-fix library, a supported result means a patch has handled the call,
        // so this body is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(index)), this, changeQuickRedirect, false, 18156, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only items whose dspname is "IMP", in any case, get params; for other items params keeps
        // its previous value, null by default.
        if ("IMP".equals(this.itemInfo.dspname, ignoreCase = true)) {
            val params = AdClickParams.Builder(this.itemInfo.adurl)
            params.setCreativeId(this.creativeid)
            params.setSourceType("10002")
            // Position is one-based: index 0 becomes "1".
            params.setPosition((index + 1).toString())
            params.setCustomerId(this.itemInfo.customerid.toString())
            if (!params.isKeySet()) {
                // Used only when the builder has no key yet, e.g. creativeid "abc" gives
                // "in_JiaZhang_Banner_abc".
                params.setKey("in_JiaZhang_Banner_" + this.creativeid)
            }
            this.params = params
        }
    }


    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
