package com.dradenor.infra.step

/**
 * 步骤埋点注解 标记需要跟踪的字段
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class StepKey(val description: String = "")
