package com.dradenor.nlog.utils

import com.google.gson.Gson
import java.io.File

/** Reads a JSON file into an object of the given class; null when the file is missing or no such JSON. */
object JsonFileParser {

    @JvmStatic
    fun <T> parse(type: Class<T>, filePath: String?): T? {
        if (filePath.isNullOrEmpty()) return null
        val file = File(filePath)
        if (!file.isFile) return null
        return try {
            Gson().fromJson(file.readText(Charsets.UTF_8), type)
        } catch (e: Exception) {
            null
        }
    }
}
