/*
 * Gathers device and environment readings into JSON, offers symmetric-cipher helpers and gated
 * debug logging, and supplies an OAID through the vivo identifier provider. buildDeviceInfoJson is
 * the entry point for collection: it nests the ProfileCollector result, buildSystemInfo and
 * buildBuildInfo into one object and returns its text. Most readings sit in their own try block
 * with a default set just before it, so one failing reader leaves the rest of the object intact.
 * The only shared mutable state in the companion is debugEnabled, which both logging paths check
 * before doing any work. As an instance the class also serves as an ObjectConstructor producing
 * empty lists and as an OaidSupplier.
 */
package app.oauth

import util.StringUtils
import app.sdk.SdkUtils
import auth.util.SecurityUtils
import com.google.jtm.internal.AdViewCallbacks
import com.google.jtm.internal.ObjectConstructor
import entries.EntryReader
import extras.ExtrasCollector
import flags.FlagReader
import hardware.HardwareReader
import holders.ValueHolder
import metrics.MetricReader
import oaid.OaidSupplier
import payment.PayResultParser
import profile.ProfileCollector
import props.PropReader
import status.StatusReader
import strings.StringDecoder
import ui.CipherUtils
import values.ValueReader
import vivo.VivoIdClient
import vivo.VivoIdObserver
import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import java.security.MessageDigest
import java.util.Collections
import java.util.LinkedList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import org.json.JSONObject

/**
 * Holds no instance fields; the two overrides at the end fulfil the ObjectConstructor and
 * OaidSupplier contracts, and everything else is static in the companion.
 */
class OAuthDeviceInfo : ObjectConstructor, OaidSupplier {

