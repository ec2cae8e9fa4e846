/*
 * Declares a singleton object with no members and no behavior.
 */
package com.homework.handwriting.utils

object HandwritingStatistics {
}
