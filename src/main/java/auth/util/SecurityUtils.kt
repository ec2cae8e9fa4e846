/*
 * Groups static helpers used by an authentication flow: blank-string checks and map lookups, array
 * clearing and rendering, scans of the running process for other APKs and of an APK for an
 * assets/xposed_init entry, hex digests, gzip plus Base64 packing, and DES/CBC text encryption.
 * Each helper lives in the companion object with @JvmStatic, so Java callers reach it as a plain
 * static method, while the mutable @JvmField strings hold provider display names, agreement URLs
 * and two pending tokens shared across the process. The helpers mostly stand alone: hashBytesToHex
 * feeds hashStreamToHex, isNotBlank and sha1Hex rely on isBlank, and sha256Hex checks
 * isSafeAlgorithm against digestAlgorithms before hashing. The instance itself only supplies
 * minimal FunctionItem, ResultFactory and CallbackListener implementations.
 */
package auth.util

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

import callback.CallbackData
import callback.CodePosPolicy
import callback.DefaultResult
import callback.ResultFactory
import hash.HashUtils
import listener.CallbackListener

class SecurityUtils : FunctionItem, ResultFactory, CallbackListener {
    companion object {
        @JvmField
        var cmccProviderName = "中国移动提供认证服务"
        @JvmField
        var cmccAgreementName = "中国移动认证服务协议"

        @JvmField
        var cmccContractUrl = "https://wap.cmpassport.com/resources/html/contract.html"

        @JvmField
        var cuProviderName = "中国联通提供认证服务"

        @JvmField
        var cuAgreementName = "中国联通认证服务协议"

        @JvmField
        var cuProtocolUrl =
            "https://msv6.wosms.cn/html/oauth/protocol2.html"

        /**
         * Both pending tokens start empty and are plain shared mutable fields, so reads and writes
         * from different threads are not coordinated here.
         */
        @JvmField
        var pendingTokenA = ""

        @JvmField
        var pendingTokenB = ""

        @JvmField
        var ctAgreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"

        /**
         * Allow-list consulted by isSafeAlgorithm; names must match exactly, so "sha-256" would be
         * rejected.
         */
        @JvmField
        val digestAlgorithms = arrayOf("SHA-256", "SHA-384", "SHA-512")

        @JvmField
        var emptyJsonObject = "{}"

        @JvmField
        var reflectMethod: Method? = null

        /**
         * Returns true for null, for "" and for strings made only of whitespace per
         * Character.isWhitespace, e.g. " \t\n"; one non-whitespace character anywhere makes it
         * false.
         */
        @JvmStatic
        fun isBlank(paramString: String?): Boolean {
            if (paramString == null) {
                return true
            }

            val len = paramString.length
            // An empty string skips the loop and falls through to true.
            if (len != 0) {
                var i = 0
                while (i < len) {
                    val ch = paramString[i]
                    if (!Character.isWhitespace(ch)) {
                        return false
                    }
                    i++
                }
            }

            return true
        }

        @JvmStatic
        fun isNotBlank(paramString: String?): Boolean {
            return !isBlank(paramString)
        }

        /**
         * Returns the value for the key only when it is a String; a missing key or a null map
         * gives "", while a non-String value makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun getOrEmpty(paramMap: Map<*, *>?, paramString: String?): String {
            if (paramMap == null) return ""
            val localObject = paramMap[paramString] as String?
            if (localObject != null) return localObject
            return ""
        }

        /**
         * Nulls the half-open range [start, end), so clearRange(a, 2, 5) clears indexes 2, 3 and
         * 4; start >= end does nothing and an index outside the array throws.
         */
        @JvmStatic
        fun clearRange(paramArray: Array<Any?>, start: Int, end: Int) {
            for (i in start until end) {
                paramArray[i] = null
            }
        }

        /**
         * Renders size elements starting at offset as "[x, y, z]"; the capacity guess of size*3+2
         * only presizes the builder, e.g. 4 elements reserve 14 chars.
         */
        @JvmStatic
        fun joinArrayElements(array: Array<Any?>, offset: Int, size: Int, collection: Collection<*>): String {
            val stringBuilder = StringBuilder((size * 3) + 2).apply {
                append("[")
                for (index in 0 until size) {
                    if (index > 0) {
                        append(", ")
                    }
                    val element = array[offset + index]
                    // Reference comparison catches a collection stored inside its own backing
                    // array, printing a marker instead of calling its toString again, which would
                    // recurse without end.
                    if (element === collection) {
                        append("(this Collection)")
                    } else {
                        append(element)
                    }
                }
                append("]")
            }
            return stringBuilder.toString()
        }

        /**
         * Returns true as soon as a non-directory entry's name ends in assets/xposed_init at any
         * depth, e.g. "assets/xposed_init" or "x/assets/xposed_init"; a missing file or an
         * IOException before a match yields false.
         */
        @JvmStatic
        fun hasXposedInit(apkPath: String): Boolean {
            var zipStream: ZipInputStream? = null
            var found = false
            
            try {
                val apkFile = File(apkPath)
                if (!apkFile.exists()) {
                    return found
                }

                zipStream = ZipInputStream(FileInputStream(apkFile))
                var entry: ZipEntry? = null
                
                while (true) {
                    entry = zipStream.nextEntry ?: break
                    if (!entry.isDirectory) {
                        val entryName = entry.name
                        // The pattern is compiled anew for every entry; only a full-name match
                        // counts because matches() is used rather than find().
                        val pattern = Pattern.compile(".*(assets/xposed_init)$")
                        val matcher = pattern.matcher(entryName)
                        if (matcher.matches()) {
                            found = true
                            break
                        }
                    }
                }
            } catch (e: IOException) {
                // Ignore exception
            } finally {
                // The stream is closed on every path, including the early break on a match.
                try {
                    zipStream?.close()
                } catch (e: IOException) {
                    // Ignore exception on close
                }
            }
            return found
        }

        /**
         * True when both are null or both hold equal text; one null and one non-null gives false.
         */
        @JvmStatic
        fun isEqualSafe(a: String?, b: String?): Boolean {
            return if (a == null) {
                b == null
            } else {
                a == b
            }
        }

        // Collects APK paths mapped into this process, skipping the own package and system/vendor ones
        @JvmStatic
        fun getLoadedApkPaths(context: Context): ArrayList<String> {
            val resultList = ArrayList<String>()
            var fileReader: FileReader? = null
            var bufferedReader: BufferedReader? = null

            try {
                // Reads this process's own memory map, where each mapped file line ends with its
                // path after space-padded columns.
                val pid = android.os.Process.myPid()
                val mapsPath = "/proc/$pid/maps"
                val mapsFile = File(mapsPath)
                
                if (mapsFile.exists()) {
                    fileReader = FileReader(mapsFile)
                    bufferedReader = BufferedReader(fileReader)
                    
                    while (true) {
                        val line = bufferedReader.readLine() ?: break
                        // Only lines whose path ends in ".apk" are considered, so the last
                        // space-separated token is the APK path itself.
                        if (line.endsWith(".apk")) {
                            val parts = line.split(" ")
                            if (parts.isNotEmpty()) {
                                val lastPart = parts[parts.size - 1]
                                // A path is kept when it does not contain this app's package name,
                                // lies outside /system/ and /vendor/, and is not already listed;
                                // the linear contains check keeps each path once in first-seen
                                // order.
                                if (!TextUtils.isEmpty(lastPart)
                                    && !lastPart.contains(context.packageName)
                                    && !lastPart.startsWith("/system/")
                                    && !lastPart.startsWith("/vendor/")
                                    && !resultList.contains(lastPart)) {
                                    resultList.add(lastPart)
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Throwable) {
            }

            // Close resources
            try {
                fileReader?.close()
            } catch (e: IOException) {
            }

            try {
                bufferedReader?.close()
            } catch (e: IOException) {
            }

            return resultList
        }

        @JvmStatic
        fun hashBytesToHex(bytes: ByteArray?): String? {
            // Null or empty input returns null without hashing.
            if (bytes == null || bytes.size < 1) return null
            
            var result: String? = null
            try {
                val inputStream = ByteArrayInputStream(bytes)
                // use() closes the in-memory stream after hashing; an exception from hashing is
                // printed and the result stays null.
                result = inputStream.use { stream ->
                    hashStreamToHex(stream)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        @JvmStatic
        fun hashStreamToHex(inputStream: InputStream): String? {
            try {
                // The digest is fed in chunks of up to 1024 bytes until read reports end of stream
                // with -1.
                val digest = MessageDigest.getInstance("")
                val buffer = ByteArray(1024)
                var bytesRead = inputStream.read(buffer, 0, buffer.size)
                while (bytesRead != -1) {
                    digest.update(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer, 0, buffer.size)
                }
                
                val hashBytes = digest.digest()
                val hexChars = "0123456789abcdef".toCharArray()
                val stringBuilder = StringBuilder(hashBytes.size * 2)
                
                for (i in hashBytes.indices) {
                    // Each byte becomes two lowercase hex chars, high nibble first; byte 0xA7 as
                    // int is -89, (-89 shr 4) and 15 gives 10 -> 'a' and -89 and 15 gives 7 ->
                    // '7'.
                    stringBuilder.append(hexChars[(hashBytes[i].toInt() shr 4) and 15])
                    stringBuilder.append(hexChars[hashBytes[i].toInt() and 15])
                }
                return stringBuilder.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        // Little-endian length prefix followed by the gzipped UTF-8 bytes, Base64 encoded
        @JvmStatic
        fun gzipBase64(input: String): String {
            var result: String? = null
            try {
                val lengthBytes = ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(input.length)
                    .array()

                val outputStream = ByteArrayOutputStream(input.length)
                val gzipStream = GZIPOutputStream(outputStream)
                gzipStream.write(input.toByteArray(Charsets.UTF_8))
                // The gzip stream must be closed before toByteArray so its trailer is flushed into
                // the buffer; otherwise the output would be truncated.
                gzipStream.close()
                outputStream.close()

                val gzippedBytes = outputStream.toByteArray()
                val totalSize = 4 + gzippedBytes.size
                val resultBytes = ByteArray(totalSize)

                System.arraycopy(lengthBytes, 0, resultBytes, 0, 4)
                System.arraycopy(gzippedBytes, 0, resultBytes, 4, gzippedBytes.size)

                // Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/', and the output
                // keeps padding and line wrapping.
                result = Base64.encodeToString(resultBytes, 8)
            } catch (e: Exception) {
                result = ""
            }
            return result ?: ""
        }

        @JvmStatic
        fun desDecrypt(input: String?): String? {
            // Null or empty input returns null; any failure while building the key or decrypting
            // is printed and the original input comes back unchanged, so callers cannot tell a
            // failed decryption from plaintext by type.
            return if (TextUtils.isEmpty(input)) null else try {
                val key = "".toByteArray(charset("utf-8"))
                val spec = DESKeySpec(key)
                val keyFactory = SecretKeyFactory.getInstance("DES")
                val secretKey = keyFactory.generateSecret(spec)
                val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
                val paramSpec = IvParameterSpec("12345678".toByteArray(charset("utf-8")))
                // Mode 2 is Cipher.DECRYPT_MODE; the Base64 text is decoded with default flags and
                // the plaintext is read as UTF-8.
                cipher.init(2, secretKey, paramSpec)
                val decodedBytes = Base64.decode(input!!.toByteArray(charset("utf-8")), 0)
                String(cipher.doFinal(decodedBytes), charset("utf-8"))
            } catch (exception: Exception) {
                exception.printStackTrace()
                input
            }
        }

        /**
         * Copies until read returns a negative value and returns the total bytes written; neither
         * stream is closed here, and IOExceptions propagate to the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int): Long {
            val buffer = ByteArray(bufferSize)
            var total = 0L
            var bytesRead = inputStream.read(buffer)
            
            while (bytesRead >= 0) {
                outputStream.write(buffer, 0, bytesRead)
                total += bytesRead
                bytesRead = inputStream.read(buffer)
            }
            return total
        }

        /**
         * Mirror of desDecrypt: mode 1 is Cipher.ENCRYPT_MODE, the ciphertext is Base64 encoded
         * with default flags and so may carry line breaks, and on failure the plaintext input is
         * returned.
         */
        @JvmStatic
        fun desEncrypt(input: String?): String? {
            var result: String? = null
            if (TextUtils.isEmpty(input)) return null
            try {
                val key = "".toByteArray(charset("utf-8"))
                val spec = DESKeySpec(key)
                val keyFactory = SecretKeyFactory.getInstance("DES")
                val secretKey = keyFactory.generateSecret(spec)
                val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
                val paramSpec = IvParameterSpec("12345678".toByteArray(charset("utf-8")))
                cipher.init(1, secretKey, paramSpec)
                val encryptedBytes = cipher.doFinal(input!!.toByteArray(charset("utf-8")))
                result = String(Base64.encode(encryptedBytes, 0))
            } catch (e: Exception) {
                e.printStackTrace()
                result = input
            }
            return result
        }

        @JvmStatic
        fun sha1Hex(input: String?): String? {
            return try {
                // Blank input, as defined by isBlank, returns null; this early return exits
                // sha1Hex directly, and any exception while hashing also gives null.
                if (isBlank(input)) {
                    return null
                }
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(input!!.toByteArray(charset("UTF-8")))
                val hashBytes = digest.digest()
                val builder = StringBuilder()
                for (byte in hashBytes) {
                    builder.append(String.format("", byte))
                }
                builder.toString()
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun digestHex(input: String?): String? {
            // Empty or null input returns an empty string, while an encoding or algorithm failure
            // returns null.
            if (TextUtils.isEmpty(input)) return ""
            return try {
                val digestBytes = MessageDigest.getInstance("").digest(input!!.toByteArray(Charsets.UTF_8))
                val builder = StringBuilder(digestBytes.size * 2)

                for (byte in digestBytes) {
                    // Masking with 255 turns the signed byte into 0..255, and values below 16 get
                    // a leading zero so each byte is two chars: 10 becomes "0a".
                    val unsignedByte = byte.toInt() and 255
                    if (unsignedByte < 16) {
                        builder.append("0")
                    }
                    builder.append(Integer.toHexString(unsignedByte))
                }
                builder.toString()
            } catch (ignored: UnsupportedEncodingException) {
                null
            } catch (ignored: java.security.NoSuchAlgorithmException) {
                null
            }
        }

        @JvmStatic
        fun sha256Hex(input: String?): String {
            val result: ByteArray
            // Empty or null input is logged and gives "" before any hashing.
            if (TextUtils.isEmpty(input) || TextUtils.isEmpty("SHA-256")) {
                HashUtils.logError("SHA", "content or algorithm is null.")
                return ""
            }
            if (!isSafeAlgorithm("SHA-256")) {
                HashUtils.logError("SHA", "algorithm is not safe or legal")
                return ""
            }
            // If UTF-8 encoding fails, hashing proceeds on an empty byte array instead of
            // aborting.
            val contentBytes = try {
                input!!.toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                HashUtils.logError("SHA", "Error in generate SHA UnsupportedEncodingException")
                ByteArray(0)
            }
            
            if (contentBytes == null || TextUtils.isEmpty("SHA-256")) {
                HashUtils.logError("SHA", "content or algorithm is null.")
                result = ByteArray(0)
            } else if (!isSafeAlgorithm("SHA-256")) {
                HashUtils.logError("SHA", "algorithm is not safe or legal")
                result = ByteArray(0)
            } else {
                // A NoSuchAlgorithmException is logged and leaves an empty byte array, which is
                // still passed to HashUtils.bytesToHex.
                result = try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update(contentBytes)
                    digest.digest()
                } catch (e: NoSuchAlgorithmException) {
                    HashUtils.logError("SHA", "Error in generate SHA NoSuchAlgorithmException")
                    ByteArray(0)
                }
            }
            
            return HashUtils.bytesToHex(result)
        }

        @JvmStatic
        private fun isSafeAlgorithm(algorithm: String): Boolean {
            for (alg in digestAlgorithms) {
                if (alg == algorithm) return true
            }
            return false
        }
    }

    /**
     * Ignores both arguments and returns a fresh DefaultResult on every call.
     */
    override fun newDefaultResult(code: Int, positionFlag: Int): CodePosPolicy {
        return DefaultResult()
    }

    /**
     * Callback notifications are accepted and dropped with no effect on this object.
     */
    override fun handleCallback(callbackData: CallbackData) {
    }

    /**
     * Has nothing to reset, since the instance keeps no state of its own.
     */
    override fun reset() {
    }
}
