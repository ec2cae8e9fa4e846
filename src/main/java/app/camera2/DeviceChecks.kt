/*
 * Gathers device signals and bundles small helpers for argument checks, reading, random picks and
 * hex digests. collectSuspiciousItems runs path checks through fileExists, ValueLookup queries, a
 * line scan of one file and three port probes through isPortInUse. It then passes the same array
 * to scanFileForMarkers, which appends more entries. It swallows every failure, so callers get
 * whatever entries were added before one occurred.
 */
package app.camera2

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import codec.StringDecoder
import lookup.ValueLookup
import messages.MessageText
import org.json.JSONArray
import random.RandomHelper
import ranges.IntInterval
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

object DeviceChecks {
    @JvmField
    var lastResult = ""
    @JvmField
    var detected = false

    /**
     * Puts the smaller of the two DPI values first, so the key doesn't depend on which axis is
     * larger: xdpi 420.0 and ydpi 400.0 give "400.0" then "420.0". Any failure yields an empty
     * string.
     */
    @JvmStatic
    fun getDisplayDpiKey(context: Context): String {
        return try {
            val dm = DisplayMetrics()
            val wm = context.getSystemService("") as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            val xdpi = dm.xdpi
            val ydpi = dm.ydpi
            if (xdpi > ydpi) ydpi.toString() + "" + xdpi.toString()
            else xdpi.toString() + "" + ydpi.toString()
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Returns null for empty input. Each part that passes both boundary tests loses its first 8
     * characters and its last one, and the rest is split again. The first inner entry that matches
     * ends the inner loop, but the outer loop goes on, so a later part's token replaces an earlier
     * one.
     */
    @JvmStatic
    fun extractToken(input: String?): String? {
        if (TextUtils.isEmpty(input)) return null
        var token: String? = null
        val markers = Pattern.compile("").split(input!!)
        for (i in markers.indices) {
            if (markers[i].startsWith("") && markers[i].endsWith("")) {
                val inner = markers[i].substring(8, markers[i].length - 1)
                val tokens = Pattern.compile("").split(inner)
                for (j in tokens.indices) {
                    if (tokens[j].startsWith("") && tokens[j].endsWith("")) {
                        token = android.support.v4.media.session.f.b(1, 13, tokens[j])
                        break
                    }
                    if (tokens[j].startsWith("")) {
                        token = tokens[j].substring(12)
                        break
                    }
                }
            }
        }
        return token
    }

    /**
     * Entries appear in check order: ten paths, three lookups, one file scan, three ports, then
     * scanFileForMarkers. The second and third ports add two entries each.
     */
    @JvmStatic
    fun collectSuspiciousItems(): JSONArray {
        val result = JSONArray()
        try {
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            if (fileExists(StringDecoder.decode(""))) result.put("")
            val firstKey = StringDecoder.decode("")
            // A lookup counts only when it returns a non-empty value; a throwable counts as no hit
            // and doesn't stop the later checks.
            if (try { !TextUtils.isEmpty(ValueLookup.get(firstKey)) } catch (t: Throwable) { false }) {
                result.put("")
            }
            val secondKey = StringDecoder.decode("")
            if (try { !TextUtils.isEmpty(ValueLookup.get(secondKey)) } catch (t: Throwable) { false }) {
                result.put("")
            }
            val thirdKey = StringDecoder.decode("")
            if (try { !TextUtils.isEmpty(ValueLookup.get(thirdKey)) } catch (t: Throwable) { false }) {
                result.put("")
            }
            var suspicious = false
            val marker = StringDecoder.decode("")
            // A file that can't be opened gives a null reader and skips the scan. Reading stops at
            // the first line holding the marker, and the reader is closed even if reading failed.
            val lineReader: BufferedReader? = try {
                BufferedReader(FileReader(StringDecoder.decode("")))
            } catch (t: Throwable) { null }
            lineReader?.let {
                try {
                    while (true) {
                        val line = it.readLine() ?: break
                        if (line.contains(marker)) {
                            suspicious = true
                            break
                        }
                    }
                } catch (ignored: Throwable) {
                }
                try { it.close() } catch (ignored: Throwable) { }
            }
            if (suspicious) result.put("")
            if (isPortInUse(23946)) result.put("")
            if (isPortInUse(27042)) {
                result.put("")
                result.put("")
            }
            if (isPortInUse(27043)) {
                result.put("")
                result.put("")
            }
            // A throwable anywhere above skips the remaining checks and this scan, but the array
            // keeps what was already put in.
            scanFileForMarkers(result)
        } catch (ignored: Throwable) {
        }
        return result
    }

    /**
     * Appends to the caller's array instead of returning one, and leaves it untouched when the
     * file is missing. Before each append the array's current JSON text is searched, so whether an
     * entry goes in depends on what earlier lines or collectSuspiciousItems already added. The
     * reader is closed in finally once opened.
     */
    @JvmStatic
    fun scanFileForMarkers(result: JSONArray) {
        var lineReader: BufferedReader? = null
        try {
            val targetFile = File(StringDecoder.decode(""))
            if (!targetFile.exists()) return
            lineReader = BufferedReader(FileReader(targetFile))
            while (true) {
                val line = lineReader.readLine() ?: break
                if (line.contains(StringDecoder.decode("")) && !result.toString().contains("")) result.put("")
                if (line.contains(StringDecoder.decode("")) && !result.toString().contains("")) result.put("")
                if (line.contains(StringDecoder.decode("")) && !result.toString().contains("")) result.put("")
                if (line.contains(StringDecoder.decode("")) && !result.toString().contains("")) result.put("")
            }
        } catch (t: Throwable) {
        } finally {
            if (lineReader != null) {
                try {
                    lineReader.close()
                } catch (e: IOException) {
                }
            }
        }
    }

    // A port counts as in use when binding a server socket to it fails.
    @JvmStatic
    fun isPortInUse(port: Int): Boolean {
        var serverSocket: ServerSocket? = null
        try {
            val address = InetAddress.getByName("")
            val socketAddress = InetSocketAddress(address, port)
            serverSocket = ServerSocket()
            serverSocket.bind(socketAddress)
        } catch (e: BindException) {
            if (serverSocket != null) {
                try {
                    serverSocket.close()
                } catch (ignored: Throwable) { }
            }
            return true
        } catch (e: Throwable) {
            if (serverSocket != null) {
                try {
                    serverSocket.close()
                } catch (ignored: Throwable) { }
            }
            return false
        }
        try {
            serverSocket?.close()
        } catch (ignored: Throwable) { }
        return false
    }

    @JvmStatic
    fun fileExists(path: String): Boolean {
        return try {
            File(path).exists()
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    fun checkArgument(value: Boolean) {
        if (!value) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Rejects zero and negatives: 0 throws, 1 passes.
     */
    @JvmStatic
    fun checkPositive(value: Int) {
        if (value < 1) {
            val message = MessageText.of(value, "")
            throw IllegalArgumentException(message.toString())
        }
    }

    /**
     * Throws for an empty range; otherwise hands the helper a start and an end one past the last
     * value. When last is Int.MAX_VALUE that end would overflow, so both bounds drop by one and 1
     * is added back: 5..Int.MAX_VALUE calls nextInt(4, Int.MAX_VALUE) + 1. Only a range spanning
     * every Int uses the unbounded nextInt().
     */
    @JvmStatic
    fun sumOfIntRange(random: RandomHelper, range: IntInterval): Int {
        val start: Int = range.first
        if (range.isEmpty()) {
            throw IllegalArgumentException("" + range)
        } else {
            var end = range.last
            return if (end < Int.MAX_VALUE) {
                random.nextInt(start, end + 1)
            } else if (start > Int.MIN_VALUE) {
                random.nextInt(start - 1, end) + 1
            } else {
                random.nextInt()
            }
        }
    }

    /**
     * Closes the reader afterwards, even when reading throws, and returns the lines in order.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readLinesToList(reader: BufferedReader): ArrayList<String> {
        reader.use {
            val resultList = ArrayList<String>()
            val iterator = reader.lineSequence().iterator()
            while (iterator.hasNext()) {
                resultList.add(iterator.next())
            }
            return resultList
        }
    }

    /**
     * Reads 8192-char chunks until read returns -1. Unlike readLinesToList, it leaves the reader
     * open for the caller to close.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readAllText(reader: Reader): String {
        val builder = StringWriter()
        val buffer = CharArray(8192)
        var charsRead = reader.read(buffer)
        while (charsRead >= 0) {
            builder.write(buffer, 0, charsRead)
            charsRead = reader.read(buffer)
        }
        return builder.toString()
    }

    /**
     * Writes each digest byte as uppercase hex plus a separator. Masking with 255 makes bytes
     * unsigned, so -1 prints as "FF". A byte below 16, such as 10, gives the single character "A"
     * and gets a prefix first. A missing algorithm is rethrown as RuntimeException.
     */
    @JvmStatic
    fun toHexDigest(input: ByteArray): String {
        return try {
            val digest = MessageDigest.getInstance("")
            digest.reset()
            digest.update(input)
            val hashBytes = digest.digest()
            val hexString = StringBuilder()
            for (byte in hashBytes) {
                val hex = Integer.toHexString(byte.toInt() and 255).uppercase()
                if (hex.length == 1) {
                    hexString.append("")
                }
                hexString.append(hex).append("")
            }
            hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }
}
