/*
 * Holds a list of package names, DES-decrypted once when the object is first used; DeviceIdWorker
 * probes these packages for a device ID that another installed app shared.
 */
package app.deviceid

import android.text.TextUtils
import auth.util.SecurityUtils

/**
 * 全局可共享did (用户可随时安装删除)
 */
internal object CandidateIds {
    @JvmField
    val candidates = ArrayList<String>()

    init {
        val candidatesEncrypt = arrayOf(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
        ).asList()
        // The first decrypted value is added even when it is empty, while loop entries are added
        // only when non-empty.
        candidates.add(SecurityUtils.desDecrypt("").orEmpty())
        if (!candidatesEncrypt.isNullOrEmpty()) {
            for (encrypt in candidatesEncrypt) {
                val item = SecurityUtils.desDecrypt(encrypt).orEmpty()
                if (!TextUtils.isEmpty(item)) {
                    candidates.add(item)
                }
            }
        }
    }
}
