/*
 * Records an ordered trail of step markers plus a map of global values, both keyed by String
 * constants declared on a given class. At construction it reflects over that class's fields,
 * collects those annotated StepKey and StepGlobalInfoKey, and rejects duplicate values. step and
 * putGlobalInfo then accept only those keys. toString joins the global values and the trail into
 * one string, and clear empties only the trail.
 */
package com.dradenor.infra.step

import android.text.TextUtils
import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DebugStep<T>(private val clazz: Class<T>) {

  /**
   * When true, each step also writes a debug log line tagged with the class's simple name, which
   * adds a reflective description lookup per call.
   */
  var enableLog = false

  /**
   * Computed during construction, after clazz is set. Duplicate key values make the constructor
   * throw.
   */
  private val validKeys: List<String> = getValidKeys()

  private val validGlobalInfoKey: List<String> = getValidGlobalInfoKeys()

  private val mStringBuffer = StringBuffer()

  private val globalData = mutableMapOf<String, String>()

  private fun getValidKeys(): List<String> {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15190, arrayOf(), List::class.java)
    if (patch.isSupported) {
      return patch.result as List<String>
    }
    // Annotated fields are read with get(null), so they must be static String fields; a non-String
    // value fails the cast.
    return clazz.declaredFields
      .filter {
        it.isAnnotationPresent(
          StepKey::class.java
        )
      }
      .map {
        it.get(null) as String
      }
      .also { keys ->
        checkUniqueKeys(keys)
      }
  }

  private fun getValidGlobalInfoKeys(): List<String> {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15191, arrayOf(), List::class.java)
    if (patch.isSupported) {
      return patch.result as List<String>
    }
    return clazz.declaredFields
      .filter { it.isAnnotationPresent(StepGlobalInfoKey::class.java) }
      .map {
        it.get(null) as String
      }
      .also { keys ->
        checkUniqueKeys(keys)
      }
  }

  private fun checkUniqueKeys(keys: List<String>) {
    val patch = PatchProxy.proxy(arrayOf(keys), this, changeQuickRedirect, false, 15192, arrayOf(List::class.java), Void.TYPE)
    if (patch.isSupported) {
      return
    }
    keys.findDuplicates().also {
      if (it.isNotEmpty()) throw RuntimeException("Keys must be unique! $it")
    }
  }

  private fun getDescription(key: String): String {
    val patch = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 15193, arrayOf(String::class.java), String::class.java)
    if (patch.isSupported) {
      return patch.result as String
    }

    // Finds the first declared field whose value equals key and returns its StepKey description.
    // It falls back to the fixed text when no field matches or the matching field lacks StepKey.
    clazz.declaredFields.find { it.get(null) == key }?.let { field ->
      return@getDescription field.getAnnotation(StepKey::class.java)?.description ?: "description is not found"
    }
    return "description is not found"
  }


  /**
   * 插入埋点
   * @param key step key
   * @param value 需要存入当前key的值
   */
  @JvmOverloads
  fun step(key: String, value: String = "") {
    val patch = PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 15194, arrayOf(String::class.java, String::class.java), Void.TYPE)
    if (patch.isSupported) {
      return
    }
    if (!validKeys.contains(key)) {
      throw IllegalArgumentException("key必须在 ${clazz.simpleName} 中定义，且是String 类型, 并且用@StepKey 注解修饰")
    }
    // An empty value records just the key; otherwise the entry is key:value. Example: step("a")
    // then step("b", "1") leaves the trail a,b:1.
    val postInfoStr = if (TextUtils.isEmpty(value)) {
      key
    } else {
      "$key:$value"
    }

    // A comma goes before every entry except the first, so the trail never starts with a
    // separator.
    if (mStringBuffer.isNotEmpty()) {
      mStringBuffer.append(',')
    }
    mStringBuffer.append(postInfoStr)
    if (enableLog) {
      Log.d(clazz.simpleName, "step: $key, ${getDescription(key)}:$value")
    }
  }

  /**
   * 添加全局数据
   * @param key step key
   * @param value
   */
  fun putGlobalInfo(key: String, value: String) {
    val patch = PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 15197, arrayOf(String::class.java, String::class.java), Void.TYPE)
    if (patch.isSupported) {
      return
    }
    if (!validGlobalInfoKey.contains(key)) {
      throw IllegalArgumentException("key必须在 ${clazz.simpleName} 中定义，且是String 类型, 并且用@StepGlobalInfoKey 注解修饰")
    }
    // A repeated key overwrites the earlier value, and entries survive clear.
    globalData[key] = value
  }

  private fun globalInfo(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15198, arrayOf(), String::class.java)
    return if (patch.isSupported) {
      patch.result as String
    } else globalData.entries.joinToString(separator = ", ") { "${it.key}=${it.value}" }
  }

  override fun toString(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15199, arrayOf(), String::class.java)
    return if (patch.isSupported) {
      // Example: global uid=7 and trail a,b:1 give uid=7_|_a,b:1. With no global data the string
      // starts with _|_.
      patch.result as String
    } else globalInfo() + "_|_" + mStringBuffer
  }

  /**
   * 重置stepString
   */
  fun clear() {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15200, arrayOf(), Void.TYPE)
    if (patch.isSupported) {
      return
    }
    // Resets only the step trail; globalData is left as is.
    mStringBuffer.setLength(0)
  }

  private fun List<String>.findDuplicates(): List<String> {
    val patch = PatchProxy.proxy(arrayOf(this), this@DebugStep, changeQuickRedirect, false, 15201, arrayOf(List::class.java), List::class.java)
    if (patch.isSupported) {
      return patch.result as List<String>
    }
    // A failed add to set marks a repeat, and collecting repeats in a set reports each duplicate
    // once. Example: [x, y, x, x] returns [x].
    val set = mutableSetOf<String>()
    val duplicates = mutableSetOf<String>()
    for (item in this) {
      if (!set.add(item)) {
        duplicates.add(item)
      }
    }
    return duplicates.toList()
  }

  fun exportConfig(): Map<String, Any> {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15202, arrayOf(), Map::class.java)
    if (patch.isSupported) {
      return patch.result as Map<String, Any>
    }
    val ret: MutableMap<String, Any> = mutableMapOf()

    // Maps each global-info key to its annotation's a text, or to empty text when that is absent.
    // Step keys below use description instead.
    ret["globalInfo"] = clazz.declaredFields
      .filter { it.isAnnotationPresent(StepGlobalInfoKey::class.java) }
      .map {
        val key = it.get(null) as String
        val des = it.getAnnotation(StepGlobalInfoKey::class.java)?.a ?: ""
        key to des
      }
      .toMap(mutableMapOf())

    ret["stepKeys"] = clazz.declaredFields
      .filter { it.isAnnotationPresent(StepKey::class.java) }
      .map {
        val key = it.get(null) as String
        val des = it.getAnnotation(StepKey::class.java)?.description ?: ""
        key to des
      }.toMap(mutableMapOf())

    // Outside the patched path the result holds two entries, globalInfo and stepKeys, each a map
    // from key to description.
    return ret

  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
