/*
 * Declares a class with an empty companion object and nothing else.
 */
package com.dradenor.doraemon.common.constant

class NetworkStatusType {
    companion object
}
