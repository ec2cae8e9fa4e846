package com.dradenor.infra.step

/**
 * 分组名称
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class StepGroupName
