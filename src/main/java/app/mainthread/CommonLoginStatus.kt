package app.mainthread

import android.os.Handler

/** MainHandler's hold of the main thread's async handler, with the flag it is made with (off there). */
class CommonLoginStatus(@JvmField val handler: Handler, @JvmField val immediate: Boolean)
