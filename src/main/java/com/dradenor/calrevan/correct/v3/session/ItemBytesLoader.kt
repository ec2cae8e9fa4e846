/*
 * Reads an item's stored file fully into memory.
 */
package com.dradenor.calrevan.correct.v3.session

import java.io.File

class ItemBytesLoader(private val item: V3CorrectSessionStore.Item) {
    suspend fun load(): ByteArray = File(item.filePath).readBytes()
}
