/*
 * Scales design coordinates to pixels by the ratio of screen width to design width, optionally
 * offset by a view's window position.
 */
package com.homework.translate.utils

import android.view.View

import com.baidu.homework.common.ui.util.DensityUtils

// 根据屏幕宽度，按比例计算位置和宽高。
// 注意这个适配没有考虑头部状态栏。 仅适合于控件在该容器内的位置和大小计算。
fun getWHOnLayout(x: Int, y: Int, width: Int): IntArray {
    val array = IntArray(2)
    // 这里要注意用浮点型，计算结果为float型，要转化为Int整型赋值
    array[0] = (x * 1f * DensityUtils.getScreenWidth() / width).toInt()
    array[1] = (y * 1f * DensityUtils.getScreenWidth() / width).toInt()
    return array
}

// 根据整个设备屏幕的大小，按比例计算位置和宽高。
fun getWHOnActivity(x: Int, y: Int, width: Int, view: View): IntArray {
    val array = getWHOnLayout(x, y, width)
    val arr: IntArray = intArrayOf(0, 0)
    // The view's window origin is added, so the results are window coordinates.
    view.getLocationInWindow(arr)
    arr[0] += array[0]
    arr[1] += array[1]
    return arr
}
