/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.dradenor.sdk.player.ui.abtest

object PlayerABTest
