/*
 * Serializable record for one block. It holds two coordinates, an id, a word size and an array of
 * sentence indices. Both coordinates start as new Coord objects and the index array starts empty,
 * so none of them is null on a new instance. Each setter with a body first calls the Robust
 * PatchProxy and keeps the old value when the proxy reports the call as supported. id and wordSize
 * are plain fields with no such hook.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class BlockListIem : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    //当前区块坐标点
    var coord: Coord = Coord()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5435, arrayOf<Class<*>>(Coord::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var id = 0
    //区域区块坐标点
    var areaCoord: Coord = Coord()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5436, arrayOf<Class<*>>(Coord::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    //識別文字大小
    var wordSize = 0

    //原文句子在列表中索引
    var sentions = arrayOf<Int>()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5437, arrayOf<Class<*>>(Array<Int>::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
