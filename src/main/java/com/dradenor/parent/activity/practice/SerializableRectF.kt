package com.dradenor.parent.activity.practice

import android.graphics.RectF
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A RectF that survives serialization with the practice models that hold it (RectF itself is not
 * Serializable, so its four sides are written and read here).
 */
class SerializableRectF(left: Float = 0f, top: Float = 0f, right: Float = 0f, bottom: Float = 0f) :
    RectF(left, top, right, bottom), Serializable {

    private fun writeObject(out: ObjectOutputStream) {
        out.writeFloat(left)
        out.writeFloat(top)
        out.writeFloat(right)
        out.writeFloat(bottom)
    }

    private fun readObject(input: ObjectInputStream) {
        set(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat())
    }
}
