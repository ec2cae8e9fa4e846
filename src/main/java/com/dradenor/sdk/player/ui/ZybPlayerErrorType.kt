/*
 * Memberless marker annotation kept only in source, absent from compiled classes.
 */
package com.dradenor.sdk.player.ui

@Retention(AnnotationRetention.SOURCE)
annotation class ZybPlayerErrorType
