/*
 * Declares an adapter type that has no members to implement.
 */
package com.dradenor.camera.essay

interface ItemTouchHelperAdapter
