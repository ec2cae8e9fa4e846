/*
 * Declares a class with no members beyond an empty companion object.
 */
package com.dradenor.doraemon.common.constant

class EventDataType {
    companion object
}
