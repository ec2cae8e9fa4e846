package com.dradenor.infra.step

/**
 * 属性值，为全局数据，不会被清除
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class StepGlobalInfoKey(
  /**
   * key的描述
   */
  val a: String = ""
)
