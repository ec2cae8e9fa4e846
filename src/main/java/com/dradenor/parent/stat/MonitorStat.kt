/*
 * Declares an empty singleton object with no members or state.
 */
package com.dradenor.parent.stat

object MonitorStat
