/*
 * Declares an empty singleton object with no members.
 */
package com.dradenor.imp.util

object PayViewType
