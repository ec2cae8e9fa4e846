/*
 * Builds one main-looper Handler when the file is first loaded, asynchronous where the platform
 * allows, and wraps it in CommonLoginStatus; any exception thrown while creating it leaves handler
 * null.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

/**
 * 主线程使用的异步handler. 用于减少同步屏障.
 *
 */
private val handler = runCatching { CommonLoginStatus(createHandler(Looper.getMainLooper()), false) }.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

/**
 * 反射获取api28的创建方法. 尽量减少没必要的替换api.
 */
@VisibleForTesting
fun createHandler(looper: Looper): Handler {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // createAsync is static, so invoke takes a null receiver.
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    } else try {

        // Below API 28 the (Looper, Callback, Boolean) constructor is called with async true; if
        // it is missing, the catch falls back to a plain Handler.
        val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
        constructor.newInstance(looper, null, true)
    } catch (ignore: NoSuchMethodException) {
        Handler(looper)
    }

}
