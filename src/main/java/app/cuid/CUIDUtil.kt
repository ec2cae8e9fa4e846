package app.cuid

import android.content.Context
import com.baidu.android.common.util.CommonParam

/**
 * The app's CUID (device id "<hash>|<suffix>"): computed by the device-id library, and brought to
 * the form the app reports, with everything after the last '|' replaced by "0".
 */
object CUIDUtil {
    @JvmStatic
    fun getCUID(context: Context): String {
        return CommonParam.getCUID(context)
    }

    /** "abc|123" becomes "abc|0"; a cuid without '|' is kept; null becomes "". */
    @JvmStatic
    fun normalize(cuid: String?): String {
        if (cuid == null) {
            return ""
        }
        val index = cuid.lastIndexOf('|')
        return if (index > -1) cuid.substring(0, index) + "|0" else cuid
    }
}
