/*
 * Declares an empty singleton object named Stat with no members.
 */
package com.syronix.dynamic.stat

object Stat {
}
