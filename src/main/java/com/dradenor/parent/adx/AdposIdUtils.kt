/*
 * Declares only an empty companion object and holds no members.
 */
package com.dradenor.parent.adx

class AdposIdUtils {
    companion object
}
