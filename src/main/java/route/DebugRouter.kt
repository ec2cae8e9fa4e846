/*
 * Starts the debug activity from the application context, with the given uri as its intent data.
 */
package route

import android.content.Intent
import android.net.Uri
import com.dradenor.parent.activity.debug.DebugActivity
import com.dradenor.parent.base.AppInitializer2

/**
 * The launcher's debug link (parent://deeplink.example/xiaoxin) opens the hidden debug settings.
 */
object DebugRouter {
    @JvmStatic
    fun handleDebugUri(uri: Uri) {
        val context = AppInitializer2.application
        val intent = DebugActivity.createIntent(context)
        intent.data = uri
        // Required to start an activity from the application context, which is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