    companion object {
        @JvmField
        var debugEnabled: Boolean = false

        @JvmStatic
        fun getSystemProperty(name: String?): String? {
            // Reaches the hidden android.os.SystemProperties.get(key, default) by reflection with
            // an empty default; any reflection failure returns an empty string instead of
            // throwing.
            return try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod = systemPropertiesClass.getMethod("get", String::class.java, String::class.java)
                // get is a static method, so the class object passed as receiver is ignored by
                // invoke.
                val value = getMethod.invoke(systemPropertiesClass, name, "") as String?
                value
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun singletonList(item: Any?): List<Any?> {
            // Returns an immutable one-element list; a null item still gives a list of size 1.
            return Collections.singletonList(item)
        }

        @JvmStatic
        fun createValueHolder(): ValueHolder<Any> {
            return ValueHolder()
        }

        @JvmStatic
        fun logDebug(tag: String?, vararg args: Any?) {
            if (!debugEnabled) {
                return
            }
            // The tag is used twice: prefixed for the logcat tag, and passed on so
            // convertArrayToString can log its own failure under it.
            Log.d(StringUtils.concat("oauth_", tag), convertArrayToString(tag, args))
        }

        @JvmStatic
        fun logError(throwable: Throwable?) {
            // Goes through the varargs overload, which wraps the throwable in a one-element array
            // so convertArrayToString writes its full stack trace; it is therefore also silenced
            // when debugEnabled is false.
            logError("oauth_", throwable)
        }

        @JvmStatic
        fun logError(tag: String?, vararg args: Any?) {
            if (!debugEnabled) {
                return
            }
            Log.e(StringUtils.concat("oauth_", tag), convertArrayToString(tag, args))
        }

        // Joins the non-null arguments with "|", printing stack traces for throwables.
        @JvmStatic
        fun convertArrayToString(tag: String?, args: Array<out Any?>?): String {
            try {
                // A null args array throws at the !! and reaches the outer catch, which logs under
                // the raw tag and returns a fixed error string.
                if (args!!.size == 0) {
                    return ""
                }
                val buffer = StringBuffer()
                val length = args.size
                for (index in 0 until length) {
                    val arg = args[index]
                    if (arg != null) {
                        // The separator is written only before a non-null argument past index 0,
                        // so ("x", null, "y") gives "x|y".
                        if (index != 0) {
                            buffer.append("|")
                        }
                        // A failure while rendering one argument, such as a throwing toString,
                        // drops only that argument; its separator is already in the buffer.
                        try {
                            if (arg is Throwable) {
                                buffer.append(Log.getStackTraceString(arg))
                            } else {
                                buffer.append(arg.toString())
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                return buffer.toString()
            } catch (e: Throwable) {
                Log.e(tag, "converArrayToString t: " + e.toString())
                return "converArrayToString null"
            }
        }

        @JvmStatic
        fun encryptDesede(key: String?, iv: String?, plaintext: ByteArray?): ByteArray? {
            return try {
                // Kotlin's toByteArray uses UTF-8, so the key string's UTF-8 bytes form the DESede
                // key; a null key or a key length DESede rejects throws and the method returns
                // null.
                val keySpec = SecretKeySpec(key!!.toByteArray(), "DESede")
                val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
                // The IV bytes come from CipherUtils.buildIv given this cipher and the IV string;
                // decryptDesede builds them the same way, so both sides must pass the same IV
                // string.
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(CipherUtils.buildIv(cipher, iv)))
                cipher.doFinal(plaintext)
            } catch (ex: Exception) {
                null
            }
        }

        @JvmStatic
        fun decryptDesede(key: String?, iv: String?, ciphertext: ByteArray?): ByteArray? {
            return try {
                val keySpec = SecretKeySpec(key!!.toByteArray(), "DESede")
                val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(CipherUtils.buildIv(cipher, iv)))
                // A wrong key or IV usually makes doFinal fail its padding check, and that
                // exception comes back as null.
                cipher.doFinal(ciphertext)
            } catch (ex: Exception) {
                null
            }
        }

        // Encrypts the plaintext and appends a digest of the plaintext to the result.
        @JvmStatic
        fun encryptAesWithDigest(key: ByteArray?, plaintext: ByteArray?): ByteArray? {
            return try {
                val keySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                // Sixteen zero bytes are used as the IV, and decryptAes builds the identical IV,
                // so the two methods must stay in step.
                val iv = ByteArray(16) { 0 }
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
                // Example of the layout: 20 bytes of plaintext pad to 32 bytes of ciphertext, and
                // the digest bytes follow directly after them in the result.
                val encrypted = cipher.doFinal(plaintext)
                // No digest is computed for null or empty plaintext, and a failed digest lookup
                // also gives null; either way the digest!! below throws and the method returns
                // null.
                val digest = if (plaintext != null && plaintext.isNotEmpty()) {
                    try {
                        MessageDigest.getInstance("").digest(plaintext)
                    } catch (ex: Throwable) {
                        null
                    }
                } else null
                val result = ByteArray(encrypted.size + digest!!.size)
                System.arraycopy(encrypted, 0, result, 0, encrypted.size)
                System.arraycopy(digest, 0, result, encrypted.size, digest.size)
                result
            } catch (ex: Throwable) {
                null
            }
        }

        // Drops the trailing 16 bytes before decrypting the rest.
        @JvmStatic
        fun decryptAes(key: ByteArray?, ciphertext: ByteArray?): ByteArray? {
            return try {
                val keySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val iv = ByteArray(16) { 0 }
                cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
                // Input shorter than 16 bytes gives a negative array size, which throws and
                // returns null; a 48-byte input decrypts only its first 32 bytes and the last 16
                // are not checked.
                val actualCiphertext = ByteArray(ciphertext!!.size - 16)
                System.arraycopy(ciphertext, 0, actualCiphertext, 0, ciphertext.size - 16)
                cipher.doFinal(actualCiphertext)
            } catch (ex: Throwable) {
                null
            }
        }

        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            // The cast holds for ordinary Kotlin class references; a KClass of another
            // implementation would throw ClassCastException.
            val clazz = (kClass as ClassBasedDeclarationContainer).jClass
            if (!clazz.isPrimitive) return clazz
            // Only primitive classes reach here and are matched by name to their boxed wrapper, so
            // Int::class maps to java.lang.Integer and the primitive void to java.lang.Void.
            return when (clazz.name) {
                "double" -> Double::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "boolean" -> Boolean::class.javaObjectType
                "void" -> Void::class.javaObjectType
                else -> clazz
            }
        }

        @JvmStatic
        fun buildDeviceInfoJson(context: Context?): String {
            // Failures inside the sections are absorbed, since the profile falls back to an empty
            // object and both builders return empty objects on error, so the empty-string result
            // comes only from a failure in this method itself.
            try {
                val collector = JSONObject()
                System.currentTimeMillis()
                val profile = try {
                    ProfileCollector.collect(context)
                } catch (ex: Throwable) {
                    JSONObject()
                }
                collector.put("", profile)
                System.currentTimeMillis()
                collector.put("", buildSystemInfo(context))
                System.currentTimeMillis()
                collector.put("", buildBuildInfo(context))
                System.currentTimeMillis()
                return collector.toString()
            } catch (ex: Throwable) {
                return ""
            }
        }

        @JvmStatic
        fun buildSystemInfo(context: Context?): JSONObject {
            // Each reading is stored under a numeric-string key. When a reader returns null,
            // JSONObject.put with a null value removes the key instead of storing null, so such
            // keys are absent rather than empty.
            return try {
                val collector = JSONObject()
                System.currentTimeMillis()
                var usbDebuggingEnabled = "0"
                try {
                    // A positive adb_enabled maps to "1"; a missing setting reads as the default
                    // 0, and a null context throws into the catch, both leaving "0".
                    val adbEnabled = Settings.Global.getInt(context!!.contentResolver, "adb_enabled", 0)
                    if (adbEnabled > 0) usbDebuggingEnabled = "1"
                } catch (ignored: Throwable) { }
                collector.put("7", usbDebuggingEnabled)
                var propertyValue: String? = ""
                try {
                    val sysProp = System.getProperty(StringDecoder.decode(""))
                    // TextUtils.isEmpty treats null and empty alike, so either keeps the empty
                    // default.
                    if (!TextUtils.isEmpty(sysProp)) propertyValue = sysProp
                } catch (ignored: Throwable) { }
                collector.put("10", propertyValue)
                var extras: JSONObject? = JSONObject()
                try {
                    // If the collector throws, the pre-built empty object stays in place.
                    extras = ExtrasCollector.collect()
                } catch (ignored: Throwable) { }
                collector.put("12", extras)
                // 2 unless the checks below pick 1, 3 or 0; the calling uid's digit count takes part
                var emulatorState = 0
                try {
                    // If loadClassName throws, the catch sets 0, so the state reaches 2 only after
                    // it succeeds.
                    val className = PayResultParser.loadClassName(context)
                    emulatorState = 2
                    val candidates = arrayOfNulls<String>(2)
                    var callingUid = 0
                    try {
                        // Outside an incoming binder call this returns the calling process's own
                        // uid.
                        callingUid = Binder.getCallingUid()
                    } catch (ignored: Throwable) { }
                    // Worked cases with both checks true: uid 10123 has 5 digits and gives 1,
                    // while uid 1010123 has 7 digits and gives 3. With either check false, 7
                    // digits leaves 2 and 5 digits gives 0.
                    val uidLength = callingUid.toString().length
                    if (PayResultParser.checkArray(candidates) && PayResultParser.checkString(className) && uidLength < 6) {
                        emulatorState = 1
                    } else if (PayResultParser.checkArray(candidates) && PayResultParser.checkString(className) || uidLength < 6) {
                        if (PayResultParser.checkArray(candidates) && (PayResultParser.checkString(className) && uidLength >= 6)) {
                            emulatorState = 3
                        } else {
                            emulatorState = 0
                        }
                    }
                } catch (ignored: Throwable) {
                    emulatorState = 0
                }
                var emulatorDetected = ""
                try {
                    emulatorDetected = emulatorState.toString()
                } catch (ignored: Throwable) { }
                collector.put("30", emulatorDetected)
                var batteryStats: String? = ""
                try {
                    batteryStats = StatusReader.read(context)
                } catch (ignored: Throwable) { }
                collector.put("31", batteryStats)
                System.currentTimeMillis()
                var xposedActive = "0"
                try {
                    // Stops at the first path for which hasXposedInit is true; an element that is
                    // not a String makes the cast throw, and the catch keeps whatever value was
                    // set up to then.
                    val apkPaths = SecurityUtils.getLoadedApkPaths(context)
                    if (apkPaths.isNotEmpty()) {
                        for (path in apkPaths) {
                            if (SecurityUtils.hasXposedInit(path as String)) {
                                xposedActive = "1"
                                break
                            }
                        }
                    }
                } catch (ignored: Throwable) { }
                collector.put("33", xposedActive)
                System.currentTimeMillis()
                var animationScale = 0
                try {
                    animationScale = MetricReader.read()
                } catch (ignored: Throwable) { }
                // Stored as an int rather than a string, and it stays 0 if the reader throws.
                collector.put("57", animationScale)
                var packageList = ""
                try {
                    val temp: List<*>? = AdViewCallbacks.collectEntries(context)
                    // Entries are joined with ";" and the final separator is cut, so ["a", "b"]
                    // becomes "a;b;" and then "a;b"; a null entry appends the text "null", and a
                    // non-String entry throws into the catch.
                    if (temp != null && temp.size > 0) {
                        val sb = StringBuffer()
                        for (pkg in temp) {
                            sb.append(pkg as String?).append(";")
                        }
                        val last = sb.length - 1
                        packageList = sb.substring(0, last)
                    } else {
                        packageList = ""
                    }
                } catch (ignored: Throwable) {
                    packageList = ""
                }
                collector.put("60", packageList)
                var selectedCamera: String? = ""
                try {
                    selectedCamera = ValueReader.read(context)
                } catch (ignored: Throwable) { }
                collector.put("93", selectedCamera)
                var cloudPushSetting: String? = ""
                try {
                    cloudPushSetting = EntryReader.read(context)
                } catch (ignored: Throwable) { }
                collector.put("108", cloudPushSetting)
                collector
            } catch (ex: Throwable) {
                JSONObject()
            }
        }

        @JvmStatic
        fun buildBuildInfo(context: Context?): JSONObject {
            var sdkValue: String? = ""
            return try {
                // Keys here come from StringDecoder at run time, not literals, and each one pairs
                // with exactly one reading. As in buildSystemInfo, a null value removes its key
                // instead of storing it.
                val collector = JSONObject()
                val propertyKey = StringDecoder.decode("")
                val flagKey = StringDecoder.decode("")
                val propKey = StringDecoder.decode("")
                val hardwareInfoKey = StringDecoder.decode("")
                val sdkKey = StringDecoder.decode("")
                val hardwareKey = StringDecoder.decode("")
                var propertyValue: String? = ""
                try {
                    propertyValue = System.getProperty(StringDecoder.decode(""))
                } catch (ignored: Throwable) { }
                // Null and empty both become an empty string, so this key is never dropped by a
                // null reading.
                collector.put(propertyKey, if (TextUtils.isEmpty(propertyValue)) "" else propertyValue)
                var flagValue = ""
                try {
                    // String.valueOf turns the FlagReader result into text; if the read throws,
                    // the empty string stays.
                    flagValue = java.lang.String.valueOf(FlagReader.read(context))
                } catch (ignored: Throwable) { }
                collector.put(flagKey, flagValue)
                var propValue: String? = ""
                try {
                    // A throw from PropReader.read or from reading its value falls back to an
                    // empty string, and an empty value is normalized the same way.
                    propValue = PropReader.read(StringDecoder.decode("")).value
                    if (TextUtils.isEmpty(propValue)) propValue = ""
                } catch (ignored: Throwable) {
                    propValue = ""
                }
                collector.put(propKey, propValue)
                var hardwareInfo: String? = ""
                try {
                    hardwareInfo = HardwareReader.read()
                } catch (ignored: Throwable) { }
                collector.put(hardwareInfoKey, hardwareInfo)
                try {
                    sdkValue = SdkUtils.readTextFile()
                } catch (ignored: Throwable) { }
                collector.put(sdkKey, sdkValue)
                // Build.HARDWARE is a platform constant, so it is the one reading here taken
                // without its own try block.
                collector.put(hardwareKey, Build.HARDWARE)
                collector
            } catch (ex: Throwable) {
                JSONObject()
            }
        }
    }

    override fun construct(): Any {
        // Every call builds a new empty list, so callers never share an instance.
        return LinkedList<Any?>()
    }

    // Returns the OAID from the vivo identifier provider; the first query registers an observer on it.
    override fun getOaid(context: Context?): String? {
        if (context != null) {
            VivoIdClient.getInstance(context)
            if (VivoIdClient.isSupported) {
                VivoIdClient.getInstance(context)
                if (VivoIdClient.isSupported) {
                    // A cached OAID skips both the query and the observer setup.
                    val cachedOaid = VivoIdClient.oaid
                    if (cachedOaid != null) {
                        return cachedOaid
                    }
                    // The oaid field is read again after this query, so whatever the query left
                    // there is returned, possibly null.
                    VivoIdClient.queryId(0)
                    // The null check means the observer is created and registered at most once
                    // while oaidObserver stays set; later calls reuse it.
                    if (VivoIdClient.oaidObserver == null) {
                        val clientContext = VivoIdClient.context
                        val client = VivoIdClient.instance
                        val observer = VivoIdObserver(null)
                        observer.client = client
                        // The observer gets the client instance and type 0, the same number passed
                        // to queryId, and is stored before registration so the registered observer
                        // is this stored object.
                        observer.type = 0
                        VivoIdClient.oaidObserver = observer
                        // Registration uses the context held by VivoIdClient rather than the one
                        // passed in, with descendant notifications enabled on the OAID content
                        // URI.
                        clientContext.contentResolver
                            .registerContentObserver(
                                Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                                true, VivoIdClient.oaidObserver
                            )
                    }
                    return VivoIdClient.oaid
                }
            }
        }
        // A null context, or an isSupported that reads false after either check, ends here with
        // null.
        return null
    }
}
