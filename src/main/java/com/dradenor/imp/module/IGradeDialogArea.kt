/*
 * Marker interface with no members, so it requires nothing of implementers.
 */
package com.dradenor.imp.module

interface IGradeDialogArea {
}
