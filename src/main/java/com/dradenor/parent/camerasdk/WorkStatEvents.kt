/*
 * Declares a singleton object with no members.
 */
package com.dradenor.parent.camerasdk

object WorkStatEvents
