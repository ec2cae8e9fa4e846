/*
 * Declares an empty singleton object that has no members.
 */
package com.dradenor.camera.statics

object TranslateStatistics {

}
