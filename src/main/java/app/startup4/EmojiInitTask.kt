/*
 * Startup task that asks the AndroidX Startup AppInitializer to run the emoji2
 * EmojiCompatInitializer for the application on the main thread, unless a patch takes over run.
 */
package app.startup4

import androidx.emoji2.text.EmojiCompatInitializer
import androidx.startup.AppInitializer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import startup.StartupTask

class EmojiInitTask(name: String) : StartupTask(name) {
    // the emoji initializer waits for the app's first resume through the process lifecycle, which takes observers on
    // the main thread only
    override fun runOnMainThread(): Boolean = true

    override fun run() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                28448,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Throwable is caught, so even errors from the emoji setup are only printed and the rest
        // of startup carries on.
        try {
            AppInitializer.getInstance(AppInitializer2.getApplication())
                .initializeComponent(EmojiCompatInitializer::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
