package calrevan.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity

class SearchHandler(val activity: CalreVanMultiActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (PatchProxy.proxy(arrayOf<Any>(msg), this, changeQuickRedirect, false, 15537, arrayOf<Class<*>>(Message::class.java), Void.TYPE).isSupported) {
            return
        }
        super.handleMessage(msg)
        if (msg.what == 1) {
            activity.notifyPageSelected(activity.getViewPager().currentItem)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
