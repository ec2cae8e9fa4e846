/*
 * Turns the scan thread's result messages into state on its owner, on the main looper.
 */
package scan

import com.google.zxing.Result

class ScanResultHandler(private val owner: ScanCodeThread, looper: android.os.Looper) : android.os.Handler(looper) {



    override fun handleMessage(msg: android.os.Message) {
        // A supported PatchProxy redirect takes the message instead of the switch below.
        if (changeQuickRedirect != null && com.meituan.robust.PatchProxy.isSupport(arrayOf<Any?>(msg),this,changeQuickRedirect,false,12152,arrayOf<Class<*>>(android.os.Message::class.java),Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatchVoid(arrayOf<Any?>(msg),this, changeQuickRedirect,false,12152,arrayOf<Class<*>>(android.os.Message::class.java),Void.TYPE)
        }else{
            var result: Result? = null
            // Codes 10, 11 and 13 all clear scanning; any other code changes nothing.
            when(msg.what){
                10-> {

                    owner.scanning = false
                }
                11->{
                    owner.scanning = false
                }
                13->{
                    result = msg.obj as Result
                    // Only a non-empty text pauses scanning and reaches the callback; an empty one
                    // just clears scanning, as a failure does.
                    if (!android.text.TextUtils.isEmpty(result.text)) {
                        owner.paused = true
                        owner.resultCallback?.success(result)
                    }
                    owner.scanning = false
                }
            }
        }
    }

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
