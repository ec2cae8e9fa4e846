/*
 * Scans a tar header by header to build an ordered map from entry name to data offset and size.
 * One public path writes the map to a tab-separated catalog file and keeps that file's path. The
 * other keeps the map in memory only. Both return null when the tar is missing or can't be read,
 * and create turns a null module name or hash into "".
 */
package com.syronix.hybrid.cache

import paths.CachePaths
import java.io.File
import java.io.RandomAccessFile

/**
 * Reads a module's tar (512-byte ustar headers, GNU long names) into its catalog: where each
 * regular file's data lies in the tar.
 */
class CatalogGenerator private constructor(
    private val moduleName: String,
    private val hash: String,
    private val tarPath: String
) {
    companion object {
        fun create(moduleName: String?, hash: String?, tarPath: String): CatalogGenerator =
            CatalogGenerator(moduleName ?: "", hash ?: "", tarPath)
    }

    /** The module with its catalog read from the tar and written to the catalog file; null when the tar can't be read. */
    fun generateTarModuleAndSaveCatalogToDisk(): TarModule? {
        val entries = readEntries() ?: return null
        val catalogFile = CachePaths.getCatalogFilePath(moduleName, hash)
        return try {
            catalogFile.parentFile?.mkdirs()
            // Writes one "name\toffset\tsize" line per entry, in tar order, which is the format
            // TarModule reads back.
            catalogFile.writeText(entries.values.joinToString("") { "${it.name}\t${it.dataOffset}\t${it.size}\n" })
            TarModule(moduleName, hash, tarPath, catalogFile.absolutePath, entries)
        } catch (e: Exception) {
            null
        }
    }

    /** The module with its catalog read from the tar and kept in memory only; null when the tar can't be read. */
    fun createTarModuleFromTarFile(): TarModule? {
        val entries = readEntries() ?: return null
        return TarModule(moduleName, hash, tarPath, null, entries)
    }

    private fun readEntries(): LinkedHashMap<String, ZybTarArchiveEntry>? {
        val tar = File(tarPath)
        if (!tar.exists()) {
            return null
        }
        val entries = LinkedHashMap<String, ZybTarArchiveEntry>()
        try {
            RandomAccessFile(tar, "r").use { file ->
                val header = ByteArray(512)
                var offset = 0L
                var longName: String? = null
                // The loop stops when fewer than 512 bytes remain, so a truncated last header is
                // ignored.
                while (offset + 512 <= file.length()) {
                    file.seek(offset)
                    file.readFully(header)
                    // An all-zero block marks the end of the archive.
                    if (header.all { it.toInt() == 0 }) {
                        break
                    }
                    // The size field is 12 bytes of octal text, so "00000001750" reads as 1000.
                    val size = octal(header, 124, 12)
                    val type = header[156].toInt().toChar()
                    val dataOffset = offset + 512
                    // A long name read from the previous entry replaces this header's name.
                    // Otherwise a non-empty prefix field is joined to the name with "/".
                    var name = longName ?: text(header, 0, 100).let { base ->
                        val prefix = text(header, 345, 155)
                        if (prefix.isEmpty()) base else "$prefix/$base"
                    }
                    // A long name applies only to the header right after it.
                    longName = null
                    when (type) {
                        'L' -> {
                            val bytes = ByteArray(size.toInt())
                            file.seek(dataOffset)
                            file.readFully(bytes)
                            longName = String(bytes, Charsets.UTF_8).trimEnd('\u0000')
                        }
                        '0', '\u0000' -> {
                            // Stripping "./" lets lookups use plain paths. For a duplicate name,
                            // the later entry replaces the value but keeps the first entry's
                            // position in the map.
                            name = name.removePrefix("./")
                            entries[name] = ZybTarArchiveEntry().apply {
                                this.name = name
                                this.size = size
                                this.dataOffset = dataOffset
                            }
                        }
                    }
                    // Data is padded to whole blocks: a size of 1000 gives (1000+511)/512*512 =
                    // 1024, so the next header is at offset+512+1024.
                    offset = dataOffset + (size + 511) / 512 * 512
                }
            }
        } catch (e: Exception) {
            // Any read or parse error drops the whole catalog.
            return null
        }
        return entries
    }

    private fun text(header: ByteArray, start: Int, length: Int): String {
        var end = start
        // Text ends at the first NUL or at the end of the field.
        while (end < start + length && header[end].toInt() != 0) end++
        return String(header, start, end - start, Charsets.UTF_8)
    }

    private fun octal(header: ByteArray, start: Int, length: Int): Long {
        val value = text(header, start, length).trim()
        // An empty field counts as 0.
        return if (value.isEmpty()) 0L else value.toLong(8)
    }
}
