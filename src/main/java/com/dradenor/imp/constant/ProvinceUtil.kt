/*
 * Looks up a province name by id: getProvName asks getProvinceList for a ProvinceInfo, which is
 * the held provInfo when set or else one parsed from provinceObjectJson, and scans its list.
 */
package com.dradenor.imp.constant

import com.baidu.homework.common.utils.INoProguard
import json.JsonParser2
import java.io.Serializable

object ProvinceUtil {
    const val provinceJson = ""
    const val provinceObjectJson = ""

    private var provInfo: ProvinceInfo? = null

    data class Province(
        var id: Long = 0L,
        var parent_id: Int = 0,
        var target_id: Int = 0,
        var name: String = "",
    ) : Serializable, INoProguard

    data class ProvinceInfo(
        var list: MutableList<Province>,
    ) : Serializable, INoProguard

    fun getProvName(provId: String?): String {
        if (provId == null) return ""
        val provinceList = getProvinceList()
        provinceList?.list?.forEach {
            // Ids are compared as text, so "12" matches id 12L but "012" does not; the first match
            // is returned.
            if (provId == it.id.toString()) {
                return it.name
            }
        }
        // Null input, a null list or no match all give an empty string.
        return ""
    }

    private fun getProvinceList(): ProvinceInfo? {
        provInfo?.let { return it }
        return JsonParser2.parse<ProvinceInfo>(ProvinceInfo::class.java, provinceObjectJson)
    }
}
