package com.syronix.hybrid.cache

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile

/**
 * One module version whose pages are read straight from its tar: the catalog (entry name, data
 * offset and size, one "name\toffset\tsize" line each in the catalog file) says where each file
 * lies in the tar. The catalog file is read on first use unless the entries are handed in.
 */
class TarModule(
    val name: String,
    val hash: String,
    val tarPath: String,
    val catalogPath: String?,
    entries: Map<String, ZybTarArchiveEntry>? = null
) {
    @Volatile
    private var catalog: Map<String, ZybTarArchiveEntry>? = entries

    private fun catalog(): Map<String, ZybTarArchiveEntry> {
        catalog?.let { return it }
        val map = HashMap<String, ZybTarArchiveEntry>()
        val file = catalogPath?.let { File(it) }
        if (file != null && file.exists()) {
            file.forEachLine { line ->
                val parts = line.split('\t')
                if (parts.size == 3) {
                    map[parts[0]] = ZybTarArchiveEntry().apply {
                        name = parts[0]
                        dataOffset = parts[1].toLongOrNull() ?: 0L
                        size = parts[2].toLongOrNull() ?: 0L
                    }
                }
            }
        }
        catalog = map
        return map
    }

    /** The file at the path inside the tar (a leading "/" is ignored), or null when it has none. */
    fun getInputStream(path: String): InputStream? {
        val entry = catalog()[path.removePrefix("/")] ?: return null
        val tar = File(tarPath)
        if (!tar.exists() || entry.size > Int.MAX_VALUE) {
            return null
        }
        return try {
            RandomAccessFile(tar, "r").use { file ->
                val bytes = ByteArray(entry.size.toInt())
                file.seek(entry.dataOffset)
                file.readFully(bytes)
                ByteArrayInputStream(bytes)
            }
        } catch (e: Exception) {
            null
        }
    }
}
