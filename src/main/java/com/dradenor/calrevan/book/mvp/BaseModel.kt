/*
 * Empty marker type with no members that model classes can implement.
 */
package com.dradenor.calrevan.book.mvp

interface BaseModel
