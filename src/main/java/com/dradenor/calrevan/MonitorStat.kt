/*
 * An empty singleton object with no members.
 */
package com.dradenor.calrevan

object MonitorStat {
}
