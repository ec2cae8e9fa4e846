/*
 * Reads serialized V3 snapshots that were written under old class names into the current classes.
 * readClassDescriptor swaps the current class descriptor in only when the stream's
 * serialVersionUID matches the recorded one and the field names and types agree. Before comparing,
 * any field type that names a legacy class is rewritten to its current class. Classes that are not
 * in the map pass through unchanged.
 */
package com.dradenor.calrevan.correct.v3.session

import com.dradenor.calrevan.correct.v3.result.V3CorrectBox
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultData
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

class SnapshotObjectInputStream(inputStream: InputStream) : ObjectInputStream(inputStream) {

    /**
     * type is the class to read into now, and uid is the serialVersionUID the stream must carry.
     */
    data class LegacyType(val type: Class<*>, val uid: Long)

    companion object {
        // 旧类名 -> 当前类及其兼容的 serialVersionUID
        val LEGACY_TYPES = mapOf(
            "com.dradenor.parent.activity.search.v3.V3CorrectSessionRouter\$Capture" to LegacyType(V3CorrectSessionRouter.Capture::class.java, 9158963737411639162L),
            "com.dradenor.parent.activity.search.v3.session.V3CorrectSessionStore\$Batch" to LegacyType(V3CorrectSessionStore.Batch::class.java, 7374503813452060131L),
            "com.dradenor.parent.activity.search.v3.session.V3CorrectSessionStore\$Item" to LegacyType(V3CorrectSessionStore.Item::class.java, -3737283040643204917L),
            "com.dradenor.parent.activity.search.v3.session.V3CorrectSessionStore\$Phase" to LegacyType(V3CorrectSessionStore.Phase::class.java, 0L),
            "com.dradenor.parent.activity.search.v3.ui.V3CorrectResultData" to LegacyType(V3CorrectResultData::class.java, 1L),
            "com.dradenor.parent.activity.search.v3.ui.V3CorrectPage" to LegacyType(V3CorrectPage::class.java, 1L),
            "com.dradenor.parent.activity.search.v3.ui.V3CorrectBox" to LegacyType(V3CorrectBox::class.java, 1L)
        )
    }

    // 旧类名映射到当前类；UID 或字段结构不一致时拒绝读取
    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readClassDescriptor(): ObjectStreamClass {
        val streamDescriptor = super.readClassDescriptor()
        // A name missing from the map keeps its own stream descriptor.
        val legacyType = LEGACY_TYPES[streamDescriptor.name] ?: return streamDescriptor
        val currentDescriptor = ObjectStreamClass.lookup(legacyType.type)
        // A mismatch throws InvalidClassException, which aborts the enclosing readObject.
        if (streamDescriptor.serialVersionUID != legacyType.uid ||
            streamDescriptor.getFieldSchema() != currentDescriptor.getFieldSchema()
        ) {
            throw InvalidClassException(streamDescriptor.name, "Unsupported V3 snapshot schema")
        }
        return currentDescriptor
    }

    /**
     * Pairs each field name with its type signature, using the type code such as 'I' when there is
     * no type string. An object field typed as a listed legacy class gets the current class's
     * signature, so old and new descriptors compare equal. The lists are compared element by
     * element in field order.
     */
    fun ObjectStreamClass.getFieldSchema(): List<Pair<String, String>> {
        return fields.map { field ->
            val signature = field.typeString ?: field.typeCode.toString()
            val normalized = signature.removePrefix("L").removeSuffix(";").replace('/', '.')
            val legacyType = LEGACY_TYPES[normalized]
            Pair(
                field.name,
                if (legacyType == null) signature
                else "L${legacyType.type.name.replace('.', '/')};"
            )
        }
    }
}
