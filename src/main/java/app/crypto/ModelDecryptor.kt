package app.crypto

import com.meituan.robust.ChangeQuickRedirect

/**
 * Holder of the model decryption's patch hook: CalreVanHelper.decryptFields runs the decryption
 * of a result model inline and asks this object's hook first.
 */
object ModelDecryptor {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
