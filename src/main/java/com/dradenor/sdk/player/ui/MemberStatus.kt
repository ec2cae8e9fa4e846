/*
 * Runtime-retained marker annotation with no members, readable through reflection.
 */
package com.dradenor.sdk.player.ui

@Retention(AnnotationRetention.RUNTIME)
annotation class MemberStatus
