/*
 * Writes a "paid" entry into the nested "data" map of each record passed to a, first refreshing
 * the shared CancelDispatcher.paidParam from CancelDispatcher.appInfo.
 */
package app.stats2

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.nlog.core.i.c
import java.util.HashMap
import app.nlog.AppInfoProvider

// Adds the "paid" value to the "data" map of each log record.
class PaidParamAppender : c() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun a(data: Map<String, Any>?) {
        // Null records are left unchanged, as are calls a patch takes over; the "data" entry must
        // be a HashMap or absent.
        if (!PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 18841, arrayOf<Class<*>>(Map::class.java), Void.TYPE).isSupported && data != null) {
            val data2 = data["data"] as HashMap<Any?, Any?>?
            if (CancelDispatcher.appInfo != null) {
                val appInfo: AppInfoProvider? = CancelDispatcher.appInfo
                val paid = appInfo?.getPaidId()
                var uid = CancelDispatcher.appInfo?.getUid()
                // The stored value comes from uid, and an empty or null uid becomes "-1"; if a
                // patch on CancelDispatcher handles this step, paidParam keeps its earlier value.
                if (!PatchProxy.proxy(arrayOf<Any?>(paid, uid), CancelDispatcher, CancelDispatcher.changeQuickRedirect, false, 18783, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
                    if (TextUtils.isEmpty(uid)) {
                        uid = "-1"
                    }
                    CancelDispatcher.paidParam = uid!!
                }
            }
            // Without appInfo, the last stored paidParam is written, and a missing "data" map
            // means nothing is added.
            data2?.put("paid", CancelDispatcher.paidParam)
        }
    }
}
