/*
 * Keeps downloaded font files in a registered fonts directory, resolves local font URLs to files
 * there, and fetches missing fonts named by the app config. checkFontsAndDownload requests the
 * config and downloads each font that has a name and URL but no file yet, writing it to the path
 * that fontFile resolves. The lookup methods also resolve names through fontFile. It returns null
 * for any name whose canonical path leaves the fonts directory, so such names are neither read nor
 * written.
 */
package com.dradenor.parent.activity.web.font

import android.content.Context
import com.android.volley.g0_2
import com.android.volley.l_2
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.parent.base.CrashReporter
import com.dradenor.parent.common.net.model.v1.ParentarithAppConfig
import com.dradenor.parent.stat.log
import java.io.File

object FontManager {

    private val fontDir = DirectoryManager.DirectoryType("fonts", -1)

    init {
        // This runs on first access of the object, so the directory is registered before any
        // fontFile call.
        DirectoryManager.registerDirectory(fontDir)
    }

    private fun fontFile(fontName: String): File? {
        return try {
            val dir = DirectoryManager.getDirectory(fontDir)
            val file = File(dir.absolutePath + File.separator + fontName)
            // A name such as "../x.ttf" resolves outside the directory and yields null, while
            // "a/b.ttf" stays inside and is accepted.
            if (file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) file else null
        } catch (e: Exception) {
            null
        }
    }

    private fun isLocalFontUrl(path: String?): Boolean {
        if (path == null) return false
        return path.contains("native_local_font") && path.endsWith(".ttf")
    }

    fun getFontName(path: String?): String? {
        if (path == null || !isLocalFontUrl(path)) return null
        // Keeps the text after the first slash, so "native_local_font/a.ttf" gives "a.ttf". A path
        // with no slash gives null.
        val index = path.indexOf("/")
        if (index == -1) return null
        return path.substring(index + 1)
    }

    fun getFileByPath(fontName: String?, path: String?): File? {
        return if (fontName.isNullOrEmpty()) {
            null
        } else {
            val file = fontFile(fontName)
            return if (file != null && file.exists()) {
                file
            } else {
                // A missing or rejected file is logged with its name and path before null is
                // returned.
                log("FONT_NOT_STAT", "fileInfo", "0", "fontName", fontName, "fontPath", path ?: "")
                null
            }
        }
    }

    fun existsFontByName(fontName: String?): Boolean {
        // A null name or a rejected path counts as not existing.
        return fontName?.let {
            val file = fontFile(it)
            file?.exists()
        } ?: false
    }

    /**
     * Same lookup as getFileByPath, but a miss is not logged.
     */
    fun getFontByName(fontName: String?): File? {
        return if (fontName.isNullOrEmpty()) {
            null
        } else {
            val file = fontFile(fontName)
            return if (file != null && file.exists()) {
                file
            } else {
                null
            }
        }
    }

    fun checkFontsAndDownload(context: Context) {
        try {
            Net.request(context, ParentarithAppConfig.Input.buildInput(), object : Net.SuccessListener<ParentarithAppConfig>() {
                override fun onResponse(response: ParentarithAppConfig?) {
                    // A null response or font list does nothing, and fonts lacking a name or URL
                    // are skipped.
                    response?.font?.forEach { font ->
                        if (font.name.isNullOrEmpty()) return@forEach
                        if (font.url.isNullOrEmpty()) return@forEach
                        if (!existsFontByName(font.name)) {
                            downloadFont(font.name, font.url)
                        }
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    log("FONT_REQUEST_ERROR", "errNo", (error?.errorCode?.errorNo ?: -1).toString(),
                        "errInfo", error?.errorCode?.errorInfo ?: "")
                }
            })
        } catch (t: Throwable) {
            // Catches failures while sending the request; failures delivered to the error listener
            // are only logged.
            CrashReporter.report("checkFontsAndDownload error", "Error", t)
        }
    }

    private fun downloadFont(fontName: String, url: String) {
        // A name rejected by fontFile is silently not downloaded.
        val downloadPath = fontFile(fontName)?.absolutePath ?: return
        Net.getInstance().download(downloadPath, url, object : l_2.a_2<File>() {
            override fun onError(error: g0_2?) {
                log("FONT_REQUEST_ERROR", "fontName", fontName, "fontUrl", url, "errInfo", error?.toString() ?: "")
            }
        })
    }

}
