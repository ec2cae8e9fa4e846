/*
 * Source-retained marker annotation for classes, functions and annotation classes, absent at
 * runtime.
 */
package com.dradenor.doraemon.annotation

@MustBeDocumented
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ZybDoNotModify
