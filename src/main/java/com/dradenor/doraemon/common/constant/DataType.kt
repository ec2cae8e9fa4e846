/*
 * Nests KeyType and ValueType classes; every companion object here is empty.
 */
package com.dradenor.doraemon.common.constant

class DataType {
    class KeyType {
        companion object
    }

    class ValueType {
        companion object
    }


    companion object
}
