/*
 * Declares an empty singleton object that has no members in the practice package.
 */
package com.dradenor.parent.activity.practice

object PracticeConstant
