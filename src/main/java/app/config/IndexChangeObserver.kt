/*
 * Forwards LiveData changes to the index activity as an immersive-mode switch; each value is cast
 * to Boolean and unwrapped, so only non-null Boolean values are expected.
 */
package app.config

import androidx.lifecycle.Observer
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.index.IndexActivity

class IndexChangeObserver(private val indexActivity: IndexActivity) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val isImmersive = value as Boolean?
        if (PatchProxy.proxy(arrayOf(indexActivity, isImmersive), null, IndexActivity.changeQuickRedirect, true, 20435, arrayOf(IndexActivity::class.java, Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        indexActivity.applyImmersiveMode(isImmersive!!)
    }
}
