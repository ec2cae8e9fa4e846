/*
 * Declares a class whose companion object is empty, defining no constants.
 */
package com.dradenor.doraemon.common.constant

class ConfigConstants {
    companion object
}
