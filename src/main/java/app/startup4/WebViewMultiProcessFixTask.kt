/*
 * Prioritised startup task whose only work, unless the patch proxy handles it, is calling
 * WebViewMultiProcessUtil.fixWebView().
 */
package app.startup4

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.WebViewMultiProcessUtil
import startup.PrioritizedTask

class WebViewMultiProcessFixTask(name: String) : PrioritizedTask(name) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Fixed priority value 0. Unlike run, it does not go through the patch proxy.
     */
    override fun getPriority(): Int = 0

    override fun run() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 28464, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // 处理多进程WebView数据目录冲突
        WebViewMultiProcessUtil.fixWebView()
    }
}
