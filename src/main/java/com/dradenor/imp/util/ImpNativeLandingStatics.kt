/*
 * Declares an empty singleton object that has no members.
 */
package com.dradenor.imp.util

object ImpNativeLandingStatics
