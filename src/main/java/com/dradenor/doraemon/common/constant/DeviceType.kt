/*
 * Declares a class with an empty companion object and no members.
 */
package com.dradenor.doraemon.common.constant

class DeviceType {
    companion object
}
